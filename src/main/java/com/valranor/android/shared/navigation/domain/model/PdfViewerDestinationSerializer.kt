/*
 * Converts NavigatorDestination.PdfViewerDestination, whose single String element fileName is
 * optional. deserialize keeps no seen mask and makes no missing-field check; it only remembers
 * fileName if the decoder reports it. serialize defers to the class's write$Self.
 */
package com.valranor.android.shared.navigation.domain.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PdfViewerDestinationSerializer :
    GeneratedSerializer<NavigatorDestination.PdfViewerDestination> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.navigation.domain.model.NavigatorDestination.PdfViewerDestination",
            this,
            1,
        ).apply {
            // Optional, so input without fileName is accepted.
            addElement("fileName", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): NavigatorDestination.PdfViewerDestination {
        // Null here means the element was absent from the input.
        var fileName: String? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // Read as a non-null string, and a repeated key keeps the last value. Example:
                    // {} leaves fileName null, so the no-argument constructor is used;
                    // {"fileName":"a.pdf"} passes "a.pdf".
                    0 -> fileName = decodeStringElement(descriptor, 0)
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The file name is optional; when absent the class default applies
        return fileName?.let { NavigatorDestination.PdfViewerDestination(fileName = it) }
            ?: NavigatorDestination.PdfViewerDestination()
    }

    /**
     * The writing goes through write$Self inside a single encodeStructure call.
     */
    override fun serialize(encoder: Encoder, value: NavigatorDestination.PdfViewerDestination) {
        encoder.encodeStructure(descriptor) {
            NavigatorDestination.PdfViewerDestination.`write$Self`(value, this, descriptor)
        }
    }
}
