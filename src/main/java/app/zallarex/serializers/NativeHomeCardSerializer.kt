/*
 * Converts NativeHomeCard values to and from kotlinx.serialization formats through a
 * sixteen-element descriptor. The element names, their positions, the childSerializers array and
 * the branches in deserialize all use one index order, so moving an element in one place means
 * moving it in all of them. Decoding reads elements in whatever order the format yields them and
 * stores each in a local variable. It records each index in a bit mask, then passes the values and
 * the mask to NativeHomeCard's constructor. Encoding opens a structure, lets
 * NativeHomeCard.write$Self emit the fields and then closes it.
 */
package app.zallarex.serializers

import com.valranor.android.shared.zallarex.domain.model.HomeCardAction
import com.valranor.android.shared.zallarex.domain.model.Image
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import com.valranor.android.shared.zallarex.domain.model.PopupPurpose
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object NativeHomeCardSerializer: GeneratedSerializer<NativeHomeCard> {
    /**
     * Each addElement call passes false for isOptional, so all sixteen names are marked required
     * in the descriptor. The position of a call is the element's index; for example, "weight" is
     * index 14.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.shared.zallarex.domain.model.NativeHomeCard", this, 16).apply {
            addElement("reference", false)
            addElement("title", false)
            addElement("content", false)
            addElement("richContent", false)
            addElement("showToNonSubscriber", false)
            addElement("showToActiveSubscriber", false)
            addElement("showToCancelledSubscriber", false)
            addElement("showToPausedSubscriber", false)
            addElement("showOnHome", false)
            addElement("action", false)
            addElement("link", false)
            addElement("image", false)
            addElement("detailPage", false)
            addElement("marketingPreferences", false)
            addElement("weight", false)
            addElement("popupPurpose", false)
        }

    /**
     * Returns one serializer per element, in descriptor order; the descriptor takes its element
     * types from here. The nullable wrappers match the nullable decode calls below. Index 0
     * (reference), 13 (marketingPreferences) and 14 (weight) are not wrapped. Indices 3, 9, 13 and
     * 15 are taken from the lazy entries in NativeHomeCard.$childSerializers.
     */
    override fun childSerializers(): Array<out KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer.nullable, StringSerializer.nullable, NativeHomeCard.`$childSerializers`[3].value.nullable, BooleanSerializer.nullable, BooleanSerializer.nullable, BooleanSerializer.nullable, BooleanSerializer.nullable, BooleanSerializer.nullable, NativeHomeCard.`$childSerializers`[9].value.nullable, StringSerializer.nullable, ImageSerializer.nullable, NativeDetailPageSerializer.nullable, NativeHomeCard.`$childSerializers`[13].value, DoubleSerializer, NativeHomeCard.`$childSerializers`[15].value.nullable)
    }

    override fun deserialize(decoder: Decoder): NativeHomeCard {
        val descriptor = NativeHomeCardSerializer.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = NativeHomeCard.`$childSerializers`
        // Bit mask of the elements read, passed on to the constructor
        var seen = 0
        // Serves as the loop flag: 1 keeps reading, and it becomes 0 only when the decoder reports
        // -1 (CompositeDecoder.DECODE_DONE).
        var decodeElementIndex = 1
        // Every holder starts as null, or 0.0 for weight, and keeps that value if its element is
        // absent from the input; its bit in seen then stays clear.
        var popupPurpose: PopupPurpose? = null
        var reference: String? = null
        var title: String? = null
        var content: String? = null
        var richContent: List<*>? = null
        var showToNonSubscriber: Boolean? = null
        var showToActiveSubscriber: Boolean? = null
        var showToCancelledSubscriber: Boolean? = null
        var showToPausedSubscriber: Boolean? = null
        var showOnHome: Boolean? = null
        var action: HomeCardAction? = null
        var link: String? = null
        var image: Image? = null
        var detailPage: NativeDetailPage? = null
        var marketingPreferences: List<*>? = null
        var weight = 0.0
        while (decodeElementIndex != 0) {
            // The format chooses the next element index, so elements may arrive in any order. Any
            // index other than -1 or 0..15 ends in UnknownFieldException carrying that index.
            when (val decodeElementIndex2 = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> decodeElementIndex = 0
                0 -> {
                    // Read as a plain non-null string, matching the unwrapped StringSerializer at
                    // index 0 in childSerializers.
                    reference = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The current value is passed as the previous-value argument, which the
                    // library hands to the element serializer if the same element appears again.
                    title = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, title)
                    seen = seen or 2
                }
                2 -> {
                    content = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, content)
                    seen = seen or 4
                }
                3 -> {
                    // The lazy serializer is typed only as KSerializer<*>, so the result is cast
                    // back to List<*>. The list's element type is set by that serializer, not
                    // here.
                    richContent = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, childSerializers[3].value, richContent) as List<*>?
                    seen = seen or 8
                }
                4 -> {
                    showToNonSubscriber = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer, showToNonSubscriber)
                    seen = seen or 16
                }
                5 -> {
                    showToActiveSubscriber = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer, showToActiveSubscriber)
                    seen = seen or 32
                }
                6 -> {
                    showToCancelledSubscriber = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, BooleanSerializer, showToCancelledSubscriber)
                    seen = seen or 64
                }
                7 -> {
                    showToPausedSubscriber = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, BooleanSerializer, showToPausedSubscriber)
                    seen = seen or 128
                }
                8 -> {
                    showOnHome = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, BooleanSerializer, showOnHome)
                    seen = seen or 256
                }
                9 -> {
                    action = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, childSerializers[9].value, action) as HomeCardAction?
                    seen = seen or 512
                }
                10 -> {
                    link = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer, link)
                    seen = seen or 1024
                }
                11 -> {
                    image = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, ImageSerializer, image)
                    seen = seen or 2048
                }
                12 -> {
                    detailPage = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, NativeDetailPageSerializer, detailPage)
                    seen = seen or 4096
                }
                13 -> {
                    // Unlike most elements, marketingPreferences is decoded without a nullable
                    // wrapper and cast to a non-null List<*>, in line with index 13 in
                    // childSerializers.
                    marketingPreferences = compositeDecoder.decodeSerializableElement(descriptor, 13, childSerializers[13].value, marketingPreferences) as List<*>
                    seen = seen or 8192
                }
                14 -> {
                    // A missing weight stays 0.0. When present it sets bit 16384 (1 shl 14), and a
                    // payload with all sixteen elements ends with seen equal to 65535.
                    weight = compositeDecoder.decodeDoubleElement(descriptor, 14)
                    seen = seen or 16384
                }
                15 -> {
                    popupPurpose = compositeDecoder.decodeNullableSerializableElement(descriptor, 15, childSerializers[15].value, popupPurpose) as PopupPurpose?
                    seen = seen or 32768
                }
                else -> throw UnknownFieldException(decodeElementIndex2)
            }
        }
        // endStructure comes after the loop so the decoder finishes the enclosing object before
        // the result is built.
        compositeDecoder.endStructure(descriptor)
        // Arguments follow descriptor order with seen first; absent elements reach the constructor
        // as null (or 0.0), since no defaults are filled in here.
        return NativeHomeCard(seen, reference, title, content, richContent, showToNonSubscriber, showToActiveSubscriber, showToCancelledSubscriber, showToPausedSubscriber, showOnHome, action, link, image, detailPage, marketingPreferences, weight, popupPurpose, null)
    }

    /**
     * Writes nothing itself: it opens the structure with this descriptor,
     * NativeHomeCard.write$Self emits the fields, and output.endStructure closes it, in that
     * order.
     */
    override fun serialize(encoder: Encoder, value: NativeHomeCard) {
        NativeHomeCardSerializer.descriptor.let { desc ->
            encoder.beginStructure(desc).let { output ->
                NativeHomeCard.`write$Self`(value, output, desc)
                output.endStructure(desc)
            }
        }
    }
}
