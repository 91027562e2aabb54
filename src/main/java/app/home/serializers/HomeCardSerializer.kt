/*
 * Converts HomeCard, a wrapper around one required cards list, to and from kotlinx.serialization
 * formats. The list serializer is read from index 0 of HomeCard.$childSerializers, both in
 * childSerializers and in deserialize. Decoding builds the model from the list and a presence
 * flag; encoding lets the model write its element.
 */
package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object HomeCardSerializer : GeneratedSerializer<HomeCard> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.home.data.model.HomeCard",
            HomeCardSerializer,
            1,
        ).apply {
            addElement("cards", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            HomeCard.`$childSerializers`[0].value,
        )

    override fun deserialize(decoder: Decoder): HomeCard {
        val dec = decoder.beginStructure(descriptor)

        // One bit per decoded element, handed to the generated constructor
        var seen = 0
        var cards: List<Any>? = null

        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    // With only one element, the mask is set to 1 directly instead of being or-ed.
                    // If cards is never seen, seen stays 0 and cards stays null. The decoded value
                    // is cast to List<Any>?.
                    cards = dec.decodeSerializableElement(descriptor, 0, HomeCard.`$childSerializers`[0].value, cards) as List<Any>?
                    seen = 1
                }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        dec.endStructure(descriptor)

        // The mask, the list and a final null are passed to the constructor in that order.
        return HomeCard(seen, cards, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: HomeCard,
    ) {
        val out = encoder.beginStructure(descriptor)
        // Writing the cards element is left to HomeCard's write$Self$domain_prodRelease, bracketed
        // by the begin and end calls.
        HomeCard.`write$Self$domain_prodRelease`(value, out, descriptor)
        out.endStructure(descriptor)
    }
}
