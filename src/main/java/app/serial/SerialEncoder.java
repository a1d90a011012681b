package app.serial;

import codec.ValueEncoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface SerialEncoder
{
    SerialDescriptor getDescriptor();

    /**
     * Writes value through encoder in the shape given by getDescriptor.
     */
    void encode(final ValueEncoder encoder, final Object value);
}
