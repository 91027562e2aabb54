/*
 * Maps EstimateUpdates to and from a nine-element structure that mixes Currency amounts, plain
 * Strings, a LocalDate, a nested CouponDiscount and a list of Tax values. The init block defines
 * the element order and marks amountDue, newPlanAmount, nextBillingDate and nextAmountDue as
 * required; the rest are optional. deserialize keeps decoded values in one untyped array indexed
 * like the descriptor. It casts each slot back to its type when calling the EstimateUpdates
 * constructor, and passes a presence bitmask as seen0. Both deserialize and childSerializers take
 * the taxes serializer from slot 8 of EstimateUpdates.$childSerializers.
 */
package app.api.serializers2

import app.api.serializers.CurrencySerializer
import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.api.domain.subscription.domain.model.CouponDiscount
import com.valranor.android.shared.api.domain.subscription.domain.model.EstimateUpdates
import com.valranor.android.shared.api.domain.subscription.domain.model.LocalDateSerializer
import com.valranor.android.shared.api.domain.subscription.domain.model.Tax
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
import java.time.LocalDate

/**
 * Represents the **serializer** for the estimate updates class.
 *
 * Its elements are:
 *
 * - amountDue
 * - newPlanAmount
 * - status (optional)
 * - currencyCode (optional)
 * - nextBillingDate
 * - newPlanId (optional)
 * - nextAmountDue
 * - discount (optional)
 * - taxes (optional)
 */
@OptIn(InternalSerializationApi::class)
public object EstimateUpdatesSerializer : GeneratedSerializer<EstimateUpdates> {
    /**
     * Set in init. Its indexes 0 to 8 are the keys for the when branches, the values array, the
     * bitmask and the childSerializers array.
     */
    public override val descriptor: SerialDescriptor

    public override fun serialize(
        encoder: Encoder,
        value: EstimateUpdates
    ) {
        val target: kotlinx.serialization.encoding.CompositeEncoder = encoder.beginStructure(
            descriptor = this.descriptor
        )
        // All field output is delegated to EstimateUpdates.write$Self with this object's
        // descriptor, between beginStructure and endStructure.
        EstimateUpdates.`write$Self`(
            self = value,
            output = target,
            serialDesc = EstimateUpdatesSerializer.descriptor
        )
        target.endStructure(
            descriptor = this.descriptor
        )
    }

