/*
 * A serialization contract: a descriptor, plus a method that writes a value through a kotlinx
 * Encoder.
 */
package app.serial;

import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface SerialEncoder
{
    SerialDescriptor getDescriptor();

    void encode(final Encoder encoder, final Object value);
}
