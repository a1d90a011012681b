/*
 * Paints a circle behind the text. draw() first fills the whole circle that fits the view in the
 * ring colour when a stroke width is set, then fills the solid colour on a circle smaller by that
 * width, and then lets the TextView draw its text on top.
 */
package com.gardania.starnews.hin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text (a user's initial, a count) on a filled circle with an optional ring around it. */
public class CircularTextView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int solidColor = Color.GRAY;
    private int strokeColor = Color.WHITE;
    private float strokeWidth;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSolidColor(String color) {
        // parseColor throws IllegalArgumentException for a string it can't parse.
        solidColor = Color.parseColor(color);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        // The width is given in dp: 2 at density 3.0 gives a 6 px ring.
        strokeWidth = width * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The radius comes from the shorter side, so a 100 x 60 view gets radius 30.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        // With width zero no ring is drawn and the solid circle fills the full radius.
        if (strokeWidth > 0) {
            paint.setColor(strokeColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        paint.setColor(solidColor);
        // With radius 30 and stroke 6 the inner circle has radius 24, which leaves a 6 px ring in
        // strokeColor.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokeWidth, paint);
        super.draw(canvas);
    }
}
