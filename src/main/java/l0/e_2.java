package l0;

/**
 * A transcoder may hand back its input unchanged, or null when it cannot handle the resource.
 */
public interface e_2 {
   z.c_2 a(z.c_2 resource, x.d_2 options);
}
