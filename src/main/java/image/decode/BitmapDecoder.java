package image.decode;

import android.graphics.Bitmap;

public final class BitmapDecoder implements x.e_2 {

    @Override
    public z.c_2 a(Object source, int width, int height, x.d_2 options) {
        return decode((Bitmap) source, width, height, options);
    }

    @Override
    public boolean b(Object source, x.d_2 options) {
        return canDecode((Bitmap) source, options);
    }

    /**
     * Always true. A source that is not a Bitmap fails with ClassCastException in b before this is
     * reached.
     */
    public boolean canDecode(Bitmap source, x.d_2 options) {
        return true;
    }

    public z.c_2 decode(Bitmap source, int width, int height, x.d_2 options) {
        // Width, height and options are ignored, and the bitmap is wrapped unchanged.
        return new BitmapResource(source);
    }

    private static final class BitmapResource implements z.c_2 {
        private final Bitmap bitmap;

        BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class a() {
            return Bitmap.class;
        }

        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            return s0.l_2.i(bitmap);
        }

        @Override
        public void recycle() {}
    }
}
