/*
 * Converts IngredientsScreenDestination to and from serialized form as a one-element structure
 * holding the String sku. Unlike the cardObj elements in the other destinations, sku is added with
 * optional set to false. Decoding reads sku into obj and sets bit 1 in a mask before calling the
 * constructor. Encoding defers to the class's write$Self method between beginStructure and
 * endStructure.
 */
@file:OptIn(InternalSerializationApi::class)

package com.valranor.android.shared.navigation.domain.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object IngredientsScreenDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.IngredientsScreenDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.navigation.domain.model.NavigatorDestination.IngredientsScreenDestination",this, 1).apply {
        addElement("sku",false)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): NavigatorDestination.IngredientsScreenDestination {
        val descriptor2 = descriptor
        val beginStructure = decoder.beginStructure(descriptor2)
        // If the input has no sku, obj stays null and i stays 0. The constructor receives both
        // values and decides what happens in that case.
        var obj: String? = null
        var loop = true
        var i = 0
        while (loop) {
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor2)
            if (decodeElementIndex == -1) {
                loop = false
            } else if (decodeElementIndex == 0) {
                obj = beginStructure.decodeStringElement(descriptor2, 0)
                i = 1 or i
            } else {
                // Any index other than 0 or -1 ends decoding with UnknownFieldException carrying
                // that index.
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        // endStructure must follow the loop so the decoder can close the structure it opened
        // before the object is built.
        beginStructure.endStructure(descriptor2)
        return NavigatorDestination.IngredientsScreenDestination(i,obj,null)
    }

    override fun serialize(encoder: Encoder, value: NavigatorDestination.IngredientsScreenDestination) {
        val descriptor2 = descriptor
        val beginStructure = encoder.beginStructure(descriptor2)
        NavigatorDestination.IngredientsScreenDestination.`write$Self$domain_prodRelease`(
            value,
            beginStructure,
            descriptor2
        )
        beginStructure.endStructure(descriptor2)
    }
}
