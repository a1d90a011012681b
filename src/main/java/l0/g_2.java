package l0;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public class g_2 implements e_2 {
   /**
    * A single shared instance, since the transcoder holds no state.
    */
   private static final g_2 a = new g_2();

   public static e_2 b() {
      return a;
   }

   @Override
   public Resource a(Resource resource, Options options) {
      // Returns the input unchanged and takes no ownership of it.
      return resource;
   }
}
