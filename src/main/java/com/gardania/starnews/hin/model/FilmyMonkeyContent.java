package com.gardania.starnews.hin.model;

/**
 * An item of a film partner story's content.
 */
public class FilmyMonkeyContent {
}
