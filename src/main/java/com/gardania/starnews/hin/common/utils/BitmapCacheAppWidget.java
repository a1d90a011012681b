package com.gardania.starnews.hin.common.utils;

/**
 * Memory cache of the images for the home-screen widget, which has no fragment manager to keep a
 * cache in.
 */
public class BitmapCacheAppWidget extends BitmapCache {

    public BitmapCacheAppWidget() {
        super(defaultSizeKb());
    }
}
