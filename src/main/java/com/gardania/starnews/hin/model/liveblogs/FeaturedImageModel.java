/*
 * Subtype of CommonValues with no members of its own; only its class sets it apart.
 */
package com.gardania.starnews.hin.model.liveblogs;

public class FeaturedImageModel extends CommonValues {

}
