/*
 * Turns a decoded drawable resource into the output of one of two injected transcoders, picked by
 * the drawable's runtime type.
 */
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
public final class DrawableToBytesTranscoder implements Transcoder {
   private final BitmapPool bitmapPool;
   private final Transcoder bitmapTranscoder;
   private final Transcoder drawableTranscoder;

   public DrawableToBytesTranscoder(BitmapPool pool, Transcoder bitmapTranscoder, Transcoder drawableTranscoder) {
      this.bitmapPool = pool;
      this.bitmapTranscoder = bitmapTranscoder;
      this.drawableTranscoder = drawableTranscoder;
   }

   private static Resource toGifDrawableResource(Resource resource) {
      return resource;
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      // The cast assumes the resource holds a Drawable.
      Drawable drawable = (Drawable)resource.get();
      if (drawable instanceof BitmapDrawable) {
         Transcoder transcoder = this.bitmapTranscoder;
         BitmapPool pool = this.bitmapPool;
         // BitmapResource.obtain wraps the drawable's bitmap with the pool, so the bitmap
         // transcoder gets a bitmap resource, not the drawable one.
         return transcoder.transcode(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), pool), options);
      } else {
         // A GIF's own resource goes on unchanged; a drawable of any other type yields null.
         return drawable instanceof GifDrawable ? this.drawableTranscoder.transcode(toGifDrawableResource(resource), options) : null;
      }
   }
}
