/*
 * Reads and writes NavigatorDestination.WebViewScreenDestination as a four-element structure. It
 * holds a required url string, a required Int pageTitle, an optional nullable NavigatorDestination
 * popupToScreen and an optional Boolean isPaymentMethods. The popupToScreen serializer is taken
 * from entry 2 of the class's `$childSerializers` array of Lazy values, in both childSerializers
 * and deserialize. Each decoded element sets one bit (1, 2, 4 or 8 by index), and the mask plus
 * the four locals build the object. serialize defers to write$Self between beginStructure and
 * endStructure.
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
public object WebViewScreenDestinationSerializer :
        GeneratedSerializer<NavigatorDestination.WebViewScreenDestination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.WebViewScreenDestination",
            this, 4).apply {
        addElement("url", false)
        addElement("pageTitle", false)
        addElement("popupToScreen", true)
        // Only the last two elements are optional; url and pageTitle carry false.
        addElement("isPaymentMethods", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
            IntSerializer,
            NavigatorDestination.WebViewScreenDestination.`$childSerializers`[2].value.nullable, BooleanSerializer)
    override fun deserialize(decoder: Decoder): NavigatorDestination.WebViewScreenDestination {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = NavigatorDestination.WebViewScreenDestination.`$childSerializers`
        // bitMask0 marks which elements were present in the input
        var bitMask0 = 0
        var url: String? = null
        // Primitives start at 0 and false, so only the mask shows whether pageTitle and
        // isPaymentMethods were read.
        var pageTitle: Int = 0
        var popupToScreen: NavigatorDestination? = null
        var isPaymentMethods: Boolean = false
        var done = false
        while (!done) {
            // Example: input with url, pageTitle and isPaymentMethods gives 1 or 2 or 8 = 11,
            // leaving popupToScreen null. All four elements give 15.
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> done = true
                0 -> {
                    url =
                            input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    pageTitle =
                            input.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    popupToScreen =
                            input.decodeNullableSerializableElement(descriptor, 2,
                                            childSerializers[2].value, popupToScreen) as NavigatorDestination?
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    isPaymentMethods =
                            input.decodeBooleanElement(descriptor, 3)
                    bitMask0 = bitMask0 or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return NavigatorDestination.WebViewScreenDestination(bitMask0, url, pageTitle, popupToScreen, isPaymentMethods, null)
    }
    override fun serialize(encoder: Encoder, value: NavigatorDestination.WebViewScreenDestination) {
        val output = encoder.beginStructure(descriptor)
        NavigatorDestination.WebViewScreenDestination.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
