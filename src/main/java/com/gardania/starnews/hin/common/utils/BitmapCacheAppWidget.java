package com.gardania.starnews.hin.common.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the images for the home-screen widget, which has no fragment manager to keep a
 * cache in.
 */
public class BitmapCacheAppWidget extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapCacheAppWidget() {
        super(BitmapCache.defaultSizeKb());
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
