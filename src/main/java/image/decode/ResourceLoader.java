/*
 * handles asks the wrapped decoder whether it accepts the model, and decode runs that decoder and
 * wraps its bitmap resource as a drawable resource using the stored Resources.
 */
package image.decode;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

import android.content.res.Resources;

import java.io.IOException;

/**
 * Wraps another ResourceDecoder and passes its result on together with the Resources given at construction.
 */
public class ResourceLoader implements ResourceDecoder {
    private final ResourceDecoder loader;
    private final Resources resources;

    public ResourceLoader(Resources resources, ResourceDecoder loader) {
        // Both arguments are checked here, so a null fails with NullPointerException at
        // construction rather than on the first decode.
        this.resources = Preconditions.checkNotNull(resources);
        this.loader = Preconditions.checkNotNull(loader);
    }

    @Override
    public Resource decode(Object model, int width, int height, Options options) throws IOException {
        // The wrapped decoder's result is passed to LazyBitmapDrawableResource.obtain, which
        // creates the BitmapDrawable only when the resource is read.
        return LazyBitmapDrawableResource.obtain(this.resources, this.loader.decode(model, width, height, options));
    }

    @Override
    public boolean handles(Object model, Options options) throws IOException {
        return this.loader.handles(model, options);
    }
}
