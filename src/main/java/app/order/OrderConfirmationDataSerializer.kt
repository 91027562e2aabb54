/*
 * Converts OrderConfirmationData to and from any kotlinx.serialization format as a structure of 19
 * named elements. The descriptor fixes each element's name, index and optional flag.
 * childSerializers lists a serializer for each index in the same order, and deserialize relies on
 * those same indices when it reads. Decoding collects every element into a local, records in a
 * bitmask which indices arrived, and builds the object once the decoder reports the end of the
 * structure. Encoding opens a structure, lets OrderConfirmationData write its own elements into it
 * and then closes it, so that write routine and this descriptor must agree on indices.
 */
package app.order

import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmationData
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import serializers.ProfileSerializer
import app.shop.model.ShopSerializer
import app.pricing.PriceSerializer
import app.api.serializers.BottleDepositPriceSerializer

object OrderConfirmationDataSerializer : GeneratedSerializer<OrderConfirmationData> {
    /**
     * The third argument, 19, is the element count; it must equal the number of addElement calls
     * below and the length of the childSerializers array, because indices 0 to 18 are shared by
     * all three.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmationData",
        this,
        19
    ).apply {
        // Element indices follow call order, so profile is 0 and newLineItems is 18; inserting or
        // reordering a call shifts every later index, and the change must be mirrored in
        // childSerializers and in the when branches of deserialize.
        addElement("profile", false)
        addElement("shop", false)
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
        // The second argument marks an element optional: totalNet, totalTax,
        // totalBottleDepositPrice, totalCarrierBagFee and newLineItems may be absent from the
        // input, while the other fourteen are flagged as required.
        addElement("totalNet", true)
        addElement("totalTax", true)
        addElement("addCutlery", false)
        addElement("totalBottleDepositPrice", true)
        addElement("totalCarrierBagFee", true)
        addElement("newLineItems", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only index 18 comes from the class's own serializer table, read through .value when the
        // array is built, so the serializer for the newLineItems list is defined alongside
        // OrderConfirmationData rather than listed here.
        val childSerializers = OrderConfirmationData.`$childSerializers`
        // Array positions match descriptor indices; totalNet and totalTax (13 and 14) are wrapped
        // with .nullable to match the nullable decode used for them below, while the two
        // BottleDepositPrice slots (16 and 17) are not.
        return arrayOf(
            ProfileSerializer,
            ShopSerializer,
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
            childSerializers[18].value
        )
    }

    override fun deserialize(decoder: Decoder): OrderConfirmationData {
        val serialDescriptor = descriptor
        val beginStructure = decoder.beginStructure(serialDescriptor)
        val childSerializers = OrderConfirmationData.`$childSerializers`
        // Primitive slots start at 0 or false, so a Long or Boolean element missing from the input
        // reaches the constructor with that value rather than null.
        var pickupEndTimeInMillis: Long = 0
        var pickupStartTimeInMillis: Long = 0
        var canAddCutlery = false
        var addCutlery = false
        // Bit n is set once element n has been decoded
        var seenFields = 0
        // Object and string slots start as null, and each one stays null unless its element is
        // decoded.
        var profile: Profile? = null
        var shop: Shop? = null
        var marketLevelContactUsUrl: String? = null
        var orderId: String? = null
        var orderNumber: String? = null
        var orderType: String? = null
        var pickupEndTime: String? = null
        var pickupStartTime: String? = null
        var pickupTime: String? = null
        var totalGross: Price? = null
        var totalNet: Price? = null
        var totalTax: Price? = null
        var totalBottleDepositPrice: BottleDepositPrice? = null
        var totalCarrierBagFee: BottleDepositPrice? = null
        var newLineItems: List<*>? = null
        // Elements are handled in whatever order the decoder yields them, and the same index may
        // come more than once; the loop exits only through the -1 branch or an exception.
        while (true) {
            val decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor)
            when (decodeElementIndex) {
                -1 -> {
                    // -1 signals the end of the structure; endStructure closes the structure
                    // opened above before the result is built and returned.
                    beginStructure.endStructure(serialDescriptor)
                    // seenFields goes first, followed by the 19 decoded values in descriptor order
                    // and a trailing null; for example, an input holding only profile and shop
                    // arrives here with seenFields = 0x3 and every other value at its starting
                    // default.
                    return OrderConfirmationData(
                        seenFields,
                        profile,
                        shop,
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
                0 -> {
                    // The current value is passed as the previous value, so if profile appears
                    // twice the second decode is handed the first result; every serializable
                    // element below follows the same pattern.
                    profile = beginStructure.decodeSerializableElement(serialDescriptor, 0, ProfileSerializer, profile)
                    // Each branch sets bit n for element n, that is 1 shl n: profile is bit 0
                    // (0x1), totalGross at index 12 is 0x1000, and newLineItems at index 18 is
                    // 0x40000.
                    seenFields = seenFields or 0x1
                }
                1 -> {
                    shop = beginStructure.decodeSerializableElement(
                        serialDescriptor,
                        1,
                        ShopSerializer,
                        shop
                    )
                    seenFields = seenFields or 0x2
                }
                2 -> {
                    marketLevelContactUsUrl = beginStructure.decodeStringElement(serialDescriptor, 2)
                    seenFields = seenFields or 0x4
                }
                3 -> {
                    orderId = beginStructure.decodeStringElement(serialDescriptor, 3)
                    seenFields = seenFields or 0x8
                }
                4 -> {
                    orderNumber = beginStructure.decodeStringElement(serialDescriptor, 4)
                    seenFields = seenFields or 0x10
                }
                5 -> {
                    orderType = beginStructure.decodeStringElement(serialDescriptor, 5)
                    seenFields = seenFields or 0x20
                }
                6 -> {
                    pickupEndTime = beginStructure.decodeStringElement(serialDescriptor, 6)
                    seenFields = seenFields or 0x40
                }
                7 -> {
                    pickupStartTime = beginStructure.decodeStringElement(serialDescriptor, 7)
                    seenFields = seenFields or 0x80
                }
                8 -> {
                    pickupTime = beginStructure.decodeStringElement(serialDescriptor, 8)
                    seenFields = seenFields or 0x100
                }
                9 -> {
                    // Both millisecond timestamps are read as primitive Longs, independently of
                    // the string pickup times at indices 6 to 8.
                    pickupEndTimeInMillis = beginStructure.decodeLongElement(serialDescriptor, 9)
                    seenFields = seenFields or 0x200
                }
                10 -> {
                    pickupStartTimeInMillis = beginStructure.decodeLongElement(serialDescriptor, 10)
                    seenFields = seenFields or 0x400
                }
                11 -> {
                    canAddCutlery = beginStructure.decodeBooleanElement(serialDescriptor, 11)
                    seenFields = seenFields or 0x800
                }
                12 -> {
                    totalGross = beginStructure.decodeSerializableElement(
                        serialDescriptor,
                        12,
                        PriceSerializer,
                        totalGross
                    )
                    seenFields = seenFields or 0x1000
                }
                13 -> {
                    // totalNet and totalTax use the nullable decode, so an explicit null in the
                    // input is accepted and stored as null.
                    totalNet = beginStructure.decodeNullableSerializableElement(
                        serialDescriptor,
                        13,
                        PriceSerializer,
                        totalNet
                    )
                    seenFields = seenFields or 0x2000
                }
                14 -> {
                    totalTax = beginStructure.decodeNullableSerializableElement(
                        serialDescriptor,
                        14,
                        PriceSerializer,
                        totalTax
                    )
                    seenFields = seenFields or 0x4000
                }
                15 -> {
                    addCutlery = beginStructure.decodeBooleanElement(serialDescriptor, 15)
                    seenFields = seenFields or 0x8000
                }
                16 -> {
                    // Unlike indices 13 and 14, indices 16 and 17 use the non-null decode, so a
                    // value that is present must be a full BottleDepositPrice; index 17 reuses the
                    // same serializer for the carrier bag fee.
                    totalBottleDepositPrice = beginStructure.decodeSerializableElement(
                        serialDescriptor,
                        16,
                        BottleDepositPriceSerializer,
                        totalBottleDepositPrice
                    )
                    seenFields = seenFields or 0x10000
                }
                17 -> {
                    totalCarrierBagFee = beginStructure.decodeSerializableElement(
                        serialDescriptor,
                        17,
                        BottleDepositPriceSerializer,
                        totalCarrierBagFee
                    )
                    seenFields = seenFields or 0x20000
                }
                18 -> {
                    // The list serializer comes from the class's table and is cast to
                    // KSerializer<List<*>> so that its result fits the newLineItems slot; the cast
                    // does not check the element type.
                    newLineItems = beginStructure.decodeSerializableElement(
                        serialDescriptor,
                        18,
                        childSerializers[18].value as KSerializer<List<*>>,
                        newLineItems
                    )
                    seenFields = seenFields or 0x40000
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: OrderConfirmationData) {
        val serialDescriptor = descriptor
        val beginStructure = encoder.beginStructure(serialDescriptor)
        // Writing is delegated to OrderConfirmationData's own write routine, which receives the
        // open composite encoder and this descriptor; the call must sit between beginStructure and
        // endStructure.
        OrderConfirmationData.`write$Self$domain_prodRelease`(value, beginStructure, serialDescriptor)
        beginStructure.endStructure(serialDescriptor)
    }
}
