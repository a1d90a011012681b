package l0;

public class d_2 implements e_2 {
   @Override
   public z.c_2 a(z.c_2 resource, x.d_2 options) {
      // Expects the resource to hold a k0.c_2; any other content throws ClassCastException.
      return new h0.b_2(s0.a_2.e(((k0.c_2)resource.get()).c()));
   }
}
