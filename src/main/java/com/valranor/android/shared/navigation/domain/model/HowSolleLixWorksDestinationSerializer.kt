/*
 * Converts HowSolleLixWorksDestination to and from serialized form as three optional elements: a
 * Boolean isSubscriber, a nullable CardObj and a nullable NavigatorDestination popupToScreen, so
 * one destination can carry another. The serializer for the third element is not named here; it is
 * taken from index 2 of the class's $childSerializers table, in both childSerializers and
 * deserialize. Decoding gathers the values and a presence mask, then calls the class constructor.
 * Encoding wraps the class's write$Self call in beginStructure and endStructure.
 */
@file:OptIn(InternalSerializationApi::class)

package com.valranor.android.shared.navigation.domain.model

import app.home.serializers.CardObjSerializer
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import kotlinx.serialization.DeserializationStrategy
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

/**
 * Hand-written kotlinx.serialization serializer for HowSolleLixWorksDestination; element order
 * here must match the constructor and the write$Self method.
 */
object HowSolleLixWorksDestinationSerializer : GeneratedSerializer<NavigatorDestination.HowSolleLixWorksDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.navigation.domain.model.NavigatorDestination.HowSolleLixWorksDestination",this, 3).apply {
        addElement("isSubscriber",true)
        addElement("cardObj",true)
        addElement("popupToScreen",true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries in $childSerializers are read through .value and cast to KSerializer. Only index
        // 2 is used, and it is wrapped with nullable because popupToScreen may be null.
        val localChildSerializers = NavigatorDestination.HowSolleLixWorksDestination.`$childSerializers`
        return arrayOf(
            Boolean.serializer(),
            CardObjSerializer.nullable, (localChildSerializers[2].value as KSerializer<*>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): NavigatorDestination.HowSolleLixWorksDestination {
        val descriptor2 = descriptor
        val beginStructure = decoder.beginStructure(descriptor2)
        val localChildSerializers = NavigatorDestination.HowSolleLixWorksDestination.`$childSerializers`
        var z = false
        var loop = true
        var i = 0
        var obj: CardObj? = null
        var obj2: NavigatorDestination? = null
        // Keys arrive in whatever order the format yields them, and the loop runs until
        // decodeElementIndex returns -1, which means decoding is done.
        while (loop) {
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor2)
            if (decodeElementIndex == -1) {
                loop = false
            } else if (decodeElementIndex == 0) {
                z = beginStructure.decodeBooleanElement(descriptor2, 0)
                i = 1 or i
            } else if (decodeElementIndex == 1) {
                obj = beginStructure.decodeNullableSerializableElement(
                    descriptor2, 1,
                    CardObjSerializer, obj
                ) as CardObj?
                i = i or 2
            } else if (decodeElementIndex == 2) {
                // The current obj2 is passed as the previous value, so if the key appears again
                // the serializer sees the earlier result.
                obj2 = beginStructure.decodeNullableSerializableElement(
                    descriptor2, 2,
                    localChildSerializers[2].value as DeserializationStrategy<*>, obj2
                ) as NavigatorDestination?
                i = i or 4
            } else {
                // Any other index, such as a code for an unrecognized key, stops decoding with
                // UnknownFieldException.
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(descriptor2)
        return NavigatorDestination.HowSolleLixWorksDestination(i,z, obj, obj2,null)
    }

    override fun serialize(encoder: Encoder, value: NavigatorDestination.HowSolleLixWorksDestination) {
        val descriptor2 = descriptor
        val beginStructure = encoder.beginStructure(descriptor2)
        NavigatorDestination.HowSolleLixWorksDestination.`write$Self$domain_prodRelease`(
            value,
            beginStructure,
            descriptor2
        )
        beginStructure.endStructure(descriptor2)
    }
}
