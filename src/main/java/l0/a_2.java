package l0;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

public class a_2 implements e_2 {
   private final CompressFormat a;
   private final int b;

   public a_2() {
      // The default is JPEG at quality 100; PNG ignores the quality value.
      this(CompressFormat.JPEG, 100);
   }

   public a_2(CompressFormat format, int quality) {
      this.a = format;
      this.b = quality;
   }

   @Override
   public Resource a(Resource resource, Options options) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      ((Bitmap)resource.get()).compress(this.a, this.b, stream);
      // By this point the bitmap is already encoded into the stream, so the input resource is
      // released here and callers must not reuse it.
      resource.recycle();
      return new BytesResource(stream.toByteArray());
   }
}
