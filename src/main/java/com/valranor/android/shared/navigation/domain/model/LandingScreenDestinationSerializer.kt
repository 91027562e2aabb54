/*
 * Converts LandingScreenDestination to and from serialized form as a single optional element, a
 * nullable CardObj written with CardObjSerializer. The descriptor, childSerializers and the decode
 * loop all place cardObj at index 0. Decoding reads cardObj, records its presence in a mask and
 * calls the constructor. Encoding opens a structure, lets the class's write$Self method write the
 * field, and then closes the structure.
 */
@file:OptIn(InternalSerializationApi::class)

package com.valranor.android.shared.navigation.domain.model

import app.home.serializers.CardObjSerializer
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object LandingScreenDestinationSerializer : GeneratedSerializer<NavigatorDestination.LandingScreenDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.navigation.domain.model.NavigatorDestination.LandingScreenDestination",this, 1).apply {
        addElement("cardObj",true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        // Wrapping CardObjSerializer with nullable matches the CardObj? type, so an explicit null
        // in the input decodes to null.
        return arrayOf(CardObjSerializer.nullable)
    }
    override fun deserialize(decoder: Decoder): NavigatorDestination.LandingScreenDestination {
        val descriptor2 = descriptor
        val beginStructure = decoder.beginStructure(descriptor2)
        var loop = true
        var i = 0
        var obj: CardObj? = null
        while (loop) {
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor2)
            if (decodeElementIndex == -1) {
                loop = false
            } else if (decodeElementIndex == 0) {
                // If the input has no cardObj, obj stays null and i stays 0, so the constructor
                // sees the element as missing. An explicit null that is read gives the same null
                // but with i = 1.
                obj = beginStructure.decodeNullableSerializableElement(
                    descriptor2, 0,
                    CardObjSerializer, obj
                ) as CardObj?
                i = 1 or i
            } else {
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(descriptor2)
        return NavigatorDestination.LandingScreenDestination(i,obj,null)
    }

    override fun serialize(encoder: Encoder, value: NavigatorDestination.LandingScreenDestination) {
        val descriptor2 = descriptor
        val beginStructure = encoder.beginStructure(descriptor2)
        NavigatorDestination.LandingScreenDestination.`write$Self$domain_prodRelease`(
            value,
            beginStructure,
            descriptor2
        )
        beginStructure.endStructure(descriptor2)
    }
}
