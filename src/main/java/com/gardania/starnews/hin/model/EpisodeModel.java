package com.gardania.starnews.hin.model;

/**
 * An episode of a TV show, as listed in {@link TVShowsModel}.
 */
public class EpisodeModel {
}
