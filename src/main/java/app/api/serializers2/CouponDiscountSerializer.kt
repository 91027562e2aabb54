/*
 * Reads and writes CouponDiscount as a five-element structure whose second element is a nested
 * CouponAmount, handled by CouponAmountSerializer. The init block fixes the element order
 * description, amount, couponId, discountPercentage, discountType as indexes 0 to 4. deserialize,
 * childSerializers and the bitmask all follow that numbering. serialize wraps
 * CouponDiscount.write$Self in a structure. deserialize loops over the element indexes the decoder
 * reports, decodes each into a nullable local, and hands the locals and a presence mask to the
 * CouponDiscount constructor.
 */
package app.api.serializers2

import com.valranor.android.shared.api.domain.subscription.domain.model.CouponAmount
import com.valranor.android.shared.api.domain.subscription.domain.model.CouponDiscount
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
 * Represents the **serializer** for the coupon discount class.
 *
 * Its elements, all optional, are:
 *
 * - description
 * - amount
 * - couponId
 * - discountPercentage
 * - discountType
 */
@OptIn(InternalSerializationApi::class)
public object CouponDiscountSerializer : GeneratedSerializer<CouponDiscount> {
    /**
     * Built in init and passed to every encode and decode call here. Moving an element here means
     * moving its branch index, its bit and its childSerializers slot together.
     */
    public override val descriptor: SerialDescriptor

    /**
     * The same descriptor goes to beginStructure, write$Self and endStructure, so the encoder sees
     * one shape from start to end.
     */
    public override fun serialize(
        encoder: Encoder,
        value: CouponDiscount
    ) {
        val target: kotlinx.serialization.encoding.CompositeEncoder = encoder.beginStructure(
            descriptor = this.descriptor
        )
        CouponDiscount.`write$Self`(
            self = value,
            output = target,
            serialDesc = CouponDiscountSerializer.descriptor
        )
        target.endStructure(
            descriptor = this.descriptor
        )
    }

    init {
        val serialName: kotlin.String = "com.valranor.android.shared.api.domain.subscription.domain.model." +
                "CouponDiscount"
        val generatedSerializer: GeneratedSerializer<CouponDiscount> = this
        // Five elements, matching the five addElement calls, the five when branches and the five
        // entries in childSerializers.
        val elementsCount: kotlin.Int = 5
        val serialDescriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = serialName,
            generatedSerializer = generatedSerializer,
            elementsCount = elementsCount
        )
        serialDescriptor.addElement(
            name = "description",
            isOptional = true
        )
        serialDescriptor.addElement(
            name = "amount",
            isOptional = true
        )
        serialDescriptor.addElement(
            name = "couponId",
            isOptional = true
        )
        serialDescriptor.addElement(
            name = "discountPercentage",
            isOptional = true
        )
        serialDescriptor.addElement(
            name = "discountType",
            isOptional = true
        )
        descriptor = serialDescriptor
    }

    public override fun deserialize(decoder: Decoder): CouponDiscount {
        val dec: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(
            descriptor = this.descriptor
        )
        val flag: kotlin.Boolean = true
        var index: kotlin.Int = 0
        // Bit n is set when element n is read: description 1, amount 2, couponId 4,
        // discountPercentage 8, discountType 16. Input with only couponId and discountPercentage
        // yields 4 or 8 = 12, which the constructor receives as seen0.
        var bits0: kotlin.Int = 0
        var description: kotlin.String? = null
        var amount: CouponAmount? = null
        var couponId: kotlin.String? = null
        var discountPercentage: kotlin.Int? = null
        var discountType: kotlin.String? = null
        // Ends only at index -1, since flag never changes. Elements may arrive in any order; each
        // is routed by its index.
        LoopLabel@do {
            index = dec.decodeElementIndex(
                descriptor = this.descriptor
            )
            when(index) {
                -1 -> {
                    break@LoopLabel
                }
                0 -> {
                    description = dec.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 0,
                        deserializer = kotlin.String.serializer(),
                        previousValue = description
                    )
                    bits0 = bits0 or 1
                }
                1 -> {
                    // Delegates the nested object to CouponAmountSerializer, passing the earlier
                    // amount as previousValue in case the key repeats. An explicit null leaves
                    // amount null but still sets bit 2.
                    amount = dec.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 1,
                        deserializer = CouponAmountSerializer,
                        previousValue = amount
                    )
                    bits0 = bits0 or 2
                }
                2 -> {
                    couponId = dec.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 2,
                        deserializer = kotlin.String.serializer(),
                        previousValue = couponId
                    )
                    bits0 = bits0 or 4
                }
                3 -> {
                    discountPercentage = dec.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 3,
                        deserializer = kotlin.Int.serializer(),
                        previousValue = discountPercentage
                    )
                    bits0 = bits0 or 8
                }
                4 -> {
                    discountType = dec.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 4,
                        deserializer = kotlin.String.serializer(),
                        previousValue = discountType
                    )
                    bits0 = bits0 or 16
                }
                else -> {
                    // Indexes other than 0 to 4 stop decoding with an UnknownFieldException
                    // carrying the index.
                    throw UnknownFieldException(index)
                }
            }
        }
        while (flag)
        dec.endStructure(
            descriptor = this.descriptor
        )
        return CouponDiscount(
            seen0 = bits0,
            description = description,
            amount = amount,
            couponId = couponId,
            discountPercentage = discountPercentage,
            discountType = discountType,
            serializationConstructorMarker = null
        )
    }

    /**
     * Order here must mirror the descriptor. Slot 1 is the nullable CouponAmountSerializer and
     * slot 3 is the nullable Int; the other three share one String serializer made nullable.
     */
    public override fun childSerializers(): kotlin.Array<KSerializer<*>> {
        val stringSerializer: KSerializer<kotlin.String> = kotlin.String.serializer()
        return arrayOf<KSerializer<*>>(
            stringSerializer.nullable,
            CouponAmountSerializer.nullable,
            stringSerializer.nullable,
            kotlin.Int.serializer().nullable,
            stringSerializer.nullable
        )
    }
}
