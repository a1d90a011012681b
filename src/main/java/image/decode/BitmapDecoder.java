/*
 * Wraps an already-decoded Bitmap in a Glide Resource without decoding anything: the Object
 * overrides cast to Bitmap, so a non-Bitmap throws ClassCastException, and delegate to the typed
 * methods. decode wraps the source as it is and ignores width, height and options.
 */
package image.decode;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;

public final class BitmapDecoder implements ResourceDecoder {

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        return decode((Bitmap) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) {
        return canDecode((Bitmap) source, options);
    }

    /**
     * Always true. A source that is not a Bitmap fails with ClassCastException in handles(Object) before this is
     * reached.
     */
    public boolean canDecode(Bitmap source, Options options) {
        return true;
    }

    public Resource decode(Bitmap source, int width, int height, Options options) {
        return new BitmapResource(source);
    }

    private static final class BitmapResource implements Resource {
        private final Bitmap bitmap;

        BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            // The size reported to Glide is computed from the bitmap by Util.getBitmapByteSize.
            return Util.getBitmapByteSize(bitmap);
        }

        @Override
        public void recycle() {}
    }
}
