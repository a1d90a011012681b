/*
 * Wraps a bitmap resource as a drawable resource that builds its BitmapDrawable from the held
 * Resources.
 */
package l0;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import android.content.res.Resources;

import com.bumptech.glide.util.Preconditions;

public class BitmapToDrawableTranscoder implements Transcoder {
   /**
    * The same Resources instance is used for every call.
    */
   private final Resources resources;

   public BitmapToDrawableTranscoder(Resources resources) {
      // A null Resources fails here, at construction, instead of later inside transcode.
      this.resources = Preconditions.checkNotNull(resources);
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      return LazyBitmapDrawableResource.obtain(this.resources, resource);
   }
}
