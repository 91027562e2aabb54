/*
 * Converts SelectedPPUUpSells to and from kotlinx.serialization formats as a structure with one
 * optional element, selectedUpSellSkus. Decoding reads that list with the serializer held in the
 * class's own table, then rebuilds the object with a presence mask. Encoding lets the class write
 * its own element between opening and closing the structure.
 */
package app.order

import com.valranor.android.features.clickandcollect.domain.bag.model.SelectedPPUUpSells
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SelectedPPUUpSellsSerializer : GeneratedSerializer<SelectedPPUUpSells> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.features.clickandcollect.domain.bag.model.SelectedPPUUpSells",
        this,
        1
    ).apply {
        // The element is optional, so input without the skus list still decodes; the list then
        // reaches the constructor as null, with seenFields at 0.
        addElement("selectedUpSellSkus", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(SelectedPPUUpSells.`$childSerializers`[0].value)
    }

    override fun deserialize(decoder: Decoder): SelectedPPUUpSells {
        val serialDescriptor = descriptor
        val beginStructure = decoder.beginStructure(serialDescriptor)
        val childSerializers = SelectedPPUUpSells.`$childSerializers`
        var selectedUpSellSkus: ArrayList<String>? = null
        var decoding = true
        // Bit 0 is set once selectedUpSellSkus has been decoded
        var seenFields = 0
        // Unlike OrderConfirmationDataSerializer, this loop ends by clearing a flag, so
        // endStructure runs after the loop rather than inside the -1 branch.
        while (decoding) {
            val decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor)
            when (decodeElementIndex) {
                -1 -> decoding = false
                0 -> {
                    selectedUpSellSkus = beginStructure.decodeSerializableElement(
                        serialDescriptor,
                        0,
                        childSerializers[0].value as KSerializer<ArrayList<String>>,
                        selectedUpSellSkus
                    )
                    // With a single element the mask is simply 1; a repeated element keeps it at 1
                    // and passes the earlier list in as the previous value.
                    seenFields = 1
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(serialDescriptor)
        return SelectedPPUUpSells(seenFields, selectedUpSellSkus, null)
    }

    override fun serialize(encoder: Encoder, value: SelectedPPUUpSells) {
        val serialDescriptor = descriptor
        val beginStructure = encoder.beginStructure(serialDescriptor)
        SelectedPPUUpSells.`write$Self$domain_prodRelease`(value, beginStructure, serialDescriptor)
        beginStructure.endStructure(serialDescriptor)
    }
}
