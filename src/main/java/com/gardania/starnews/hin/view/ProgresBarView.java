/*
 * Fills a rectangle from the left edge across percentage of the width in barColor, drawn after the
 * base view. Subclasses set barColor and percentage directly.
 */
package com.gardania.starnews.hin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal bar filled to a percentage (a poll answer's share of the votes). */
public class ProgresBarView extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected double percentage;
    /**
     * Used until a subclass replaces it.
     */
    protected int barColor = Color.parseColor("#c10b0a");

    public ProgresBarView(Context context) {
        super(context);
    }

    public ProgresBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentage(double percentage) {
        // Clamped to 0..100: 130 becomes 100 and -5 becomes 0.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(barColor);
        // A 200 px wide bar at 37.5 fills 75 px.
        canvas.drawRect(0, 0, (float) (getWidth() * percentage / 100), getHeight(), paint);
    }
}
