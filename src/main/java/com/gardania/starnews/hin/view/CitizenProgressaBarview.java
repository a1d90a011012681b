package com.gardania.starnews.hin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/** The citizen report's upload bar: a percentage bar in the colour given with it. */
public class CitizenProgressaBarview extends ProgresBarView {

    public CitizenProgressaBarview(Context context) {
        super(context);
    }

    public CitizenProgressaBarview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentageAndColor(double percentage, String color) {
        barColor = Color.parseColor(color);
        setPercentage(percentage);
    }
}
