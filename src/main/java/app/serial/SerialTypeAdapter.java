package app.serial;

import codec.ValueDecoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * The decoding half of a serializer; getDescriptor gives the shape that decode reads.
 */
public interface SerialTypeAdapter {
    SerialDescriptor getDescriptor();
    Object decode(ValueDecoder decoder);
}
