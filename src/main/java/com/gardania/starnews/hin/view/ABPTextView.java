package com.gardania.starnews.hin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView set in the selected language's font, with size and colour given by the caller. */
public class ABPTextView extends AppCompatTextView {

    public ABPTextView(Context context) {
        super(context);
    }

    public ABPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFontInfo(Context context, int textSizeSp, String textColor, String fontStyle) {
        FontInfo.apply(this, context, textSizeSp, textColor, fontStyle);
    }

    /** A gallery's photo count: bold, at the size and colour given. */
    public void setTotalPhotosTextFontInfo(Context context, int textSizeSp, String textColor) {
        FontInfo.apply(this, context, textSizeSp, textColor, "bold");
    }
}
