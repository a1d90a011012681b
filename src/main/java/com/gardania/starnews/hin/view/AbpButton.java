package com.gardania.starnews.hin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A Button set in the selected language's font, with size and colour given by the caller. */
public class AbpButton extends AppCompatButton {

    public AbpButton(Context context) {
        super(context);
    }

    public AbpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFontInfo(Context context, int textSizeSp, String textColor, String fontStyle) {
        FontInfo.apply(this, context, textSizeSp, textColor, fontStyle);
    }
}
