package com.gardania.starnews.hin.common.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardania.starnews.hin.utils.FontManager;

/**
 * A text view that can be given one of the app's fonts by its asset name.
 */
public class StyledTextView extends AppCompatTextView {

    public StyledTextView(Context context) {
        super(context);
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the font from assets/fonts; a font that cannot be loaded leaves the current one. */
    public void setCustomFont(Context context, String asset) {
        Typeface typeface = FontManager.getInstance().getTypeface(context, asset);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /** Drops the font manager, when the app's screens go. */
    public static void clearData() {
        FontManager.getInstance().cleanUp();
    }
}
