/*
 * Converts EstimateUpdateResponseDTO to and from a kotlinx.serialization format by describing its
 * nine elements, reading them in whatever order the decoder reports, and leaving the writing to
 * the class's own write$Self. The descriptor fixes each element's name, index and optional flag.
 * childSerializers and the decode branches use those same indices, so the three must be kept in
 * step. Decoding collects values in locals, records each one read in a bit mask, and passes both
 * to the class constructor.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.EstimateUpdateResponseDTO
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is needed because GeneratedSerializer and PluginGeneratedSerialDescriptor belong to
 * the library's internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
object EstimateUpdateResponseDTOSerializer : GeneratedSerializer<EstimateUpdateResponseDTO> {
    /**
     * Nine elements, indexed 0 to 8 in the order added; the second argument marks an element
     * optional, so status, currencyCode, newPlanId, discounts and taxes are optional while the
     * other four are declared required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.EstimateUpdateResponseDTO", this, 9).apply {
        addElement("amountDue", false)
        addElement("newPlanAmount", false)
        addElement("status", true)
        addElement("currencyCode", true)
        addElement("nextBillingDate", false)
        addElement("newPlanId", true)
        addElement("nextAmountDue", false)
        addElement("discounts", true)
        addElement("taxes", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        // Entry order must match the descriptor indices; the two list serializers come from the
        // class's own $childSerializers array at indices 7 and 8, read through .value and wrapped
        // in nullable because those elements can hold null.
        return arrayOf(Int.serializer(), Int.serializer(), String.serializer(), String.serializer(), Long.serializer(), String.serializer(), Int.serializer(), (EstimateUpdateResponseDTO.`$childSerializers`[7].value as KSerializer<List<*>>).nullable, (EstimateUpdateResponseDTO.`$childSerializers`[8].value as KSerializer<List<*>>).nullable)
    }
    override fun deserialize(decoder: Decoder): EstimateUpdateResponseDTO {
        // Bit n is set when element n is read; with only the four required elements present the
        // mask is 0x1|0x2|0x10|0x40 = 0x53, and with all nine it is 0x1FF. Absent elements keep
        // the zero or null defaults below.
        var bitMask0 = 0
        var local0 = 0
        var local1 = 0
        var local2: String? = null
        var local3: String? = null
        var local4 = 0L
        var local5: String? = null
        var local6 = 0
        var local7: List<*>? = null
        var local8: List<*>? = null
        val input = decoder.beginStructure(descriptor)
        loopElements@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loopElements
                0 -> {
                    local0 = input.decodeIntElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    local1 = input.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    local2 = input.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    local3 = input.decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or 0x8
                }
                4 -> {
                    local4 = input.decodeLongElement(descriptor, 4)
                    bitMask0 = bitMask0 or 0x10
                }
                5 -> {
                    local5 = input.decodeStringElement(descriptor, 5)
                    bitMask0 = bitMask0 or 0x20
                }
                6 -> {
                    local6 = input.decodeIntElement(descriptor, 6)
                    bitMask0 = bitMask0 or 0x40
                }
                7 -> {
                    // The value already held for index 7 is passed back as the previous value, so
                    // if the element appears twice the decoder receives the earlier list; for the
                    // primitive branches a repeat simply overwrites.
                    local7 = input.decodeNullableSerializableElement(descriptor, 7, EstimateUpdateResponseDTO.`$childSerializers`[7].value as KSerializer<List<*>>, local7)
                    bitMask0 = bitMask0 or 0x80
                }
                8 -> {
                    local8 = input.decodeNullableSerializableElement(descriptor, 8, EstimateUpdateResponseDTO.`$childSerializers`[8].value as KSerializer<List<*>>, local8)
                    bitMask0 = bitMask0 or 0x100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Called only after DECODE_DONE, so the format can finish reading the structure before the
        // object is built.
        input.endStructure(descriptor)
        // Serialization constructor: the bit mask marks which elements were present
        return EstimateUpdateResponseDTO(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7, local8, null)
    }
    override fun serialize(encoder: Encoder, value: EstimateUpdateResponseDTO) {
        val output = encoder.beginStructure(descriptor)
        // Elements are written through the composite encoder opened on the line above, which is
        // closed only after write$Self returns.
        EstimateUpdateResponseDTO.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
