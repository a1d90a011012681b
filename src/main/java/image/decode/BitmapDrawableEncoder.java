package image.decode;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

public class BitmapDrawableEncoder implements x.f_2 {
    private final a0.d_2 bitmapPool ;
    private final x.f_2 encoder;

    public BitmapDrawableEncoder(a0.d_2 bitmapPool, x.f_2 encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @Override
    public boolean a(Object resource, File file, x.d_2 options) {
        return encode((z.c_2) resource, file, options);
    }

    @Override
    public EncodeStrategy b(x.d_2 options) {
        // The encode strategy is the wrapped encoder's, unchanged.
        return this.encoder.b(options);
    }

    public boolean encode(z.c_2 resource, File file, x.d_2 options) {
        // The resource must hold a BitmapDrawable, or this cast throws ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) resource.get();
        // Only the drawable's bitmap is encoded, wrapped with this encoder's pool before it is
        // passed to the inner encoder.
        return this.encoder.a(new g0.f_2(drawable.getBitmap(), this.bitmapPool), file, options);
    }
}
