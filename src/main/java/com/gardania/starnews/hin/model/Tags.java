package com.gardania.starnews.hin.model;

/**
 * The tags of a story; the feed keeps them with the story.
 */
public class Tags {
}
