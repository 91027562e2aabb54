/*
 * Reads and writes NavigatorDestination.BaristaMenuDestination as a kotlinx.serialization
 * structure with two elements, pageId and id, both marked optional. The descriptor fixes each
 * element's name and index. childSerializers lists the element serializers in that same index
 * order. deserialize walks the decoder's element indices and records each element it reads in a
 * bitmask, which goes to the class's constructor along with the values. serialize leaves the field
 * writing to the class's write$Self, called between beginStructure and endStructure.
 */
package com.valranor.android.shared.navigation.domain.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
public object BaristaMenuDestinationSerializer :
        GeneratedSerializer<NavigatorDestination.BaristaMenuDestination> {
    /**
     * Element indices follow addElement order, so pageId is 0 and id is 1. The count 2 passed here
     * must match the number of addElement calls and the index branches in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.BaristaMenuDestination",
            this, 2).apply {
        addElement("pageId", true)
        addElement("id", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
            StringSerializer.nullable)
    override fun deserialize(decoder: Decoder): NavigatorDestination.BaristaMenuDestination {
        // bitMask0 marks which elements were present in the input
        var bitMask0 = 0
        var pageId: String? = null
        var id: String? = null
        val input = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            // Indices arrive in input order, not descriptor order, and the loop ends normally only
            // on DECODE_DONE; any other unlisted index falls to the else branch. With only id
            // present the mask is 2, and with both present it is 3.
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> done = true
                0 -> {
                    pageId =
                            input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    id =
                            input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, id)
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return NavigatorDestination.BaristaMenuDestination(bitMask0, pageId, id, null)
    }
    override fun serialize(encoder: Encoder, value: NavigatorDestination.BaristaMenuDestination) {
        val output = encoder.beginStructure(descriptor)
        NavigatorDestination.BaristaMenuDestination.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
