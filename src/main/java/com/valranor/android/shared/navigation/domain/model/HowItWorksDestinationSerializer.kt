/*
 * Converts a HowItWorksDestination to and from any kotlinx.serialization format as a two-element
 * structure: a Boolean isCoffeeSubscriber at index 0 and a nullable CardObj at index 1, both
 * marked optional. The descriptor, childSerializers and the decode loop all use this index order,
 * so reordering one without the others sends values to the wrong field. Decoding collects the
 * field values and a presence mask, then calls the class constructor. Encoding opens a structure
 * and lets the class's own write$Self method write the fields.
 */
@file:OptIn(InternalSerializationApi::class)

package com.valranor.android.shared.navigation.domain.model

import app.home.serializers.CardObjSerializer
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object HowItWorksDestinationSerializer : GeneratedSerializer<NavigatorDestination.HowItWorksDestination> {
    /**
     * Passing this lets the descriptor ask childSerializers for the element descriptors, and the
     * second argument true to addElement marks each element optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.navigation.domain.model.NavigatorDestination.HowItWorksDestination",this, 2).apply {
        addElement("isCoffeeSubscriber",true)
        addElement("cardObj",true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer(), CardObjSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): NavigatorDestination.HowItWorksDestination {
        val descriptor2 = descriptor
        val beginStructure = decoder.beginStructure(descriptor2)
        // z and obj start at false and null, and these are the values handed to the constructor
        // when an element is absent from the input.
        var z = false
        var obj: CardObj? = null
        var loop = true
        var i = 0
        while (loop) {
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor2)
            if (decodeElementIndex == -1) {
                loop = false
            } else if (decodeElementIndex == 0) {
                z = beginStructure.decodeBooleanElement(descriptor2, 0)
                // Each decoded element sets its bit in i. Input with only cardObj gives 2, and
                // input with both elements gives 1 or 2 = 3. The constructor receives this mask so
                // it can tell values that were read from ones that were missing.
                i = 1 or i
            } else if (decodeElementIndex == 1) {
                obj = beginStructure.decodeNullableSerializableElement(
                    descriptor2, 1,
                    CardObjSerializer, obj
                ) as CardObj?
                i = i or 2
            } else {
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(descriptor2)
        return NavigatorDestination.HowItWorksDestination(i,z,obj,null)
    }

    override fun serialize(encoder: Encoder, value: NavigatorDestination.HowItWorksDestination) {
        val descriptor2 = descriptor
        val beginStructure = encoder.beginStructure(descriptor2)
        NavigatorDestination.HowItWorksDestination.`write$Self$domain_prodRelease`(
            value,
            beginStructure,
            descriptor2
        )
        beginStructure.endStructure(descriptor2)
    }
}
