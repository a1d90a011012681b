/*
 * Loads font assets from the fonts/ folder and caches each Typeface by its path, so repeated
 * lookups of one name reuse a single object; a singleton accessor hands out the manager.
 */
package com.gardania.starnews.hin.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.gardania.starnews.hin.common.BaseManager;

import java.util.Hashtable;

public class FontManager extends BaseManager {

    private static FontManager sFontManager;
    private static Hashtable<String, Typeface> FONT_CACHE = new Hashtable<String, Typeface>();

    private FontManager() {
    }

    public static synchronized FontManager getInstance() {
        if (sFontManager == null) {
            sFontManager = new FontManager();
        }
        return sFontManager;
    }

    public Typeface getTypeface(Context context, String asset) {
        Typeface typeFace = FONT_CACHE.get("fonts/" + asset);
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + asset);
            } catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call tries again.
                return null;
            }
            FONT_CACHE.put("fonts/" + asset, typeFace);
        }
        return typeFace;
    }


    @Override
    public void cleanUp() {
        // Resets only the singleton; FONT_CACHE is static and keeps its fonts.
        sFontManager = null;

    }
}
