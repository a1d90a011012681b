package com.gardania.starnews.hin.model;

/**
 * Which home widgets the channel config shows; kept with the config.
 */
public class WidgetVisibility {
}
