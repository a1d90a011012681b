/*
 * Joins encoding and decoding into one type that shares a single getDescriptor.
 */
package app.serial;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface SerialTypeDescriptor extends SerialEncoder, SerialTypeAdapter
{
    @Override
    SerialDescriptor getDescriptor();
}
