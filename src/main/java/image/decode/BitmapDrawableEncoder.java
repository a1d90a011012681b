/*
 * Writes a BitmapDrawable resource to a file by taking its bitmap, wrapping it in Glide's
 * BitmapResource with the stored pool, and handing it to the wrapped bitmap encoder.
 */
package image.decode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceEncoder {
    private final BitmapPool bitmapPool ;
    private final ResourceEncoder encoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @Override
    public boolean encode(Object resource, File file, Options options) {
        return encode((Resource) resource, file, options);
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // The strategy is whatever the wrapped encoder reports for the same options.
        return this.encoder.getEncodeStrategy(options);
    }

    public boolean encode(Resource resource, File file, Options options) {
        // The resource must hold a BitmapDrawable; any other content throws ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) resource.get();
        return this.encoder.encode(new BitmapResource(drawable.getBitmap(), this.bitmapPool), file, options);
    }
}
