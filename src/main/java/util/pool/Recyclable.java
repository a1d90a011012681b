/*
 * A pooled object exposing its element type, value and size, and released through recycle.
 */
package util.pool;

public interface Recyclable {
    Class getElementType();

    Object get();

    int getSize();

    void recycle();
}
