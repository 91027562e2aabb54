/*
 * Converts PageCta to and from kotlinx.serialization formats with a four-element descriptor; its
 * order is shared by the names, childSerializers and decode branches. deserialize reads elements
 * until CompositeDecoder.DECODE_DONE, records each one in the index mask and builds PageCta from
 * them. serialize opens a structure, lets PageCta.write$Self emit the fields and then closes it.
 */
package app.zallarex.serializers

import com.valranor.android.shared.zallarex.domain.model.PageCta
import com.valranor.android.shared.zallarex.domain.model.PageCtaAction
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

object PageCtaSerializer: GeneratedSerializer<PageCta> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.shared.zallarex.domain.model.PageCta", this, 4).apply {
            addElement("reference", false)
            addElement("url", false)
            addElement("label", false)
            addElement("action", false)
        }

    /**
     * reference and url are nullable, label is a required plain string, and action uses the lazy
     * serializer at index 3 of PageCta.$childSerializers.
     */
    override fun childSerializers(): Array<out KSerializer<*>> {
        return arrayOf(StringSerializer.nullable, StringSerializer.nullable, StringSerializer, PageCta.`$childSerializers`[3].value)
    }

    override fun deserialize(decoder: Decoder): PageCta {
        val desc = PageCtaSerializer.descriptor
        val dec = decoder.beginStructure(desc)
        val childSerializers = PageCta.`$childSerializers`
        var reference: String? = null
        var url: String? = null
        var label: String? = null
        var action: PageCtaAction? = null
        // Bit mask of the elements read, passed on to the constructor
        var index = 0
        var running = true
        while (running) {
            // Any index other than DECODE_DONE or 0..3 throws UnknownFieldException with that
            // index.
            when (val i = dec.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> running = false
                0 -> {
                    reference = dec.decodeNullableSerializableElement(desc, 0, StringSerializer, reference)
                    index = index or 0x01
                }
                1 -> {
                    url = dec.decodeNullableSerializableElement(desc, 1, StringSerializer, url)
                    index = index or 0x02
                }
                2 -> {
                    label = dec.decodeStringElement(desc, 2)
                    index = index or 0x04
                }
                3 -> {
                    // The lazy serializer is untyped, so the decoded value is cast to a non-null
                    // PageCtaAction; an absent action leaves null and bit 0x08 clear.
                    action = dec.decodeSerializableElement(desc, 3, childSerializers[3].value, action) as PageCtaAction
                    index = index or 0x08
                }
                else -> throw UnknownFieldException(i)
            }
        }
        dec.endStructure(desc)
        return PageCta(index, reference, url, label, action, null)
    }

    override fun serialize(encoder: Encoder, value: PageCta) {
        val desc = PageCtaSerializer.descriptor
        val enc = encoder.beginStructure(desc)
        // Begin, write and end must happen in this order on the same composite encoder.
        PageCta.`write$Self`(value, enc, desc)
        enc.endStructure(desc)
    }
}
