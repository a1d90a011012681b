package com.gardania.starnews.hin.model;

/**
 * Where the channel config shows the recommendation widget; kept with the config.
 */
public class TaboolaAdVisibility {
}
