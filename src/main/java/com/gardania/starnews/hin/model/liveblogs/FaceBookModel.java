/*
 * Marker subtype of CommonValues that adds no fields or methods of its own.
 */
package com.gardania.starnews.hin.model.liveblogs;

public class FaceBookModel extends CommonValues {

}
