/*
 * Converts CallToAction to and from kotlinx.serialization formats as five elements: three required
 * strings (id, label, action) and two optional nullable strings (link, textBelowCTA). Descriptor
 * order, childSerializers order and the index branches in deserialize all agree, so element i
 * always uses the i-th serializer. Deserialize gathers the values and a bitmask of seen indices,
 * then builds the model through its mask-taking constructor. Serialize brackets the model's own
 * element writer with beginStructure and endStructure.
 */
package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.CallToAction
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

object CallToActionSerializer : GeneratedSerializer<CallToAction> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.home.data.model.CallToAction",
            CallToActionSerializer,
            5,
        ).apply {
            addElement("id", false)
            addElement("label", false)
            addElement("action", false)
            // True marks link and textBelowCTA as optional, so the input may omit them. Their
            // locals then stay null, and bits 8 and 0x10 stay clear.
            addElement("link", true)
            addElement("textBelowCTA", true)
        }

    /**
     * The nullable wrappers at indices 3 and 4 let an explicit null be read or written for the
     * optional elements. Indices 0 to 2 take plain non-null strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): CallToAction {
        val dec = decoder.beginStructure(descriptor)

        // One bit per decoded element, handed to the generated constructor
        var seen = 0
        var id: String? = null
        var label: String? = null
        var action: String? = null
        var link: String? = null
        var textBelowCTA: String? = null

        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    id = dec.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    label = dec.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }

                2 -> {
                    action = dec.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }

                3 -> {
                    // The current value of link is passed as the previous value. For input such as
                    // "link": null, the result is null but bit 8 is still set, which differs from
                    // an omitted link.
                    link = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer, link)
                    seen = seen or 8
                }

                4 -> {
                    textBelowCTA = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, textBelowCTA)
                    seen = seen or 0x10
                }

                // DECODE_DONE ends the loop once the decoder has no more elements for this
                // structure.
                CompositeDecoder.DECODE_DONE -> break

                else -> throw UnknownFieldException(index)
            }
        }

        // Closing the structure after the loop lets the decoder finish reading this object before
        // the constructor runs.
        dec.endStructure(descriptor)

        // Example: input with only id, label and action yields seen = 1 or 2 or 4 = 7, with link
        // and textBelowCTA null.
        return CallToAction(seen, id, label, action, link, textBelowCTA, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: CallToAction,
    ) {
        val out = encoder.beginStructure(descriptor)
        CallToAction.`write$Self$domain_prodRelease`(value, out, descriptor)
        out.endStructure(descriptor)
    }
}
