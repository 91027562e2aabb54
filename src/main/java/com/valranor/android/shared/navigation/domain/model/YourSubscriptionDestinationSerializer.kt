/*
 * Reads and writes NavigatorDestination.YourSubscriptionDestination as a two-element structure
 * where both elements are optional: a string planId and a nullable popupToScreen typed as
 * NavigatorDestination. The popupToScreen serializer comes from entry 1 of the class's lazily held
 * `$childSerializers` array. childSerializers wraps it in nullable, and deserialize passes it to
 * decodeNullableSerializableElement. The bitmask and both locals go to the constructor. serialize
 * delegates field output to write$Self within a beginStructure and endStructure pair.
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
public object YourSubscriptionDestinationSerializer :
        GeneratedSerializer<NavigatorDestination.YourSubscriptionDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.YourSubscriptionDestination",
            this, 2).apply {
        addElement("planId", true)
        addElement("popupToScreen", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
            NavigatorDestination.YourSubscriptionDestination.`$childSerializers`[1].value.nullable)
    override fun deserialize(decoder: Decoder): NavigatorDestination.YourSubscriptionDestination {
        val input = decoder.beginStructure(descriptor)
        // Read once before the loop, so every index-1 branch uses the same array.
        val childSerializers = NavigatorDestination.YourSubscriptionDestination.`$childSerializers`
        // bitMask0 marks which elements were present in the input
        var bitMask0 = 0
        var planId: String? = null
        var popupToScreen: NavigatorDestination? = null
        var done = false
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                // Example: only popupToScreen present gives mask 2 with planId null. Both present
                // give 3, and an empty structure gives 0.
                DECODE_DONE -> done = true
                0 -> {
                    planId =
                            input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    popupToScreen =
                            input.decodeNullableSerializableElement(descriptor, 1,
                                            childSerializers[1].value, popupToScreen) as NavigatorDestination?
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return NavigatorDestination.YourSubscriptionDestination(bitMask0, planId, popupToScreen, null)
    }
    override fun serialize(encoder: Encoder, value: NavigatorDestination.YourSubscriptionDestination) {
        val output = encoder.beginStructure(descriptor)
        NavigatorDestination.YourSubscriptionDestination.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
