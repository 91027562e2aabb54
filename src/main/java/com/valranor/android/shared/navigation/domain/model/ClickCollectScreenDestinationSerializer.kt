/*
 * Reads and writes NavigatorDestination.ClickCollectScreenDestination as a one-element structure
 * whose optional element cardObj is a nullable CardObj. The same CardObj.serializer() appears
 * wrapped in nullable in childSerializers and unwrapped in deserialize, where
 * decodeNullableSerializableElement handles the null case itself. deserialize returns the object
 * built from the mask and cardObj. serialize leaves field output to write$Self inside a
 * beginStructure and endStructure pair.
 */
package com.valranor.android.shared.navigation.domain.model

import com.valranor.android.shared.api.domain.home.data.model.CardObj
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

@OptIn(InternalSerializationApi::class)
public object ClickCollectScreenDestinationSerializer :
        GeneratedSerializer<NavigatorDestination.ClickCollectScreenDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ClickCollectScreenDestination",
            this, 1).apply {
        // true marks cardObj optional. When it is absent, the loop ends with the mask at 0 and
        // cardObj null.
        addElement("cardObj", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(CardObj.serializer().nullable)
    override fun deserialize(decoder: Decoder): NavigatorDestination.ClickCollectScreenDestination {
        // bitMask0 marks which elements were present in the input
        var bitMask0 = 0
        var cardObj: CardObj? = null
        val input = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> done = true
                0 -> {
                    cardObj =
                            input.decodeNullableSerializableElement(descriptor, 0,
                                            CardObj.serializer(), cardObj)
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return NavigatorDestination.ClickCollectScreenDestination(bitMask0, cardObj, null)
    }
    override fun serialize(encoder: Encoder, value: NavigatorDestination.ClickCollectScreenDestination) {
        val output = encoder.beginStructure(descriptor)
        NavigatorDestination.ClickCollectScreenDestination.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
