/*
 * Converts MenuIngredientsScreenDestination to and from serialized form as a one-element structure
 * containing a non-optional String sku. The shape is the same as the other sku destinations, but
 * the descriptor's serial name is this class's own qualified name, and that is the name a format
 * sees for this type. Decoding collects sku and a presence mask for the constructor. Encoding
 * wraps the class's write$Self call in beginStructure and endStructure.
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

object MenuIngredientsScreenDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.MenuIngredientsScreenDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.navigation.domain.model.NavigatorDestination.MenuIngredientsScreenDestination",this, 1).apply {
        addElement("sku",false)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): NavigatorDestination.MenuIngredientsScreenDestination {
        val descriptor2 = descriptor
        val beginStructure = decoder.beginStructure(descriptor2)
        var obj: String? = null
        var loop = true
        var i = 0
        // The loop reads until decodeElementIndex returns -1. Reading sku gives i = 1; otherwise i
        // stays 0 and obj stays null.
        while (loop) {
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor2)
            if (decodeElementIndex == -1) {
                loop = false
            } else if (decodeElementIndex == 0) {
                obj = beginStructure.decodeStringElement(descriptor2, 0)
                i = 1 or i
            } else {
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(descriptor2)
        return NavigatorDestination.MenuIngredientsScreenDestination(i,obj,null)
    }

    override fun serialize(encoder: Encoder, value: NavigatorDestination.MenuIngredientsScreenDestination) {
        val descriptor2 = descriptor
        // beginStructure must open the composite encoder before write$Self writes sku into it, and
        // endStructure closes it afterward. Skipping either call leaves the output structure
        // unbalanced.
        val beginStructure = encoder.beginStructure(descriptor2)
        NavigatorDestination.MenuIngredientsScreenDestination.`write$Self$domain_prodRelease`(
            value,
            beginStructure,
            descriptor2
        )
        beginStructure.endStructure(descriptor2)
    }
}
