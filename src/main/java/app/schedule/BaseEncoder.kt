/*
 * Gives encoders one shared path for element writes: each final element method here reports the
 * descriptor and index to shouldEncodeElement, then hands the bare value to the matching
 * single-value encode method that subclasses supply. Int elements take a separate route through
 * the StreamEncoder view of this object, which chooses between string and raw output. Nullable
 * elements branch on whether the serializer's own descriptor accepts null.
 */
package app.schedule

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes each element right after reporting it to [shouldEncodeElement], whose result is not checked.
 */
abstract class BaseEncoder : Encoder, CompositeEncoder {
    abstract override fun encodeString(value: String)
    abstract override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T)
    abstract fun shouldEncodeElement(descriptor: SerialDescriptor, index: Int): Boolean
    abstract override fun encodeFloat(value: Float)
    abstract override fun encodeLong(value: Long)
    abstract override fun encodeDouble(value: Double)
    abstract override fun encodeShort(value: Short)
    abstract override fun encodeByte(value: Byte)
    abstract override fun encodeBoolean(value: Boolean)
    /**
     * A Char element is written as a one-character string, so 'a' goes through encodeString as
     * "a".
     */
    final override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        shouldEncodeElement(descriptor, index)
        encodeString(value.toString())
    }
    final override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        shouldEncodeElement(descriptor, index)
        encodeString(value)
    }
    final override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        shouldEncodeElement(descriptor, index)
        encodeByte(value)
    }
    final override fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T) {
        shouldEncodeElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }
    final override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        shouldEncodeElement(descriptor, index)
        encodeShort(value)
    }
    final override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        shouldEncodeElement(descriptor, index)
        encodeDouble(value)
    }
    final override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int): Unit {
        shouldEncodeElement(descriptor, index)
        // The int path depends on this object being a StreamEncoder, since it reads writeAsString
        // and output directly.
        val encoder = this as StreamEncoder
        // With writeAsString set, 42 is written through encodeString as "42"; otherwise its
        // decimal digits are appended straight to the output builder, bypassing encodeString.
        if (encoder.writeAsString) {
            encoder.encodeString(value.toString())
        } else {
            encoder.output.builder.append(value)
        }
    }
    final override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        shouldEncodeElement(descriptor, index)
        encodeLong(value)
    }
    final override fun <T : Any> encodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T?) {
        shouldEncodeElement(descriptor, index)
        // When the serializer's descriptor is nullable, the serializer receives null itself. Otherwise null is
        // written with encodeNull, and only non-null values reach the serializer.
        if (serializer.descriptor.isNullable) {
            // The cast only widens T to T? so that null can be passed to a serializer whose
            // descriptor is nullable.
            @Suppress("UNCHECKED_CAST")
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
        } else if (value == null) {
            encodeNull()
        } else {
            encodeSerializableValue(serializer, value)
        }
    }
    final override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        shouldEncodeElement(descriptor, index)
        encodeFloat(value)
    }
    final override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        shouldEncodeElement(descriptor, index)
        encodeBoolean(value)
    }
}
