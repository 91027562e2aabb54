/*
 * Reads and writes a RewardUi as a six-element structure: the campaign id as an Int, the name and
 * image URL as strings, and the expiry, issue and optional redeemed dates through
 * LocalDateTimeSerializer. The descriptor's element order, the childSerializers array, the when
 * branches in deserialize and the encode calls in serialize all share the indices 0 to 5, so
 * changing one means changing all four. Decoding collects values in local variables until
 * DECODE_DONE and then builds the RewardUi.
 */
package app.serializers

import com.valranor.android.shared.core.model.RewardUi
import java.time.LocalDateTime
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RewardUiSerializer : GeneratedSerializer<RewardUi> {
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        String.serializer(),
        LocalDateTimeSerializer,
        LocalDateTimeSerializer,
        LocalDateTimeSerializer.nullable,
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): RewardUi {
        return decoder.decodeStructure(descriptor) {
            // campaignId starts at 0, so an input that lacks it yields 0 rather than an error,
            // unlike the other required fields.
            var campaignId = 0
            var name: String? = null
            var expiryDate: LocalDateTime? = null
            var issueDate: LocalDateTime? = null
            var redeemedDate: LocalDateTime? = null
            // The remaining variables start as null so that a missing element shows up later; only
            // redeemedDate is allowed to stay null.
            var imageUrl: String? = null

            /*decodeElementIndex método se usa para obtener el índice del siguiente elemento en la secuencia)*/
            do {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> campaignId = decodeIntElement(descriptor, 0)
                    1 -> name = decodeStringElement(descriptor, 1)
                    2 -> expiryDate = decodeSerializableElement(descriptor, 2, LocalDateTimeSerializer, expiryDate)
                    3 -> issueDate = decodeSerializableElement(descriptor, 3, LocalDateTimeSerializer, issueDate)
                    4 -> redeemedDate = decodeNullableSerializableElement(descriptor, 4, LocalDateTimeSerializer, redeemedDate)
                    5 -> imageUrl = decodeStringElement(descriptor, 5)
                    // break leaves the do-while; the while (true) condition loops back only after
                    // a handled element.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            } while (true)

            // The !! on name, expiryDate, issueDate and imageUrl throws NullPointerException when
            // any of them was absent from the input.
            RewardUi(
                campaignId,
                name!!,
                expiryDate!!,
                issueDate!!,
                redeemedDate,
                imageUrl!!
            )
        }
    }

    override fun serialize(encoder: Encoder, value: RewardUi) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.campaignId)
            encodeStringElement(descriptor, 1, value.name)
            encodeSerializableElement(descriptor, 2, LocalDateTimeSerializer, value.expiryDate)
            encodeSerializableElement(descriptor, 3, LocalDateTimeSerializer, value.issueDate)
            // A null redeemedDate is written as an encoded null rather than being skipped.
            encodeNullableSerializableElement(descriptor, 4, LocalDateTimeSerializer, value.redeemedDate)
            encodeStringElement(descriptor, 5, value.imageUrl)
        }
    }

    /**
     * Every element is added with optional set to false, which matches serialize writing all six
     * elements every time.
     */
    override val descriptor : SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.shared.core.model.RewardUi", RewardUiSerializer, 6).apply {
            addElement("campaignId", false)
            addElement("name", false)
            addElement("expiryDate", false)
            addElement("issueDate", false)
            addElement("redeemedDate", false)
            addElement("imageUrl", false)
        }

}
