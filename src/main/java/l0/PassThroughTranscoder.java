/*
 * Returns its input resource unchanged, so a single shared instance from get() can serve every
 * caller.
 */
package l0;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public class PassThroughTranscoder implements Transcoder {
   private static final PassThroughTranscoder INSTANCE = new PassThroughTranscoder();

   public static Transcoder get() {
      return INSTANCE;
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      return resource;
   }
}
