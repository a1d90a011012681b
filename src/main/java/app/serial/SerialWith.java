/*
 * An annotation kept at runtime that names a serializer class, defaulting to SerialTypeDescriptor.
 */
package app.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerialWith
{
    Class with() default SerialTypeDescriptor.class;
}
