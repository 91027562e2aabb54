/*
 * Reads and writes NavigatorDestination.CSBagDestination as a three-element structure: a required
 * string planId, an optional nullable TaxRegion, and an optional nullable popupToScreen typed as
 * NavigatorDestination. Element serializers come from TaxRegion.serializer() and from the class's
 * `$childSerializers` array of lazily held serializers; childSerializers and deserialize both use
 * entry 2 of that array. Decoded elements are collected into locals and a bitmask, then passed
 * together to the constructor. serialize defers field output to write$Self.
 */
package com.valranor.android.shared.navigation.domain.model

import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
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
public object CSBagDestinationSerializer :
        GeneratedSerializer<NavigatorDestination.CSBagDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.CSBagDestination",
            this, 3).apply {
        // The false flag marks planId as not optional, unlike the two elements after it.
        addElement("planId", false)
        addElement("taxRegion", true)
        addElement("popupToScreen", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
            TaxRegion.serializer().nullable,
            NavigatorDestination.CSBagDestination.`$childSerializers`[2].value.nullable)
    override fun deserialize(decoder: Decoder): NavigatorDestination.CSBagDestination {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = NavigatorDestination.CSBagDestination.`$childSerializers`
        // bitMask0 marks which elements were present in the input
        var bitMask0 = 0
        var planId: String? = null
        var taxRegion: TaxRegion? = null
        var popupToScreen: NavigatorDestination? = null
        var done = false
        // Example: input holding planId and popupToScreen but no taxRegion gives a mask of 1 or 4
        // = 5, and taxRegion stays null.
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> done = true
                0 -> {
                    planId =
                            input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    taxRegion =
                            input.decodeNullableSerializableElement(descriptor, 1,
                                            TaxRegion.serializer(), taxRegion)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    popupToScreen =
                            input.decodeNullableSerializableElement(descriptor, 2,
                                            childSerializers[2].value, popupToScreen) as NavigatorDestination?
                    bitMask0 = bitMask0 or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return NavigatorDestination.CSBagDestination(bitMask0, planId, taxRegion, popupToScreen, null)
    }
    override fun serialize(encoder: Encoder, value: NavigatorDestination.CSBagDestination) {
        val output = encoder.beginStructure(descriptor)
        NavigatorDestination.CSBagDestination.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
