/*
 * Universal Image Loader displayer that draws the loaded bitmap into a square output bitmap
 * clipped to a centered circle and sets that output on the target. Sizes come from
 * Util.convertDpToPixel for 90 and 45 with the context given at construction; bitmaps smaller than
 * the square are first scaled up.
 */
package com.gardania.starnews.hin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {
    private Context ctx;

    public CircleBitmapDisplayer(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * @param bitmap   Bitmap to display
     * @param imageAware {@link ImageAware} which should display image
     * @param loadedFrom source the image was loaded from
     */
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {


        float radiusInDp = Util.convertDpToPixel(45, ctx);
        float widthInDp = Util.convertDpToPixel(90, ctx);
        float heightInDp = Util.convertDpToPixel(90, ctx);

        int width = (int) widthInDp;
        int height = (int) heightInDp;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Only upscales, keeping aspect ratio by fitting the shorter side to the square; e.g. with
        // a 180 pixel square, a 100x150 bitmap gets factor 1.8 and becomes 180x270. Larger bitmaps
        // are just cropped by centering.
        if (bitmap.getWidth() < widthInDp || bitmap.getHeight() < heightInDp){

            if(bitmap.getWidth() < bitmap.getHeight()){

                //width smaller than height
                float wDiff = widthInDp / bitmap.getWidth();
                bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * wDiff), (int)(bitmap.getHeight() * wDiff), true);

            } else if(bitmap.getWidth() > bitmap.getHeight()){

                //height smaller than width
                float hDiff = heightInDp / bitmap.getHeight();
                bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * hDiff), (int)(bitmap.getHeight() * hDiff), true);

            } else {

                //same as both,just resize it
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        Canvas canvas = new Canvas(output);
        // The opaque circle is drawn first, so SRC_IN keeps bitmap pixels only inside it and
        // leaves the rest transparent.
        canvas.drawCircle(widthInDp/2, heightInDp/2, radiusInDp, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // The offsets center the bitmap and go negative when it is larger; for 180x270 the top is
        // (180-270)>>1 = -45, cropping 45 pixels from the top and from the bottom.
        canvas.drawBitmap(bitmap,(int) (widthInDp-bitmap.getWidth()) >>1, (int) (heightInDp-bitmap.getHeight()) >> 1, paint);
        imageAware.setImageBitmap(output);
    }
}
