package l0;

import android.content.res.Resources;

import s0.k_2;

public class b_2 implements e_2 {
   /**
    * The same Resources instance is used for every call.
    */
   private final Resources a;

   public b_2(Resources resources) {
      this.a = (Resources)k_2.d(resources);
   }

   @Override
   public z.c_2 a(z.c_2 resource, x.d_2 options) {
      return g0.x_2.c(this.a, resource);
   }
}
