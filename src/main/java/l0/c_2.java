package l0;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Dispatches on the drawable type: BitmapDrawable goes to the bitmap transcoder and k0.c_2 to the
 * drawable transcoder.
 */
public final class c_2 implements e_2 {
   private final a0.d_2 a;
   private final e_2 b;
   private final e_2 c;

   public c_2(a0.d_2 pool, e_2 bitmapTranscoder, e_2 drawableTranscoder) {
      this.a = pool;
      this.b = bitmapTranscoder;
      this.c = drawableTranscoder;
   }

   private static z.c_2 b(z.c_2 resource) {
      return resource;
   }

   @Override
   public z.c_2 a(z.c_2 resource, x.d_2 options) {
      Drawable drawable = (Drawable)resource.get();
      // BitmapDrawable is checked first; its bitmap is wrapped together with the pool before
      // transcoding.
      if (drawable instanceof BitmapDrawable) {
         e_2 transcoder = this.b;
         a0.d_2 pool = this.a;
         return transcoder.a(g0.f_2.c(((BitmapDrawable)drawable).getBitmap(), pool), options);
      } else {
         // Any other drawable type yields null, so callers must handle a null result.
         return drawable instanceof k0.c_2 ? this.c.a(b(resource), options) : null;
      }
   }
}
