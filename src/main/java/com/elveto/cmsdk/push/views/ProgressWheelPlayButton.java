/*
 * Draws a circular play button made of a full rim arc, an optional spinning bar arc and a centre
 * drawable chosen by the clicked flag. Setters store paint and state and mostly call invalidate,
 * so the next onDraw shows the change. onSizeChanged computes the circle bounds that onDraw uses.
 * While spinning and not hidden, each onDraw moves the bar forward and requests another frame, so
 * the animation keeps running until stopSpinning or hiding ends those requests.
 */
package com.elveto.cmsdk.push.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A play button in a ring: the centre shows the play or pause image, and while loading a bar spins
 * around the ring.
 */
public class ProgressWheelPlayButton extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();

    private int mBarLength = 60;
    private int mBarWidth = 4;
    private int mRimWidth = 4;
    private int mSpinSpeed = 3;
    /**
     * Start angle of the bar in degrees; with a non-negative speed, the modulo in onDraw keeps it
     * below 360.
     */
    private int mProgress = 0;
    private boolean mSpinning = false;
    private boolean mHideProgressWheel = false;
    private boolean mClicked = false;
    private Drawable mCenterImageDefault;
    private Drawable mCenterImageClicked;

    public ProgressWheelPlayButton(Context context) {
        this(context, null);
    }

    public ProgressWheelPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(mBarWidth);
        mRimPaint.setStrokeWidth(mRimWidth);
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        mRimPaint.setColor(color);
        invalidate();
    }

    /** Length of the spinning bar, in degrees. */
    public void setBarLength(int barLength) {
        // There is no invalidate here: a spinning wheel picks up the new length on its next frame,
        // and a still one at its next redraw.
        mBarLength = barLength;
    }

    public void setBarWidth(int barWidth) {
        mBarWidth = barWidth;
        mBarPaint.setStrokeWidth(barWidth);
        invalidate();
    }

    public void setRimWidth(int rimWidth) {
        mRimWidth = rimWidth;
        mRimPaint.setStrokeWidth(rimWidth);
        invalidate();
    }

    /** Degrees the bar moves per frame. */
    public void setSpinSpeed(int spinSpeed) {
        mSpinSpeed = spinSpeed;
    }

    public void setCenterImageDefault(Drawable drawable) {
        mCenterImageDefault = drawable;
        invalidate();
    }

    public void setCenterImageClicked(Drawable drawable) {
        mCenterImageClicked = drawable;
        invalidate();
    }

    /**
     * @param hide hides the ring and its bar
     * @param animate unused: the change shows at the next frame
     */
    public void setHideProgressWheel(boolean hide, boolean animate) {
        mHideProgressWheel = hide;
        invalidate();
    }

    /**
     * @param clicked shows the clicked (pause) image instead of the default (play) one
     * @param animate unused: the change shows at the next frame
     */
    public void setClickedState(boolean clicked, boolean animate) {
        mClicked = clicked;
        invalidate();
    }

    public boolean isSpinning() {
        return mSpinning;
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        // Resetting progress makes the next spin start at the top.
        mProgress = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The circle is inset by half the thicker stroke because a stroke is centred on its arc,
        // which keeps it inside the padded area. For example, a 100 px square view with no padding
        // and 4 px strokes gives bounds from 2 to 98. The inset uses the widths held at this
        // moment, so later width changes move it only at the next size change.
        float inset = Math.max(mBarWidth, mRimWidth) / 2f;
        mCircleBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                w - getPaddingRight() - inset, h - getPaddingBottom() - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mHideProgressWheel) {
            canvas.drawArc(mCircleBounds, 0, 360, false, mRimPaint);
            if (mSpinning) {
                // Canvas angles start at 3 o'clock and grow clockwise, so subtracting 90 puts
                // progress 0 at 12 o'clock.
                canvas.drawArc(mCircleBounds, mProgress - 90, mBarLength, false, mBarPaint);
                // With the default speed of 3, a full turn takes 120 frames.
                mProgress = (mProgress + mSpinSpeed) % 360;
                // Requests the next frame. Only frames drawn while spinning and not hidden do
                // this, so the loop ends when either condition stops.
                postInvalidateOnAnimation();
            }
        }
        Drawable center = mClicked ? mCenterImageClicked : mCenterImageDefault;
        if (center != null) {
            // The centre image is a square half the size of the circle's smaller side; for
            // example, 96 x 80 bounds give a 40 x 40 image centred in them, and integer halving
            // drops a pixel for odd sizes.
            int size = (int) (Math.min(mCircleBounds.width(), mCircleBounds.height()) / 2);
            int cx = (int) mCircleBounds.centerX();
            int cy = (int) mCircleBounds.centerY();
            center.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            center.draw(canvas);
        }
    }
}
