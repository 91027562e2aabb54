/*
 * Turns ApiFeatureFlagItem into a two-field structure and back: a string `id` and a boolean
 * `isEnabled`. The descriptor fixes element indices 0 and 1, and both directions rely on them.
 * Decoding accepts the fields in any order, records each one in a bitmask and fails when either is
 * absent.
 */
package app.featureflag.serial

import com.valranor.android.shared.featureflag.data.model.ApiFeatureFlagItem
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ApiFeatureFlagItemSerializer : GeneratedSerializer<ApiFeatureFlagItem> {
    /**
     * The order of elements here defines indices 0 and 1, and `serialize`, `deserialize` and
     * `childSerializers` all rely on it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.valranor.android.shared.featureflag.data.model.ApiFeatureFlagItem") {
        element<String>("id")
        element<Boolean>("isEnabled")
    }

    /**
     * Must list serializers in the same order as the descriptor's elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Boolean.serializer())

    override fun serialize(encoder: Encoder, value: ApiFeatureFlagItem) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeBooleanElement(descriptor, 1, value.isEnabled)
        }
    }

    override fun deserialize(decoder: Decoder): ApiFeatureFlagItem {
        return decoder.decodeStructure(descriptor) {
            // bit 0: id read, bit 1: isEnabled read
            var seen = 0
            var id: String? = null
            var isEnabled = false
            // Loops until the decoder reports DECODE_DONE; a field that appears twice is simply
            // overwritten by its later value.
            while (true) {
                // Any index other than 0 or 1 throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        id = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        isEnabled = decodeBooleanElement(descriptor, 1)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
            // E.g. reading only id leaves seen at 1, and 1 and 3 is 1, so a MissingFieldException
            // is thrown naming the absent isEnabled.
            if ((seen and 3) != 3) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            // `checkNotNull` cannot fail here, since bit 0 being set means `id` was assigned a
            // non-null string.
            ApiFeatureFlagItem(id = checkNotNull(id), isEnabled = isEnabled)
        }
    }
}
