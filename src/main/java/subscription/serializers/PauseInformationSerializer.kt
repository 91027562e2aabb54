/*
 * Converts PauseInformation to and from a structure of four optional, nullable elements: one
 * Boolean and three LocalDate values that go through LocalDateSerializer. deserialize walks the
 * element indices the decoder reports, in whatever order they come, storing each value and setting
 * its bit in a mask. An index of -1 ends the walk. The mask and the four values go to the
 * PauseInformation constructor, and serialize hands an open structure to
 * PauseInformation.write$Self.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.PauseInformation
import com.valranor.android.shared.api.domain.subscription.domain.model.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PauseInformationSerializer : GeneratedSerializer<PauseInformation> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.valranor.android.shared.api.domain.subscription.data.model.PauseInformation",
        generatedSerializer = this,
        elementsCount = 4
    ).apply {
        // Declaration order fixes indices 0 to 3. The when branches, the bit values and
        // childSerializers all rely on that order, and any of the four elements may be absent.
        addElement(name = "pauseAllowed", isOptional = true)
        addElement(name = "nextBillingAt", isOptional = true)
        addElement(name = "pauseDate", isOptional = true)
        addElement(name = "resumeDate", isOptional = true)
    }

    /**
     * Each entry is wrapped in nullable, so an explicit null is accepted for every element,
     * matching the decodeNullableSerializableElement calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer.nullable, LocalDateSerializer.nullable, LocalDateSerializer.nullable, LocalDateSerializer.nullable)

    override fun deserialize(decoder: Decoder): PauseInformation {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read
        var bitField = 0
        var pauseAllowed: Boolean? = null
        var nextBillingAt: LocalDate? = null
        var pauseDate: LocalDate? = null
        var resumeDate: LocalDate? = null
        var finished = true
        while (finished) {
            val i = composite.decodeElementIndex(descriptor)
            // Indices may arrive in any order. A repeated index overwrites its variable, with the
            // earlier value passed in as the previous value, and its bit stays set.
            when (i) {
                0 -> {
                    pauseAllowed = composite.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, pauseAllowed)
                    bitField = bitField or 1
                }

                1 -> {
                    nextBillingAt = composite.decodeNullableSerializableElement(descriptor, 1, LocalDateSerializer, nextBillingAt)
                    bitField = bitField or 2
                }

                2 -> {
                    pauseDate = composite.decodeNullableSerializableElement(descriptor, 2, LocalDateSerializer, pauseDate)
                    // Element 2 sets 1 shl 2 = 4. Input carrying only pauseDate and resumeDate
                    // ends with bitField 4 or 8 = 12.
                    bitField = bitField or 4
                }

                3 -> {
                    resumeDate = composite.decodeNullableSerializableElement(descriptor, 3, LocalDateSerializer, resumeDate)
                    bitField = bitField or 8
                }
                -1 -> finished = false
                else -> throw UnknownFieldException(i)
            }
        }
        composite.endStructure(descriptor)
        // A null value with its bit set means an explicit null was read. A null value with its bit
        // clear means the element was missing.
        return PauseInformation(seen = bitField, pauseAllowed = pauseAllowed, nextBillingAt = nextBillingAt, pauseDate = pauseDate, resumeDate = resumeDate, serializationConstructorMarker = null)
    }

    override fun serialize(encoder: Encoder, value: PauseInformation) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        PauseInformation.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
