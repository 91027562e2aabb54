/*
 * Converts PaymentSubItems, a flat record of fourteen optional item fields such as names,
 * categories, prices and quantity, to and from kotlinx.serialization formats. The descriptor fixes
 * each name at an index from 0 to 13, and childSerializers supplies the matching element types.
 * deserialize walks the decoded indices into locals and builds the object, and serialize delegates
 * writing to the model. PaymentConfigSerializer uses this object for its nested items element, so
 * renaming or reordering elements here also changes that payload.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.serializers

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
object PaymentSubItemsSerializer : GeneratedSerializer<PaymentSubItems> {

    /**
     * All fourteen elements are optional. The index of each is its position in this list, and the
     * same position picks its bit in deserialize, which is 2 to the power of the index.
     */
    override val descriptor: SerialDescriptor =  PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems", PaymentSubItemsSerializer, 14).apply {
        addElement("itemId", true)
        addElement("itemName", true)
        addElement("affiliation", true)
        addElement("coupon", true)
        addElement("currency", true)
        addElement("discount", true)
        addElement("itemBrand", true)
        addElement("itemCategory", true)
        addElement("itemVariant", true)
        addElement("itemCategory2", true)
        addElement("price", true)
        addElement("quantity", true)
        addElement("itemCategory3", true)
        addElement("itemCategory4", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Types by index: 5 and 10 (discount, price) are nullable Double, 11 (quantity) is
        // nullable Int, and every other index is nullable String.
        return arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Double.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Double.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
    }

    /**
     * Each local starts as null, so an omitted element reaches the constructor as null with its
     * bit clear.
     */
    override fun deserialize(decoder: Decoder): PaymentSubItems {
        var itemId: String? = null
        var itemName: String? = null
        var affiliation: String? = null
        var coupon: String? = null
        var currency: String? = null
        var discount: Double? = null
        var itemBrand: String? = null
        var itemCategory: String? = null
        var itemVariant: String? = null
        var itemCategory2: String? = null
        var price: Double? = null
        var quantity: Int? = null
        var itemCategory3: String? = null
        var itemCategory4: String? = null
        // one bit per decoded element, handed to the generated constructor
        var seen: Int = 0
        var index: Int
        val composite:         CompositeDecoder = decoder.beginStructure(descriptor)
        // The loop takes elements in whatever order the format returns them, and each branch
        // stores one field and sets its bit.
        while (true) {
            index = composite.decodeElementIndex(descriptor)
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop, and absent elements keep their
            // initial values.
            if (index == -1) {
                break
            }
            // The nested checks test indices 0 through 13 in turn, so the innermost throw is
            // reached only for an index outside that range.
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                if (index != 5) {
                                    if (index != 6) {
                                        if (index != 7) {
                                            if (index != 8) {
                                                if (index != 9) {
                                                    if (index != 10) {
                                                        if (index != 11) {
                                                            if (index != 12) {
                                                                if (index != 13) {
                                                                    // An unexpected index aborts the whole decode, and
                                                                    // no partly filled object is returned.
                                                                    throw UnknownFieldException(index)
                                                                } else {
                                                                    itemCategory4 = composite.decodeNullableSerializableElement(descriptor, 13, String.serializer(), itemCategory4)
                                                                    // itemCategory4 at index 13 sets bit 8192 = 2^13,
                                                                    // the highest bit this mask uses.
                                                                    seen = seen or 8192
                                                                }
                                                            } else {
                                                                itemCategory3 = composite.decodeNullableSerializableElement(descriptor, 12, String.serializer(), itemCategory3)
                                                                // itemCategory3 and itemCategory4 sit at indices 12
                                                                // and 13, after price and quantity, so they are not
                                                                // next to itemCategory and itemCategory2 by index.
                                                                seen = seen or 4096
                                                            }
                                                        } else {
                                                            // quantity is the only integer element, and its bit
                                                            // is 2048 = 2^11.
                                                            quantity = composite.decodeNullableSerializableElement(descriptor, 11, Int.serializer(), quantity)
                                                            seen = seen or 2048
                                                        }
                                                    } else {
                                                        price = composite.decodeNullableSerializableElement(descriptor, 10, Double.serializer(), price)
                                                        seen = seen or 1024
                                                    }
                                                } else {
                                                    itemCategory2 = composite.decodeNullableSerializableElement(descriptor, 9, String.serializer(), itemCategory2)
                                                    seen = seen or 512
                                                }
                                            } else {
                                                itemVariant = composite.decodeNullableSerializableElement(descriptor, 8, String.serializer(), itemVariant)
                                                seen = seen or 256
                                            }
                                        } else {
                                            itemCategory = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), itemCategory)
                                            seen = seen or 128
                                        }
                                    } else {
                                        itemBrand = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), itemBrand)
                                        seen = seen or 64
                                    }
                                } else {
                                    discount = composite.decodeNullableSerializableElement(descriptor, 5, Double.serializer(), discount)
                                    seen = seen or 32
                                }
                            } else {
                                currency = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), currency)
                                seen = seen or 16
                            }
                        } else {
                            coupon = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), coupon)
                            seen = seen or 8
                        }
                    } else {
                        affiliation = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), affiliation)
                        seen = seen or 4
                    }
                } else {
                    itemName = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), itemName)
                    seen = seen or 2
                }
            } else {
                // A repeated key overwrites: the earlier value is passed in as the previous value
                // and replaced by the new decode.
                itemId = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), itemId)
                seen = seen or 1
            }
        }
        // endStructure closes this object in the decoder before the result is built, so a parent
        // decoder such as PaymentConfigSerializer's carries on after it.
        composite.endStructure(descriptor)
        // Arguments follow descriptor order after the mask and end with the null marker; for
        // example, input with itemId, price and quantity gives seen = 1 + 1024 + 2048 = 3073.
        return PaymentSubItems(seen, itemId, itemName, affiliation, coupon, currency, discount, itemBrand, itemCategory, itemVariant, itemCategory2, price, quantity, itemCategory3, itemCategory4, null)
    }

    override fun serialize(encoder: Encoder, value: PaymentSubItems): Unit {
        val composite:         CompositeEncoder = encoder.beginStructure(descriptor)
        // Encoding is delegated to the model's write method, and this object only opens and closes
        // the structure.
        PaymentSubItems.`write$Self$domain_prodRelease`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
