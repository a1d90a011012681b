package image.decode;

import android.content.res.Resources;

import java.io.IOException;

/**
 * Wraps another x.e_2 and passes its result on together with the Resources given at construction.
 */
public class ResourceLoader implements x.e_2 {
    private final x.e_2 loader;
    private final Resources resources;

    public ResourceLoader(Resources resources, x.e_2 loader) {
        this.resources = (Resources) s0.k_2.d(resources);
        this.loader = (x.e_2) s0.k_2.d(loader);
    }

    @Override
    public z.c_2 a(Object model, int width, int height, x.d_2 options) throws IOException {
        z.c_2 loadeLcoader = this.loader.a(model, width, height, options);
        return g0.x_2.c(this.resources, loadeLcoader);
    }

    @Override
    public boolean b(Object model, x.d_2 options) throws IOException {
        // Whether a model can be handled is left entirely to the wrapped loader.
        return this.loader.b(model, options);
    }
}
