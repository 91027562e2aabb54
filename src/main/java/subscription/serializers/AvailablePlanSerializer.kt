/*
 * Reads and writes AvailablePlan as four required elements, two strings and two booleans, in the
 * order the descriptor gives. deserialize loops over element indices, stores each value in a local
 * and sets one bit per index, then passes the mask and the values to the model's constructor.
 * serialize delegates to the model's `write$Self`. The indices in the descriptor, in
 * childSerializers and in the when branches must stay aligned.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.AvailablePlan
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object AvailablePlanSerializer : GeneratedSerializer<AvailablePlan> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.subscription.data.model.AvailablePlan",
            this, 4
        ).apply {
            addElement("planId", isOptional = false)
            addElement("planName", isOptional = false)
            addElement("isCurrent", isOptional = false)
            addElement("isUpgrade", isOptional = false)
        }

    /**
     * The order matches the descriptor: planId, planName, isCurrent, isUpgrade.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            BooleanSerializer,
            BooleanSerializer
        )
    }

    override fun deserialize(decoder: Decoder): AvailablePlan {
        val composite = decoder.beginStructure(descriptor)
        var planId: String? = null
        var planName: String? = null
        // The booleans start as false, so a missing flag can be told apart from a decoded false
        // only by its bit in the mask.
        var isCurrent = false
        var isUpgrade = false
        // One bit per element found in the input
        var bitMask1 = 0

        // Elements can arrive in any order; for input holding only planId and isCurrent, the mask
        // ends as 0b0001 or 0b0100 = 5.
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    planId = composite.decodeStringElement(descriptor, 0)
                    bitMask1 = bitMask1 or 0b1
                }
                1 -> {
                    planName = composite.decodeStringElement(descriptor, 1)
                    bitMask1 = bitMask1 or 0b10
                }
                2 -> {
                    isCurrent = composite.decodeBooleanElement(descriptor, 2)
                    bitMask1 = bitMask1 or 0b100
                }
                3 -> {
                    isUpgrade = composite.decodeBooleanElement(descriptor, 3)
                    bitMask1 = bitMask1 or 0b1000
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure has to come after the loop so the decoder can close the structure it
        // opened.
        composite.endStructure(descriptor)
        return AvailablePlan(
            bitMask1,
            planId,
            planName,
            isCurrent,
            isUpgrade,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: AvailablePlan) {
        val composite = encoder.beginStructure(descriptor)
        AvailablePlan.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
