/*
 * Converts AvailablePlanResponse, an object with a single required "availablePlans" list, to and
 * from any kotlinx.serialization format. The descriptor fixes the element name and index.
 * childSerializers and deserialize both take the list serializer from the model's
 * `$childSerializers` array. serialize hands the writing of fields to the model's `write$Self`,
 * between beginStructure and endStructure.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.AvailablePlan
import com.valranor.android.shared.api.domain.subscription.data.model.AvailablePlanResponse
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object AvailablePlanResponseSerializer : GeneratedSerializer<AvailablePlanResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.subscription.data.model.AvailablePlanResponse",
            this, 1
        ).apply {
            addElement("availablePlans", isOptional = false)
        }

    /**
     * Array position 0 must match index 0 in the descriptor; `.value` reads the serializer held
     * lazily by the model.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(AvailablePlanResponse.`$childSerializers`[0].value)
    }

    override fun deserialize(decoder: Decoder): AvailablePlanResponse {
        val composite = decoder.beginStructure(descriptor)
        val serializers = AvailablePlanResponse.`$childSerializers`
        // Set to 1 once the only element has been read
        var bitMask1 = 0
        var availablePlans: List<AvailablePlan>? = null
        var decoded = true

        // Reads element indices until decodeElementIndex returns -1
        // (CompositeDecoder.DECODE_DONE); any index other than -1 or 0 throws
        // UnknownFieldException.
        loop@while (decoded) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> decoded = false
                0 -> {
                    // The cast to a list deserializer is unchecked; the current list is passed as
                    // the previous value in case the element repeats.
                    availablePlans = composite.decodeSerializableElement<List<AvailablePlan>>(
                        descriptor,
                        0,
                        serializers[0].value as DeserializationStrategy<List<AvailablePlan>>,
                        availablePlans
                    )
                    bitMask1 = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        // An input without "availablePlans" reaches this point with mask 0 and a null list, and
        // the constructor receives both unchanged.
        return AvailablePlanResponse(bitMask1, availablePlans, null)
    }

    override fun serialize(encoder: Encoder, value: AvailablePlanResponse) {
        val composite = encoder.beginStructure(descriptor)
        AvailablePlanResponse.`write$Self`(value,composite, descriptor)
        composite.endStructure(descriptor)
    }
}
