package com.gardania.starnews.hin.common.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the images the Volley ImageLoader fetched. It is kept in a retained fragment, so
 * the images survive a configuration change of the activity.
 */
public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private static final String TAG = "com.gardania.starnews.hin.bitmap_cache";

    public BitmapCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    /** An eighth of the memory the VM may use, in kilobytes. */
    static int defaultSizeKb() {
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    }

    public static BitmapCache getInstance(FragmentManager fragmentManager) {
        RetainFragment fragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RetainFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        if (fragment.mCache == null) {
            fragment.mCache = new BitmapCache(defaultSizeKb());
        }
        return fragment.mCache;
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

    public static class RetainFragment extends Fragment {
        BitmapCache mCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }
}
