/*
 * Handles RequiredComment, whose three elements (content, resourceId, resourceType) are all
 * optional, nullable strings. deserialize reads whichever of them the input holds, in any order,
 * and records each one in a bit of a mask. It then builds the model from the mask and the values.
 * serialize leaves the writing of fields to the model's `write$Self`.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.RequiredComment
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object RequiredCommentSerializer : GeneratedSerializer<RequiredComment> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.RequiredComment", this, 3).apply {
            // The second argument marks each element optional, so the input may omit any of them.
            addElement("content", true)
            addElement("resourceId", true)
            addElement("resourceType", true)
        }

    /**
     * Each element uses the nullable string serializer, so an explicit null is accepted as well as
     * a missing key.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): RequiredComment {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var content: String? = null
        var resourceId: String? = null
        var resourceType: String? = null
        // One bit per element found in the input
        var bitMask1 = 0

        // decodeElementIndex returns -1 when the structure is finished; any index outside 0..2
        // throws UnknownFieldException.
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // Passing the plain StringSerializer still lets a null be read, because
                    // decodeNullableSerializableElement checks for a null mark before calling it.
                    content = composite.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        StringSerializer, content
                    )
                    // A key present with a null value still sets its bit: {"content":null} gives
                    // mask 0b1 with content null, while {} gives mask 0.
                    bitMask1 = bitMask1 or 0b1
                }
                1 -> {
                    resourceId = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer, resourceId
                    )
                    bitMask1 = bitMask1 or 0b10
                }
                2 -> {
                    resourceType = composite.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer, resourceType
                    )
                    bitMask1 = bitMask1 or 0b100
                }
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        return RequiredComment(bitMask1, content, resourceId, resourceType, null)
    }

    override fun serialize(encoder: Encoder, value: RequiredComment) {
        val composite = encoder.beginStructure(descriptor)
        RequiredComment.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
