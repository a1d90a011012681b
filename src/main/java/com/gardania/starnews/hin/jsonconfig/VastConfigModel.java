package com.gardania.starnews.hin.jsonconfig;

/**
 * The video ad (VAST) settings of the channel config; kept with the config.
 */
public class VastConfigModel {
}
