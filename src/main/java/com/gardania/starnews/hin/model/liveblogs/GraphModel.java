/*
 * Empty subtype of CommonValues, distinct only by its class and adding nothing to it.
 */
package com.gardania.starnews.hin.model.liveblogs;

public class GraphModel extends CommonValues {

}
