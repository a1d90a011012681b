/* Stand-in for Google Mobile Ads (DFP; not served): loads no ad and reports no fill. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** An anchored banner across width dp, in the ratio of the standard banner (320 x 50). */
    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(android.content.Context context, int width) {
        return new AdSize(width, Math.max(50, width * 50 / 320));
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getHeightInPixels(android.content.Context context) {
        return (int) (mHeight * context.getResources().getDisplayMetrics().density);
    }
}
