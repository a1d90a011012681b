package l0;

public class g_2 implements e_2 {
   /**
    * A single shared instance, since the transcoder holds no state.
    */
   private static final g_2 a = new g_2();

   public static e_2 b() {
      return a;
   }

   @Override
   public z.c_2 a(z.c_2 resource, x.d_2 options) {
      // Returns the input unchanged and takes no ownership of it.
      return resource;
   }
}
