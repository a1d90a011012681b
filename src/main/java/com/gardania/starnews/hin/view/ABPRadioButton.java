package com.gardania.starnews.hin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/** A RadioButton set in the selected language's font, with size and colour given by the caller. */
public class ABPRadioButton extends AppCompatRadioButton {

    public ABPRadioButton(Context context) {
        super(context);
    }

    public ABPRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFontInfo(Context context, int textSizeSp, String textColor, String fontStyle) {
        FontInfo.apply(this, context, textSizeSp, textColor, fontStyle);
    }
}
