/*
 * Gives a TextView its size in sp, a parsed colour and a typeface. The typeface is loaded from the
 * asset named in the stored preference the first time that name is asked for, then kept in a
 * static map for the rest of the process.
 */
package com.gardania.starnews.hin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.gardania.starnews.hin.prefs.PreferencesManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the middle generation's text views their size, colour and the selected language's font
 * (PreferencesManager.selectedFontName, an asset; the system font when the asset is missing).
 */
final class FontInfo {

    /**
     * A name whose asset failed to load is stored here as DEFAULT, so a missing file is tried only
     * once.
     */
    private static final Map<String, Typeface> FONTS = new HashMap<>();

    private FontInfo() {
    }

    static void apply(TextView view, Context context, int textSizeSp, String textColor, String fontStyle) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTextColor(Color.parseColor(textColor));
        // Any value other than "bold", in any case, gives normal text, and so does null.
        int style = "bold".equalsIgnoreCase(fontStyle) ? Typeface.BOLD : Typeface.NORMAL;
        // Typeface.create derives the bold face from the loaded font.
        view.setTypeface(Typeface.create(font(context), style));
    }

    private static Typeface font(Context context) {
        String name = PreferencesManager.getInstance().selectedFontName;
        // With no font selected the system default is used, and nothing is cached.
        if (name == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = FONTS.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (RuntimeException missing) {
                typeface = Typeface.DEFAULT;
            }
            FONTS.put(name, typeface);
        }
        return typeface;
    }
}
