package image.decode;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class ImageSourceDecoder implements ResourceDecoder {
    /**
     * Each decoder instance creates its own pool, and every bitmap it returns is wrapped with that
     * pool.
     */
    private final BitmapPool bitmapPool = new BitmapPoolAdapter();

    private static final String TAG = "BitmapImageDecoder";

    @Override
    public Resource decode(Object source, int requestedWidth, int requestedHeight, Options options) throws IOException {
        return decode((ImageDecoder.Source) source, requestedWidth, requestedHeight, options);
    }

    @Override
    public boolean handles(Object source, Options options) {
        return canDecode((ImageDecoder.Source) source, options);
    }

    public boolean canDecode(ImageDecoder.Source source, Options options) {
        return true;
    }

    public Resource decode(ImageDecoder.Source source, int requestedWidth, int requestedHeight, Options options) throws IOException {
        // ImageDecoder needs API level 28 or higher. An IOException from decoding propagates to
        // the caller, and the requested size and options are handed to DefaultOnHeaderDecodedListener.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, new DefaultOnHeaderDecodedListener(requestedWidth, requestedHeight, options));
        // This branch runs only when verbose logging is enabled for the tag.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            // The message is built but never written to the log
            new StringBuilder().append("Decoded [").append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append("] for [").append(requestedWidth).append("x").append(requestedHeight).append("]");
        }
        return new BitmapResource(bitmap, this.bitmapPool);
    }
}
