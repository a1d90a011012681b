package image.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class ImageSourceDecoder implements x.e_2 {
    /**
     * Each decoder instance creates its own pool, and every bitmap it returns is wrapped with that
     * pool.
     */
    private final a0.d_2 bitmapPool = new a0.e_2();

    private static final String TAG = "BitmapImageDecoder";

    @Override
    public z.c_2 a(Object source, int requestedWidth, int requestedHeight, x.d_2 options) throws IOException {
        return decode((ImageDecoder.Source) source, requestedWidth, requestedHeight, options);
    }

    @Override
    public boolean b(Object source, x.d_2 options) {
        return canDecode((ImageDecoder.Source) source, options);
    }

    public boolean canDecode(ImageDecoder.Source source, x.d_2 options) {
        return true;
    }

    public z.c_2 decode(ImageDecoder.Source source, int requestedWidth, int requestedHeight, x.d_2 options) throws IOException {
        // ImageDecoder needs API level 28 or higher. An IOException from decoding propagates to
        // the caller, and the requested size and options are handed to f0.i_2.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, new f0.i_2(requestedWidth, requestedHeight, options));
        // Level 2 is Log.VERBOSE, so this branch runs only when verbose logging is enabled for the
        // tag.
        if (Log.isLoggable(TAG, 2)) {
            // The message is built but never written to the log
            new StringBuilder().append("Decoded [").append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append("] for [").append(requestedWidth).append("x").append(requestedHeight).append("]");
        }
        return new g0.f_2(bitmap, this.bitmapPool);
    }
}
