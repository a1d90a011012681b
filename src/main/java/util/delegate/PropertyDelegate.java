/*
 * Read-only Kotlin property delegate that returns a value for the owning object and property.
 */
package util.delegate;

import kotlin.reflect.KProperty;

public interface PropertyDelegate {
    Object getValue(Object thisRef, KProperty property);
}
