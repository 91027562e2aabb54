// The serializers use the serialization plugin's internal helpers directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.NativeAppProductList
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Maps NativeAppProductList to title, id and products at indices 0–2. All three are marked
 * required.
 */
object NativeAppProductListSerializer : GeneratedSerializer<NativeAppProductList> {
    /**
     * Unlike the other two entries, index 2 is not wrapped with nullable. A products value of null
     * is therefore not expected, which matches the non-nullable read in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        NativeAppProductList.`$childSerializers`[2].value
    )

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.home.data.model.NativeAppProductList", this, 3).apply {
        // title, id and products are all non-optional here, so a fully valid input sets bits 0, 1
        // and 2: 1 + 2 + 4 = 7.
        addElement("title", false)
        addElement("id", false)
        addElement("products", false)
    }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): NativeAppProductList {
        val dec = decoder.beginStructure(descriptor)
        // Holds the model's lazily created serializers. Only entry 2 is used below.
        val childSer = NativeAppProductList.`$childSerializers`

        var reading = true
        var seen = 0
        var title: String? = null
        var id: String? = null
        var products: List<*>? = null
        // Reading continues until decodeElementIndex returns -1. Any index other than 0–2 stops
        // decoding with UnknownFieldException.
        while (reading) {
            val i = dec.decodeElementIndex(descriptor)
            when (i) {
                0 -> title = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, title)
                1 -> id = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, id)
                // Uses decodeSerializableElement instead of the nullable form, so products is
                // decoded with the list serializer exactly as stored in $childSerializers[2].
                2 -> products = dec.decodeSerializableElement(descriptor, i, childSer[2].value as KSerializer<List<*>>, products)
                -1 -> reading = false
                else -> throw UnknownFieldException(i)
            }
            // One bit per decoded element, as the generated constructor expects
            if (i >= 0) seen = seen or (1 shl i)
        }
        // Ends the structure so the decoder is positioned after this object.
        dec.endStructure(descriptor)
        // Generated constructor: checks required fields and fills defaults for absent ones
        return NativeAppProductList(seen, title, id, products, null)
    }

    /**
     * Writes through the model's generated write$Self between beginStructure and endStructure.
     */
    override fun serialize(encoder: Encoder, value: NativeAppProductList) {
        val enc = encoder.beginStructure(descriptor)
        NativeAppProductList.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