    init {
        val serialName: kotlin.String = "com.valranor.android.shared.api.domain.subscription.domain.model." +
                "EstimateUpdates"
        val generatedSerializer: GeneratedSerializer<EstimateUpdates> = this
        val elementsCount: kotlin.Int = 9
        val serialDescriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = serialName,
            generatedSerializer = generatedSerializer,
            elementsCount = elementsCount
        )
        // Required elements are at indexes 0, 1, 4 and 6. The others are marked optional, so the
        // input may leave them out.
        serialDescriptor.addElement(
            name = "amountDue",
            isOptional = false
        )
        serialDescriptor.addElement(
            name = "newPlanAmount",
            isOptional = false
        )
        serialDescriptor.addElement(
            name = "status",
            isOptional = true
        )
        serialDescriptor.addElement(
            name = "currencyCode",
            isOptional = true
        )
        serialDescriptor.addElement(
            name = "nextBillingDate",
            isOptional = false
        )
        serialDescriptor.addElement(
            name = "newPlanId",
            isOptional = true
        )
        serialDescriptor.addElement(
            name = "nextAmountDue",
            isOptional = false
        )
        serialDescriptor.addElement(
            name = "discount",
            isOptional = true
        )
        serialDescriptor.addElement(
            name = "taxes",
            isOptional = true
        )
        descriptor = serialDescriptor
    }

    public override fun deserialize(decoder: Decoder): EstimateUpdates {
        val dec: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(
            descriptor = this.descriptor
        )
        // Holds one slot per element, all null until decoded. An absent optional element is still
        // null when the constructor is called.
        val values = arrayOfNulls<Any>(
            size = 9
        )
        val flag: kotlin.Boolean = true
        var index: kotlin.Int = 0
        // Bits 1, 2, 16 and 64 belong to the required elements. Input carrying exactly those four
        // yields 1 + 2 + 16 + 64 = 83; with all nine present the mask is 511.
        var bits0: kotlin.Int = 0
        LoopLabel@do {
            index = dec.decodeElementIndex(
                descriptor = this.descriptor
            )
            when(index) {
                -1 -> {
                    break@LoopLabel
                }
                0 -> {
                    // amountDue, newPlanAmount and nextAmountDue all go through
                    // CurrencySerializer, each with its own slot as previousValue.
                    values[0] = dec.decodeSerializableElement(
                        descriptor = this.descriptor,
                        index = 0,
                        deserializer = CurrencySerializer,
                        previousValue = values[0]
                    )
                    bits0 = bits0 or 1
                }
                1 -> {
                    values[1] = dec.decodeSerializableElement(
                        descriptor = this.descriptor,
                        index = 1,
                        deserializer = CurrencySerializer,
                        previousValue = values[1]
                    )
                    bits0 = bits0 or 2
                }
                2 -> {
                    // status is decoded as a plain String, not as a nullable element; currencyCode
                    // and newPlanId are read the same way.
                    values[2] = dec.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 2
                    )
                    bits0 = bits0 or 4
                }
                3 -> {
                    values[3] = dec.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 3
                    )
                    bits0 = bits0 or 8
                }
                4 -> {
                    // nextBillingDate goes through LocalDateSerializer and lands in slot 4, later
                    // cast to LocalDate.
                    values[4] = dec.decodeSerializableElement(
                        descriptor = this.descriptor,
                        index = 4,
                        deserializer = LocalDateSerializer,
                        previousValue = values[4]
                    )
                    bits0 = bits0 or 16
                }
                5 -> {
                    values[5] = dec.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 5
                    )
                    bits0 = bits0 or 32
                }
                6 -> {
                    values[6] = dec.decodeSerializableElement(
                        descriptor = this.descriptor,
                        index = 6,
                        deserializer = CurrencySerializer,
                        previousValue = values[6]
                    )
                    bits0 = bits0 or 64
                }
                7 -> {
                    // discount and taxes are the only elements decoded as nullable. An explicit
                    // null leaves their slot null while still setting the bit.
                    values[7] = dec.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 7,
                        deserializer = CouponDiscountSerializer,
                        previousValue = values[7]
                    )
                    bits0 = bits0 or 128
                }
                8 -> {
                    // The taxes deserializer is read through .value from slot 8 of
                    // EstimateUpdates.$childSerializers. The decoded result is cast to List<Tax>
                    // when the object is built.
                    values[8] = dec.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 8,
                        deserializer = EstimateUpdates.`$childSerializers`[8].value,
                        previousValue = values[8]
                    )
                    bits0 = bits0 or 256
                }
                else -> {
                    // An index outside 0 to 8 ends decoding with UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }
        while (flag)
        dec.endStructure(
            descriptor = this.descriptor
        )
        // Each slot is cast to the nullable form of its element type, so slots left null by absent
        // elements pass the cast. seen0 is sent with them to mark which ones were present.
        return EstimateUpdates(
            seen0 = bits0,
            amountDueValue = values[0] as Currency?,
            newPlanAmountValue = values[1] as Currency?,
            statusValue = values[2] as kotlin.String?,
            currencyCodeValue = values[3] as kotlin.String?,
            nextBillingDate = values[4] as LocalDate?,
            newPlanIdValue = values[5] as kotlin.String?,
            nextAmountDueValue = values[6] as Currency?,
            discountValue = values[7] as CouponDiscount?,
            taxesValue = values[8] as kotlin.collections.List<Tax>?,
            serializationConstructorMarker = null
        )
    }

    /**
     * Serializers must be listed in descriptor order. Slot 8 casts the taxes serializer to
     * KSerializer<Any> to give it a concrete type argument before .nullable is applied.
     */
    public override fun childSerializers(): kotlin.Array<KSerializer<*>> {
        val childSerializerLazies = EstimateUpdates.`$childSerializers`
        return arrayOf<KSerializer<*>>(
            CurrencySerializer,
            CurrencySerializer,
            kotlin.String.serializer(),
            kotlin.String.serializer(),
            LocalDateSerializer,
            kotlin.String.serializer(),
            CurrencySerializer,
            CouponDiscountSerializer.nullable,
            (childSerializerLazies[8].value as KSerializer<Any>).nullable
        )
    }
}
