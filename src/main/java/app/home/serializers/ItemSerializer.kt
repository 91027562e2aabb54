/*
 * Converts Item to and from kotlinx.serialization formats as four required elements: nullable
 * title and content strings, a non-null id string and a nullable icon handled by
 * NativeAppBannerImageSerializer. The descriptor, childSerializers and deserialize branches share
 * the index order title, content, id, icon, so id sits at index 2 rather than 0 as in the other
 * serializers here. Deserialize collects values and a presence mask before building the model;
 * serialize lets the model write its elements inside a structure.
 */
package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.Item
import com.valranor.android.shared.api.domain.home.data.model.NativeAppBannerImage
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

object ItemSerializer : GeneratedSerializer<Item> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.home.data.model.Item",
            ItemSerializer,
            4,
        ).apply {
            // All four elements are marked required, yet three of them are nullable. The input
            // must contain them, but title, content and icon may be null.
            addElement("title", false)
            addElement("content", false)
            addElement("id", false)
            addElement("icon", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer,
            NativeAppBannerImageSerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): Item {
        val dec = decoder.beginStructure(descriptor)

        // One bit per decoded element, handed to the generated constructor
        var seen = 0
        var title: String? = null
        var content: String? = null
        var id: String? = null
        var icon: NativeAppBannerImage? = null

        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    title = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer, title)
                    seen = seen or 1
                }

                1 -> {
                    content = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, content)
                    seen = seen or 2
                }

                2 -> {
                    // id is the only element read as a plain string, so it cannot be null.
                    id = dec.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }

                3 -> {
                    // The icon is decoded by NativeAppBannerImageSerializer in its own nested
                    // structure.
                    icon = dec.decodeNullableSerializableElement(descriptor, 3, NativeAppBannerImageSerializer, icon)
                    seen = seen or 8
                }

                CompositeDecoder.DECODE_DONE -> break

                else -> throw UnknownFieldException(index)
            }
        }

        dec.endStructure(descriptor)

        // Example: title null, with content, id and icon all present, gives seen = 0xF (15)
        // because an explicit null still sets bit 1.
        return Item(seen, title, content, id, icon, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: Item,
    ) {
        val out = encoder.beginStructure(descriptor)
        // Writing is done by Item's write$Self$domain_prodRelease with this descriptor, and
        // beginStructure and endStructure must bracket it.
        Item.`write$Self$domain_prodRelease`(value, out, descriptor)
        out.endStructure(descriptor)
    }
}
