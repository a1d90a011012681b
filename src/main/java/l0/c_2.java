package l0;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Dispatches on the drawable type: BitmapDrawable goes to the bitmap transcoder and GifDrawable to the
 * drawable transcoder.
 */
public final class c_2 implements e_2 {
   private final BitmapPool a;
   private final e_2 b;
   private final e_2 c;

   public c_2(BitmapPool pool, e_2 bitmapTranscoder, e_2 drawableTranscoder) {
      this.a = pool;
      this.b = bitmapTranscoder;
      this.c = drawableTranscoder;
   }

   private static Resource b(Resource resource) {
      return resource;
   }

   @Override
   public Resource a(Resource resource, Options options) {
      Drawable drawable = (Drawable)resource.get();
      // BitmapDrawable is checked first; its bitmap is wrapped together with the pool before
      // transcoding.
      if (drawable instanceof BitmapDrawable) {
         e_2 transcoder = this.b;
         BitmapPool pool = this.a;
         return transcoder.a(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), pool), options);
      } else {
         // Any other drawable type yields null, so callers must handle a null result.
         return drawable instanceof GifDrawable ? this.c.a(b(resource), options) : null;
      }
   }
}
