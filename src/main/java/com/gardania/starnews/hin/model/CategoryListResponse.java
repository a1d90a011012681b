package com.gardania.starnews.hin.model;

/** A list of sections or of a section's stories, shaped as a story holding them ("sections"). */
public class CategoryListResponse extends FeaturedNews {
}
