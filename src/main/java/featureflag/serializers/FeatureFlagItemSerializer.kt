/*
 * Encodes and decodes a FeatureFlagItem as a two-element structure: the id goes through the
 * FeatureFlag serializer at index 0, and isEnabled is a boolean at index 1. The descriptor fixes
 * the names and indices that serialize, deserialize, childSerializers and the missing-field report
 * all share. Reordering elements there must be mirrored in every method. Decoding reads elements
 * in whatever order the format yields them and fails unless both were seen.
 */
package featureflag.serializers

import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.featureflag.domain.model.FeatureFlagItem
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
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

/**
 * Serializer for [FeatureFlagItem]; both fields are required.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FeatureFlagItemSerializer : GeneratedSerializer<FeatureFlagItem> {
    /**
     * Element order defines the indices, so id is 0 and isEnabled is 1.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.valranor.android.shared.featureflag.domain.model.FeatureFlagItem") {
        element("id", FeatureFlag.serializer().descriptor)
        element<Boolean>("isEnabled")
    }

    override fun serialize(encoder: Encoder, value: FeatureFlagItem) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, FeatureFlag.serializer(), value.id)
            encodeBooleanElement(descriptor, 1, value.isEnabled)
        }
    }

    override fun deserialize(decoder: Decoder): FeatureFlagItem =
        decoder.decodeStructure(descriptor) {
        var id: FeatureFlag? = null
        var isEnabled = false
        // One bit per element that was read.
        var seen = 0
        // Reads until DECODE_DONE, and any index other than 0 or 1 raises UnknownFieldException.
        loop@ while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // If the id element appears more than once, the value decoded last is the one
                    // kept.
                    id = decodeSerializableElement(descriptor, index, FeatureFlag.serializer(), id)
                    seen = seen or 1
                }
                1 -> {
                    isEnabled = decodeBooleanElement(descriptor, index)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Both bits set gives 3. For example, if only isEnabled was read, seen is 2, bit 0 is
        // clear, and the exception names just "id".
        if (seen != 3) {
            throw MissingFieldException(
                (0 until descriptor.elementsCount)
                    .filter { seen and (1 shl it) == 0 }
                    .map { descriptor.getElementName(it) },
                descriptor.serialName
            )
        }
        // id!! cannot fail here, because bit 0 being set proves the id element was decoded.
        FeatureFlagItem(
            id = id!!,
            isEnabled = isEnabled
        )
    }

    /**
     * Must list serializers in the same order as the descriptor's elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(FeatureFlag.serializer(), Boolean.serializer())
    }
}
