package com.gardania.starnews.hin.model.liveblogs;

/**
 * Base of the live blog entry models; the entry kinds add their own fields.
 */
public class CommonValues {
}
