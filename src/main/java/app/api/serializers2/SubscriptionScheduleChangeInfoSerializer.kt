/*
 * Encodes and decodes SubscriptionScheduleChangeInfo as a four-element structure: two Strings, a
 * LocalDate read by LocalDateSerializer, and a Price read by PriceSerializer. The init block fixes
 * planId, planName, nextBillingAt and price at indexes 0 to 3, all required, and deserialize and
 * childSerializers follow that numbering. serialize delegates field output to
 * SubscriptionScheduleChangeInfo.write$Self. deserialize decodes elements in whatever order the
 * decoder reports them, records one bit per element, and builds the object through its constructor
 * with that mask.
 */
package app.api.serializers2

import app.pricing.PriceSerializer
import com.valranor.android.shared.api.domain.subscription.domain.model.LocalDateSerializer
import com.valranor.android.shared.api.domain.subscription.domain.model.SubscriptionScheduleChangeInfo
import com.valranor.android.shared.common.domain.model.Price
import java.time.LocalDate
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Represents the **serializer** for the subscription schedule change info class.
 *
 * Its elements, all required, are:
 *
 * - planId
 * - planName
 * - nextBillingAt
 * - price
 */
@OptIn(InternalSerializationApi::class)
public object SubscriptionScheduleChangeInfoSerializer : GeneratedSerializer<SubscriptionScheduleChangeInfo> {
    /**
     * Holds the descriptor built in init. The object's initializer runs before any method, so it
     * is set by the time serialize or deserialize passes it along.
     */
    public override val descriptor: SerialDescriptor

    public override fun serialize(
        encoder: Encoder,
        value: SubscriptionScheduleChangeInfo
    ) {
        val target: kotlinx.serialization.encoding.CompositeEncoder = encoder.beginStructure(
            descriptor = this.descriptor
        )
        SubscriptionScheduleChangeInfo.`write$Self`(
            self = value,
            output = target,
            serialDesc = SubscriptionScheduleChangeInfoSerializer.descriptor
        )
        target.endStructure(
            descriptor = this.descriptor
        )
    }

    init {
        val serialName: kotlin.String = "com.valranor.android.shared.api.domain.subscription.domain.model." +
                "SubscriptionScheduleChangeInfo"
        val generatedSerializer: GeneratedSerializer<SubscriptionScheduleChangeInfo> = this
        // Four elements. Any added field needs a matching addElement, when branch, bit and
        // childSerializers entry at the same index.
        val elementsCount: kotlin.Int = 4
        val serialDescriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = serialName,
            generatedSerializer = generatedSerializer,
            elementsCount = elementsCount
        )
        serialDescriptor.addElement(
            name = "planId",
            isOptional = false
        )
        serialDescriptor.addElement(
            name = "planName",
            isOptional = false
        )
        serialDescriptor.addElement(
            name = "nextBillingAt",
            isOptional = false
        )
        serialDescriptor.addElement(
            name = "price",
            isOptional = false
        )
        descriptor = serialDescriptor
    }

    public override fun deserialize(decoder: Decoder): SubscriptionScheduleChangeInfo {
        val dec: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(
            descriptor = this.descriptor
        )
        val flag: kotlin.Boolean = true
        var index: kotlin.Int = 0
        // Bits 1, 2, 4 and 8 stand for the four elements. A complete input yields 15, while input
        // without price yields 7.
        var bits0: kotlin.Int = 0
        var planId: kotlin.String? = null
        var planName: kotlin.String? = null
        var nextBillingAt: LocalDate? = null
        var price: Price? = null
        LoopLabel@do {
            index = dec.decodeElementIndex(
                descriptor = this.descriptor
            )
            when(index) {
                -1 -> {
                    break@LoopLabel
                }
                0 -> {
                    // Read directly with decodeStringElement because a String needs no nested
                    // serializer; planName below works the same way.
                    planId = dec.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 0
                    )
                    bits0 = bits0 or 1
                }
                1 -> {
                    planName = dec.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 1
                    )
                    bits0 = bits0 or 2
                }
                2 -> {
                    // previousValue hands the decoder any earlier nextBillingAt if the key appears
                    // twice; on first sight it is null.
                    nextBillingAt = dec.decodeSerializableElement(
                        descriptor = this.descriptor,
                        index = 2,
                        deserializer = LocalDateSerializer,
                        previousValue = nextBillingAt
                    )
                    bits0 = bits0 or 4
                }
                3 -> {
                    // price is decoded by PriceSerializer and sets bit 8.
                    price = dec.decodeSerializableElement(
                        descriptor = this.descriptor,
                        index = 3,
                        deserializer = PriceSerializer,
                        previousValue = price
                    )
                    bits0 = bits0 or 8
                }
                else -> {
                    // Any index other than -1 or 0 to 3 aborts decoding with that index.
                    throw UnknownFieldException(index)
                }
            }
        }
        while (flag)
        dec.endStructure(
            descriptor = this.descriptor
        )
        // Locals stay null for any element that was not decoded, and bits0 is passed with them as
        // seen0.
        return SubscriptionScheduleChangeInfo(
            seen0 = bits0,
            planIdValue = planId,
            planNameValue = planName,
            nextBillingAt = nextBillingAt,
            price = price,
            serializationConstructorMarker = null
        )
    }

    /**
     * No serializer here is made nullable, matching the all-required descriptor and the
     * non-nullable decode calls above.
     */
    public override fun childSerializers(): kotlin.Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            kotlin.String.serializer(),
            kotlin.String.serializer(),
            LocalDateSerializer,
            PriceSerializer
        )
    }
}
