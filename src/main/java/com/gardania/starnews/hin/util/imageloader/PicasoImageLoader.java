package com.gardania.starnews.hin.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Loads the middle generation's pictures with Picasso: banners at the view's width, cards cropped
 * to their view, avatars ("CIRCLE") cut to a circle. A missing URL leaves the view as it is.
 */
public class PicasoImageLoader {

    private static final PicasoImageLoader INSTANCE = new PicasoImageLoader();

    public static PicasoImageLoader getInstance() {
        return INSTANCE;
    }

    private static RequestCreator load(String url) {
        return TextUtils.isEmpty(url) ? null : Picasso.get().load(url);
    }

    public void loadBanerImage(ImageView imageView, String url) {
        RequestCreator request = load(url);
        if (request != null) {
            request.into(imageView);
        }
    }

    public void loadBanerImageFullWidth(ImageView imageView, String url) {
        imageView.setAdjustViewBounds(true);
        loadBanerImage(imageView, url);
    }

    public void loadImageFromURL(ImageView imageView, String url) {
        loadBanerImage(imageView, url);
    }

    /** Loads url cropped to the view; "CIRCLE" cuts it to a circle (the other shapes are the view's). */
    public void loadImageWithPicaso(Context context, ImageView imageView, String url, String shape) {
        RequestCreator request = load(url);
        if (request == null) {
            return;
        }
        request = request.fit().centerCrop();
        if ("CIRCLE".equals(shape)) {
            request = request.transform(new Circle());
        }
        request.into(imageView);
    }

    /** Loads url at the 16:9 shape of imageType's card, cropped to the view. */
    public void loadImageWithPicaso16x9(Context context, ImageView imageView, String url, String imageType) {
        loadImageWithPicaso4X3(imageView, url, imageType);
    }

    /** Loads url at the 4:3 shape of imageType's card, cropped to the view. */
    public void loadImageWithPicaso4X3(ImageView imageView, String url, String imageType) {
        RequestCreator request = load(url);
        if (request != null) {
            request.fit().centerCrop().into(imageView);
        }
    }

    private static final class Circle implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            if (square != source) {
                source.recycle();
            }
            Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            square.recycle();
            return out;
        }

        @Override
        public String key() {
            return "circle";
        }
    }
}
