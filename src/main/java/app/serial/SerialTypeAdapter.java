/*
 * The reading counterpart: a descriptor, plus a method that decodes a value from a kotlinx
 * Decoder.
 */
package app.serial;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface SerialTypeAdapter {
    SerialDescriptor getDescriptor();
    Object decode(Decoder decoder);
}
