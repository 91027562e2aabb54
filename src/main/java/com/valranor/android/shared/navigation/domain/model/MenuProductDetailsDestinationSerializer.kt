/*
 * Converts MenuProductDetailsDestination to and from serialized form as a structure whose only
 * element is the String sku, declared non-optional. Decoding reads sku into a nullable local,
 * tracks in a mask whether it appeared, and passes both to the class constructor. Encoding
 * delegates field writing to the class's write$Self method between beginStructure and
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

object MenuProductDetailsDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.MenuProductDetailsDestination> {
    /**
     * The count 1 passed to PluginGeneratedSerialDescriptor must equal the number of addElement
     * calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.navigation.domain.model.NavigatorDestination.MenuProductDetailsDestination",this, 1).apply {
        addElement("sku",false)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): NavigatorDestination.MenuProductDetailsDestination {
        val descriptor2 = descriptor
        val beginStructure = decoder.beginStructure(descriptor2)
        var obj: String? = null
        var loop = true
        var i = 0
        while (loop) {
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor2)
            if (decodeElementIndex == -1) {
                loop = false
            } else if (decodeElementIndex == 0) {
                // decodeStringElement reads the value at index 0 as a plain String. If the sku key
                // repeats, the later value overwrites the earlier one and sets the same bit again.
                obj = beginStructure.decodeStringElement(descriptor2, 0)
                i = 1 or i
            } else {
                // Any index other than 0 or -1 ends decoding with UnknownFieldException.
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(descriptor2)
        return NavigatorDestination.MenuProductDetailsDestination(i,obj,null)
    }

    override fun serialize(encoder: Encoder, value: NavigatorDestination.MenuProductDetailsDestination) {
        val descriptor2 = descriptor
        val beginStructure = encoder.beginStructure(descriptor2)
        NavigatorDestination.MenuProductDetailsDestination.`write$Self$domain_prodRelease`(
            value,
            beginStructure,
            descriptor2
        )
        beginStructure.endStructure(descriptor2)
    }
}
