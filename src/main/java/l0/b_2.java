package l0;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import android.content.res.Resources;

import com.bumptech.glide.util.Preconditions;

public class b_2 implements e_2 {
   /**
    * The same Resources instance is used for every call.
    */
   private final Resources a;

   public b_2(Resources resources) {
      this.a = (Resources)Preconditions.checkNotNull(resources);
   }

   @Override
   public Resource a(Resource resource, Options options) {
      return LazyBitmapDrawableResource.obtain(this.a, resource);
   }
}
