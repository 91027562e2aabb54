/*
 * Converts PaymentConfig to and from kotlinx.serialization formats through the GeneratedSerializer
 * contract. The descriptor fixes six element names and their indices, and childSerializers
 * supplies each index's type. deserialize walks the decoded indices into locals, delegates the
 * nested items object to PaymentSubItemsSerializer and then calls the model's serialization
 * constructor with a bit mask of the elements it saw. serialize only opens and closes the
 * structure around the model's own write method.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.serializers

import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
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
object PaymentConfigSerializer : GeneratedSerializer<PaymentConfig> {

    /**
     * bagId, locale and isSubscription are declared non-optional, so inputs are expected to carry
     * them, while paymentFrom, couponId and items may be left out.
     */
    override val descriptor: SerialDescriptor =  PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig", PaymentConfigSerializer, 6).apply {
        addElement("bagId", false)
        addElement("locale", false)
        addElement("isSubscription", false)
        addElement("paymentFrom", true)
        addElement("couponId", true)
        addElement("items", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The items element reuses PaymentSubItemsSerializer, so a PaymentConfig carries at most
        // one nested sub-item object, not a list.
        return arrayOf(String.serializer(), String.serializer(), Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, PaymentSubItemsSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): PaymentConfig {
        var bagId: String? = null
        var locale: String? = null
        // isSubscription starts false, so if the element is absent the constructor receives false
        // with bit 4 clear in seen.
        var isSubscription: Boolean = false
        var paymentFrom: String? = null
        var couponId: String? = null
        var items: PaymentSubItems? = null
        // one bit per decoded element, handed to the generated constructor
        var seen: Int = 0
        var index: Int
        val composite:         CompositeDecoder = decoder.beginStructure(descriptor)
        while (true) {
            index = composite.decodeElementIndex(descriptor)
            if (index == -1) {
                break
            }
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                if (index != 5) {
                                    // An index beyond 5 does not match this descriptor, and
                                    // decoding stops with UnknownFieldException.
                                    throw UnknownFieldException(index)
                                } else {
                                    // PaymentSubItemsSerializer reads the whole nested object
                                    // here, and its own seen mask stays separate from this one.
                                    items = composite.decodeNullableSerializableElement(descriptor, 5, PaymentSubItemsSerializer, items)
                                    seen = seen or 32
                                }
                            } else {
                                couponId = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), couponId)
                                seen = seen or 16
                            }
                        } else {
                            paymentFrom = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), paymentFrom)
                            seen = seen or 8
                        }
                    } else {
                        isSubscription = composite.decodeBooleanElement(descriptor, 2)
                        seen = seen or 4
                    }
                } else {
                    locale = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
            } else {
                bagId = composite.decodeStringElement(descriptor, 0)
                seen = seen or 1
            }
        }
        composite.endStructure(descriptor)
        // Example: input with bagId, locale and couponId gives seen = 1 or 2 or 16 = 19;
        // isSubscription stays false, and paymentFrom and items stay null.
        return PaymentConfig(seen, bagId, locale, isSubscription, paymentFrom, couponId, items, null)
    }

    override fun serialize(encoder: Encoder, value: PaymentConfig): Unit {
        val composite:         CompositeEncoder = encoder.beginStructure(descriptor)
        // Writing is delegated to the model's own write method, and this serializer only opens and
        // closes the structure around it.
        PaymentConfig.`write$Self$domain_prodRelease`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
