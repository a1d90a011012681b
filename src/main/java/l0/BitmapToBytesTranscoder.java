/*
 * Encodes a Bitmap resource as a byte-array resource using a fixed compression format and quality.
 * The source resource is recycled once its pixels have been written out.
 */
package l0;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements Transcoder {
   private final CompressFormat format;
   private final int quality;

   /**
    * Defaults to JPEG at quality 100, the top of the 0 to 100 range that Bitmap.compress accepts.
    */
   public BitmapToBytesTranscoder() {
      this(CompressFormat.JPEG, 100);
   }

   public BitmapToBytesTranscoder(CompressFormat format, int quality) {
      this.format = format;
      this.quality = quality;
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      ((Bitmap)resource.get()).compress(this.format, this.quality, stream);
      // Recycling must come after compress, because the pixels have to stay readable while they
      // are encoded.
      resource.recycle();
      return new BytesResource(stream.toByteArray());
   }
}
