/*
 * Converts OrderHistoryItem to and from a structure of 19 elements. These mix strings, Longs and
 * booleans with nested Profile, Price and BottleDepositPrice objects and a list. The descriptor
 * fixes names, indices and which elements are optional, and childSerializers supplies the matching
 * serializer per index. deserialize decodes each reported index into a local variable, delegating
 * nested objects to their own serializers, and sets one bit per index in the seen mask. It then
 * builds the item from the mask and values. serialize brackets the model's
 * write$Self$domain_prodRelease call with beginStructure and endStructure.
 */
package app.serializers.orderhistory

import app.api.serializers.BottleDepositPriceSerializer
import app.pricing.PriceSerializer
import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import serializers.ProfileSerializer

object OrderHistoryItemSerializer: GeneratedSerializer<OrderHistoryItem> {
    /**
     * Element order here sets indices 0 to 18. Those indices must agree with childSerializers and
     * with the when branches in deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem", this, 19)
            .apply {
                addElement("profile", false)
                addElement("shopId", false)
                addElement("marketLevelContactUsUrl", false)
                addElement("orderId", false)
                addElement("orderNumber", false)
                addElement("orderType", false)
                addElement("pickupEndTime", false)
                addElement("pickupStartTime", false)
                addElement("pickupTime", false)
                addElement("pickupEndTimeInMillis", false)
                addElement("pickupStartTimeInMillis", false)
                addElement("canAddCutlery", false)
                addElement("totalGross", false)
                // totalNet, totalTax, totalBottleDepositPrice, totalCarrierBagFee and newLineItems
                // are flagged optional (true), so the input may omit them. The other fourteen
                // elements are marked required.
                addElement("totalNet", true)
                addElement("totalTax", true)
                addElement("addCutlery", false)
                addElement("totalBottleDepositPrice", true)
                addElement("totalCarrierBagFee", true)
                addElement("newLineItems", true)
            }

    /**
     * Each array entry matches the element at the same descriptor index. Indices 13 and 14 are
     * wrapped with nullable so a null Price can be encoded.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ProfileSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            LongSerializer,
            LongSerializer,
            BooleanSerializer,
            PriceSerializer,
            PriceSerializer.nullable,
            PriceSerializer.nullable,
            BooleanSerializer,
            BottleDepositPriceSerializer,
            BottleDepositPriceSerializer,
            OrderHistoryItem.`$childSerializers`[18].value as KSerializer<*>
        )
    }

    override fun deserialize(decoder: Decoder): OrderHistoryItem {
        val copmositeDecoder = decoder.beginStructure(descriptor)

        // bit mask of the elements that were decoded
        var seen = 0
        var profile: Profile? = null
        var shopId: String? = null
        var marketLevelContactUsUrl: String? = null
        var orderId: String? = null
        var orderNumber: String? = null
        var pickupEndTime: String? = null
        var pickupStartTime: String? = null
        var pickupTime: String? = null
        var pickupEndTimeInMillis = 0L
        var pickupStartTimeInMillis = 0L
        // orderType is declared after the millis fields but is decoded at index 5. It is passed to
        // the constructor right after orderNumber, following index order.
        var orderType: String? = null
        var canAddCutlery = false
        var totalGross: Price? = null
        var totalNet: Price? = null
        var totalTax: Price? = null
        var addCutlery = false
        var totalBottleDepositPrice: BottleDepositPrice? = null
        var totalCarrierBagFee: BottleDepositPrice? = null
        // Every object and string variable starts null and stays null if its element is absent.
        // The Longs default to 0 and the booleans to false.
        var newLineItems: List<*>? = null

        // Elements come in input order. A repeated index overwrites the stored value and leaves
        // its mask bit set.
        loop@ while (true) {
            when (val index =
                copmositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The current profile is passed as the previous value, which the format may
                    // merge into. On a first read it is null.
                    profile = copmositeDecoder.decodeSerializableElement(descriptor, index, ProfileSerializer, profile)
                    seen = seen or 1
                }
                1 -> {
                    shopId = copmositeDecoder.decodeStringElement(descriptor, index)
                    seen = seen or 2
                }
                2 -> {
                    marketLevelContactUsUrl = copmositeDecoder.decodeStringElement(descriptor, index)
                    seen = seen or 4
                }
                3 -> {
                    orderId = copmositeDecoder.decodeStringElement(descriptor, index)
                    seen = seen or 8
                }
                4 -> {
                    orderNumber = copmositeDecoder.decodeStringElement(descriptor, index)
                    seen = seen or 0x10
                }
                5 -> {
                    orderType = copmositeDecoder.decodeStringElement(descriptor, index)
                    seen = seen or 0x20
                }
                6 -> {
                    pickupEndTime = copmositeDecoder.decodeStringElement(descriptor, index)
                    seen = seen or 0x40
                }
                7 -> {
                    pickupStartTime = copmositeDecoder.decodeStringElement(descriptor, index)
                    seen = seen or 0x80
                }
                8 -> {
                    pickupTime = copmositeDecoder.decodeStringElement(descriptor, index)
                    seen = seen or 0x100
                }
                9 -> {
                    pickupEndTimeInMillis = copmositeDecoder.decodeLongElement(descriptor, index)
                    seen = seen or 0x200
                }
                10 -> {
                    pickupStartTimeInMillis = copmositeDecoder.decodeLongElement(descriptor, index)
                    seen = seen or 0x400
                }
                11 -> {
                    canAddCutlery = copmositeDecoder.decodeBooleanElement(descriptor, index)
                    seen = seen or 0x800
                }
                12 -> {
                    totalGross = copmositeDecoder.decodeSerializableElement(descriptor, index, PriceSerializer, totalGross)
                    seen = seen or 0x1000
                }
                13 -> {
                    // decodeNullableSerializableElement accepts an encoded null for totalNet,
                    // which is one of the two nullable-wrapped child serializers.
                    totalNet = copmositeDecoder.decodeNullableSerializableElement(descriptor, index, PriceSerializer, totalNet)
                    seen = seen or 0x2000
                }
                14 -> {
                    totalTax = copmositeDecoder.decodeNullableSerializableElement(descriptor, index, PriceSerializer, totalTax)
                    seen = seen or 0x4000
                }
                15 -> {
                    addCutlery = copmositeDecoder.decodeBooleanElement(descriptor, index)
                    seen = seen or 0x8000
                }
                16 -> {
                    // Both the bottle deposit and the carrier bag fee are decoded with
                    // BottleDepositPriceSerializer, so they share one nested shape.
                    totalBottleDepositPrice = copmositeDecoder.decodeSerializableElement(descriptor, index, BottleDepositPriceSerializer,
                        totalBottleDepositPrice
                    )
                    seen = seen or 0x10000
                }
                17 -> {
                    totalCarrierBagFee = copmositeDecoder.decodeSerializableElement(descriptor, index, BottleDepositPriceSerializer,
                        totalCarrierBagFee
                    )
                    seen = seen or 0x20000
                }
                18 -> {
                    // The cast to KSerializer<List<*>> lets decodeSerializableElement return a
                    // list typed to match newLineItems.
                    newLineItems = copmositeDecoder.decodeSerializableElement(descriptor, index,
                        OrderHistoryItem.`$childSerializers`[18].value as KSerializer<List<*>>,
                        newLineItems
                    )
                    seen = seen or 0x40000
                }
                else -> {
                    // Any index above 18 ends decoding with UnknownFieldException before
                    // endStructure runs.
                    throw UnknownFieldException(index)
                }
            }
        }

        // Closes the structure once DECODE_DONE is seen, pairing with beginStructure at the top.
        copmositeDecoder.endStructure(descriptor)


        // When all 19 elements are read, seen is 2^19 - 1 = 0x7FFFF = 524287. If only the five
        // optional ones are missing, it is 0xFFF | 0x8000 = 0x8FFF = 36863. Arguments follow
        // descriptor index order after the mask.
        return OrderHistoryItem(
            seen,
            profile,
            shopId,
            marketLevelContactUsUrl,
            orderId,
            orderNumber,
            orderType,
            pickupEndTime,
            pickupStartTime,
            pickupTime,
            pickupEndTimeInMillis,
            pickupStartTimeInMillis,
            canAddCutlery,
            totalGross,
            totalNet,
            totalTax,
            addCutlery,
            totalBottleDepositPrice,
            totalCarrierBagFee,
            newLineItems,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: OrderHistoryItem) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        OrderHistoryItem.`write$Self$domain_prodRelease`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
