package l0;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

public class GifToBytesTranscoder implements Transcoder {
   @Override
   public Resource transcode(Resource resource, Options options) {
      // Expects the resource to hold a GifDrawable; any other content throws ClassCastException.
      return new BytesResource(ByteBufferUtil.toBytes(((GifDrawable)resource.get()).getBuffer()));
   }
}
