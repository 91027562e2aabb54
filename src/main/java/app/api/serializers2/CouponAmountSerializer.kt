/*
 * Converts CouponAmount values to and from a kotlinx.serialization structure of three nullable
 * elements: one Int and two Strings. The init block builds the descriptor that serialize,
 * deserialize and childSerializers all use. The element order set there (centAmount 0,
 * currencyCode 1, localisedPrice 2) is the index every other member relies on. Writing is handed
 * to CouponAmount's write$Self inside a begin/end structure pair. Reading collects each element
 * into a local, records which ones arrived in a bitmask, and passes both to the CouponAmount
 * constructor.
 */
package app.api.serializers2

import com.valranor.android.shared.api.domain.subscription.domain.model.CouponAmount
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
 * Represents the **serializer** for the coupon amount class.
 *
 * Its elements, all optional, are:
 *
 * - centAmount
 * - currencyCode
 * - localisedPrice
 */
@OptIn(InternalSerializationApi::class)
public object CouponAmountSerializer : GeneratedSerializer<CouponAmount> {
    /**
     * Assigned once in the init block. Its element positions must stay in step with the when
     * branches in deserialize and the array in childSerializers.
     */
    public override val descriptor: SerialDescriptor

    /**
     * Opens a structure, lets CouponAmount.write$Self emit the elements, then closes it.
     * endStructure must come after the write so the encoder can finish the object.
     */
    public override fun serialize(
        encoder: Encoder,
        value: CouponAmount
    ) {
        val target: kotlinx.serialization.encoding.CompositeEncoder = encoder.beginStructure(
            descriptor = this.descriptor
        )
        CouponAmount.`write$Self`(
            self = value,
            output = target,
            serialDesc = CouponAmountSerializer.descriptor
        )
        target.endStructure(
            descriptor = this.descriptor
        )
    }

    init {
        val serialName: kotlin.String = "com.valranor.android.shared.api.domain.subscription.domain.model." +
                "CouponAmount"
        val generatedSerializer: GeneratedSerializer<CouponAmount> = this
        // Must equal the number of addElement calls below. A new field needs this count raised,
        // plus a branch and a child serializer at the same index.
        val elementsCount: kotlin.Int = 3
        val serialDescriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = serialName,
            generatedSerializer = generatedSerializer,
            elementsCount = elementsCount
        )
        serialDescriptor.addElement(
            name = "centAmount",
            isOptional = true
        )
        serialDescriptor.addElement(
            name = "currencyCode",
            isOptional = true
        )
        serialDescriptor.addElement(
            name = "localisedPrice",
            isOptional = true
        )
        descriptor = serialDescriptor
    }

    public override fun deserialize(decoder: Decoder): CouponAmount {
        val dec: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(
            descriptor = this.descriptor
        )
        // Never changes, so the loop only exits through the break on index -1.
        val flag: kotlin.Boolean = true
        var index: kotlin.Int = 0
        // Holds one bit per element index, set when that element is decoded. Input holding only
        // centAmount and localisedPrice gives 1 or 4 = 5, which is passed to the constructor as
        // seen0.
        var bits0: kotlin.Int = 0
        var centAmount: kotlin.Int? = null
        var currencyCode: kotlin.String? = null
        var localisedPrice: kotlin.String? = null
        LoopLabel@do {
            // Returns the next element's position in the descriptor, or -1 once the structure has
            // no more elements. A key that appears twice yields its index twice; the later decode
            // replaces the earlier value and the bit stays set.
            index = dec.decodeElementIndex(
                descriptor = this.descriptor
            )
            when(index) {
                -1 -> {
                    break@LoopLabel
                }
                0 -> {
                    centAmount = dec.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 0,
                        deserializer = kotlin.Int.serializer(),
                        previousValue = centAmount
                    )
                    bits0 = bits0 or 1
                }
                1 -> {
                    currencyCode = dec.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 1,
                        deserializer = kotlin.String.serializer(),
                        previousValue = currencyCode
                    )
                    bits0 = bits0 or 2
                }
                2 -> {
                    localisedPrice = dec.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 2,
                        deserializer = kotlin.String.serializer(),
                        previousValue = localisedPrice
                    )
                    bits0 = bits0 or 4
                }
                else -> {
                    // Any index outside 0 to 2 aborts decoding and reports the offending index.
                    throw UnknownFieldException(index)
                }
            }
        }
        while (flag)
        // Closes the structure after the loop, before the result is built.
        dec.endStructure(
            descriptor = this.descriptor
        )
        return CouponAmount(
            seen0 = bits0,
            centAmount = centAmount,
            currencyCode = currencyCode,
            localisedPriceValue = localisedPrice,
            serializationConstructorMarker = null
        )
    }

    /**
     * Lists element serializers in descriptor order. One String serializer instance is reused for
     * both nullable String slots.
     */
    public override fun childSerializers(): kotlin.Array<KSerializer<*>> {
        val intSerializer: KSerializer<kotlin.Int?> = kotlin.Int.serializer().nullable
        val stringSerializer: KSerializer<kotlin.String> = kotlin.String.serializer()
        return arrayOf<KSerializer<*>>(
            intSerializer,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }
}
