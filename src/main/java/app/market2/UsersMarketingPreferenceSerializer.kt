/*
 * Converts UsersMarketingPreference to and from a structure with one element,
 * "usersMarketingPreference", which holds a list. Decoding reads element indexes until the decoder
 * signals it is done, keeps the list it read, and passes a bitmask of the elements it saw to the
 * model's constructor. Encoding hands the field writes to the model's write$Self. Both directions
 * open and close the structure around their work and take the list serializer from the model's
 * shared `$childSerializers` array.
 */
package app.market2

import com.valranor.android.shared.core.account.model.market.UsersMarketingPreference
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object UsersMarketingPreferenceSerializer : GeneratedSerializer<UsersMarketingPreference> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.core.account.model.market.UsersMarketingPreference", this, 1).apply {
        // The false argument marks the element as not optional.
        addElement("usersMarketingPreference", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(UsersMarketingPreference.`$childSerializers`[0].value)
    }

    override fun deserialize(decoder: Decoder): UsersMarketingPreference {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = UsersMarketingPreference.`$childSerializers`
        var seen = 0
        var codingKey0: List<*>? = null
        var decodeDone = false
        while (!decodeDone) {
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    decodeDone = true
                }

                0 -> {
                    // The list decoded so far is passed as the old value, so a repeated key is
                    // decoded with the earlier result available; seen = 1 sets bit 0 for element
                    // 0.
                    codingKey0 = compositeDecoder.decodeSerializableElement(descriptor, 0, childSerializers[0].value as KSerializer<List<*>?>, codingKey0)
                    seen = 1
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // seen is 1 when the element appeared and 0 when it did not, and codingKey0 is still null
        // in the second case.
        return UsersMarketingPreference(seen, codingKey0, null)
    }

    override fun serialize(encoder: Encoder, value: UsersMarketingPreference) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        UsersMarketingPreference.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
