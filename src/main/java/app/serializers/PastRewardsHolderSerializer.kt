/*
 * Reads and writes a PastRewardsHolder as a structure with one element at index 0, whose serial
 * name is "pastrewards". It holds a nullable list of RewardUi encoded with RewardUi.serializer().
 * deserialize loops over the indices the decoder reports until DECODE_DONE, and serialize writes
 * value.rewards at the same index. The serial name differs from the property name, so renaming
 * either one changes the wire format.
 */
package app.serializers

import com.valranor.android.shared.core.model.PastRewardsHolder
import com.valranor.android.shared.core.model.RewardUi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PastRewardsHolderSerializer : GeneratedSerializer<PastRewardsHolder> {
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ListSerializer(RewardUi.serializer()).nullable)

    override fun deserialize(decoder: Decoder): PastRewardsHolder {
        return decoder.decodeStructure(descriptor) {
            // This stays null when the input has no pastrewards entry, because nothing checks that
            // the element was present even though the descriptor marks it as not optional.
            var pastrewards: List<RewardUi>? = null
            /*decodeElementIndex método se usa para obtener el índice del siguiente elemento en la secuencia) */
            var decodeDone = false
            while (!decodeDone) {
                // Index 0 is the only known element; any other index except DECODE_DONE raises
                // UnknownFieldException with that index.
                when (
                    val index = decodeElementIndex(descriptor)
                ) {
                    // A null in the input yields a null list; otherwise each item is decoded with
                    // RewardUi.serializer().
                    0 -> pastrewards = decodeNullableSerializableElement(descriptor, 0, ListSerializer(RewardUi.serializer()), pastrewards)
                    CompositeDecoder.DECODE_DONE ->
                        decodeDone = true
                    else -> throw UnknownFieldException(index)
                }
            }
            PastRewardsHolder(pastrewards)
        }
    }

    override fun serialize(encoder: Encoder, value: PastRewardsHolder) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement<List<RewardUi>>(
                descriptor,
                0,
                ListSerializer(RewardUi.serializer()),
                value.rewards
            )
        }
    }

    /**
     * The 1 is the element count and must match the single addElement call below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.shared.core.model.PastRewardsHolder", PastRewardsHolderSerializer, 1).apply {
            addElement("pastrewards", false)
        }
}
