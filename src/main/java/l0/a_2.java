package l0;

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
   public z.c_2 a(z.c_2 resource, x.d_2 options) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      ((Bitmap)resource.get()).compress(this.a, this.b, stream);
      // By this point the bitmap is already encoded into the stream, so the input resource is
      // released here and callers must not reuse it.
      resource.recycle();
      return new h0.b_2(stream.toByteArray());
   }
}
