/*
 * Serializer for GeoLocation that maps it to a two-element structure of doubles: latitude at index
 * 0 and longitude at index 1. Deserialize handles elements in any order the decoder yields, marks
 * each in a bitmask and fails if either is absent. Serialize writes them in index order.
 */
package app.serial.location

import com.valranor.android.shared.location.domain.model.GeoLocation
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object GeoLocationSerializer : GeneratedSerializer<GeoLocation> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.valranor.android.shared.location.domain.model.GeoLocation") {
            element("latitude", Double.serializer().descriptor, isOptional = false)
            element("longitude", Double.serializer().descriptor, isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Double.serializer(), Double.serializer())

    override fun deserialize(decoder: Decoder): GeoLocation {
        val dec = decoder.beginStructure(descriptor)
        // Bit 1 marks latitude and bit 2 marks longitude. Input with only longitude ends with seen
        // = 2, so the check against 3 throws.
        var seen = 0
        // These 0.0 starting values are never returned, because the mask check rejects input
        // lacking either coordinate.
        var latitude = 0.0
        var longitude = 0.0
        while (true) {
            val idx = dec.decodeElementIndex(descriptor)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    latitude = dec.decodeDoubleElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    longitude = dec.decodeDoubleElement(descriptor, 1)
                    // A repeated element overwrites the earlier value, and the mask bit stays set.
                    seen = seen or 2
                }
                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        dec.endStructure(descriptor)
        // every element is required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        return GeoLocation(latitude, longitude)
    }

    override fun serialize(encoder: Encoder, value: GeoLocation) {
        val enc = encoder.beginStructure(descriptor)
        // Deserialize dispatches on the returned index, so this writing order only has to match
        // the descriptor.
        enc.encodeDoubleElement(descriptor, 0, value.latitude)
        enc.encodeDoubleElement(descriptor, 1, value.longitude)
        enc.endStructure(descriptor)
    }
}
