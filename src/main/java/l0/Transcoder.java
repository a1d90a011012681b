/*
 * Converts one Glide Resource into another, with Options passed along.
 */
package l0;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface Transcoder {
   Resource transcode(Resource resource, Options options);
}
