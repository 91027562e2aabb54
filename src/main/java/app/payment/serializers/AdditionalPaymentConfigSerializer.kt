/*
 * Converts AdditionalPaymentConfig to and from any kotlinx.serialization format through the
 * GeneratedSerializer contract. The descriptor fixes the element names and their indices, and
 * childSerializers gives each index its type. deserialize reads elements by index into locals and
 * builds the object, and serialize hands the writing to the model's own write method. The
 * file-level suppression lets this package call that write method and the model's serialization
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.serializers

import com.valranor.android.shared.api.domain.payment.data.model.AdditionalPaymentConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AdditionalPaymentConfigSerializer : GeneratedSerializer<AdditionalPaymentConfig> {

    /**
     * The order of this list defines the indices 0 to 3 that deserialize and childSerializers use,
     * and every element is marked optional, so a format may omit any of them.
     */
    override val descriptor: SerialDescriptor =  PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.payment.data.model.AdditionalPaymentConfig", AdditionalPaymentConfigSerializer, 4).apply {
        addElement("bagId", true)
        addElement("locale", true)
        addElement("paymentId", true)
        addElement("paymentVersion", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // locale is the only non-nullable element, which is why deserialize reads it with
        // decodeStringElement instead of a nullable decode.
        return arrayOf(String.serializer().nullable, String.serializer(), String.serializer().nullable, Int.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): AdditionalPaymentConfig {
        var bagId: String? = null
        var locale: String? = null
        var paymentId: String? = null
        var paymentVersion: Int? = null
        // one bit per decoded element, handed to the generated constructor
        var seen: Int = 0
        var index: Int
        val composite:         CompositeDecoder = decoder.beginStructure(descriptor)
        while (true) {
            index = composite.decodeElementIndex(descriptor)
            // -1 is CompositeDecoder.DECODE_DONE, meaning the input has no more elements for this
            // structure.
            if (index == -1) {
                break
            }
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            throw UnknownFieldException(index)
                        } else {
                            // Each nullable decode passes the current value as the previous one,
                            // so a key repeated in the input replaces the earlier value.
                            paymentVersion = composite.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), paymentVersion)
                            seen = seen or 8
                        }
                    } else {
                        paymentId = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), paymentId)
                        seen = seen or 4
                    }
                } else {
                    locale = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
            } else {
                bagId = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), bagId)
                seen = seen or 1
            }
        }
        // endStructure runs after the loop so the format consumes the end of this object before
        // the result is built.
        composite.endStructure(descriptor)
        // Example: input holding only locale and paymentVersion leaves seen = 2 or 8 = 10, with
        // bagId and paymentId still null; the trailing null fills the constructor's marker
        // parameter.
        return AdditionalPaymentConfig(seen, bagId, locale, paymentId, paymentVersion, null)
    }

    override fun serialize(encoder: Encoder, value: AdditionalPaymentConfig): Unit {
        val composite:         CompositeEncoder = encoder.beginStructure(descriptor)
        AdditionalPaymentConfig.`write$Self$domain_prodRelease`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
