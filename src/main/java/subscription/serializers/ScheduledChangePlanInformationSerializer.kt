/*
 * Converts ScheduledChangePlanInformation, an object of seven elements of which only isUpgrade is
 * required, for kotlinx.serialization formats. The descriptor fixes the names and the indices 0 to
 * 6. childSerializers lists the matching serializer for each element and uses CurrencySerializer,
 * LocalDateSerializer and PriceSerializer for the values that are not strings. deserialize reads
 * elements in whatever order the input gives, keeps each in a nullable local and records it in one
 * bit of a mask, then passes the mask and the values to the model's constructor. serialize leaves
 * the writing of fields to the model's `write$Self`.
 */
package subscription.serializers

import app.api.serializers.CurrencySerializer
import app.pricing.PriceSerializer
import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation
import com.valranor.android.shared.api.domain.subscription.domain.model.LocalDateSerializer
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import java.time.LocalDate

public object ScheduledChangePlanInformationSerializer : GeneratedSerializer<ScheduledChangePlanInformation> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation",
            this, 7
        ).apply {
            // Only isUpgrade is declared non-optional; the other six may be absent from the input.
            addElement("isUpgrade", isOptional = false)
            addElement("currentMarket", isOptional = true)
            addElement("amountDue", isOptional = true)
            addElement("nextBillingDate", isOptional = true)
            addElement("title", isOptional = true)
            addElement("iconName", isOptional = true)
            addElement("price", isOptional = true)
        }

    /**
     * Array position equals descriptor index. The serializers for elements 1 to 6 are nullable, so
     * an explicit null is accepted for them, while element 0 takes a plain boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BooleanSerializer,
            StringSerializer.nullable,
            CurrencySerializer.nullable,
            LocalDateSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            PriceSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): ScheduledChangePlanInformation {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // Starts as false, so a missing isUpgrade shows only through bit 0 of the mask.
        var isUpgrade = false
        var currentMarket: String? = null
        var amountDue: Currency? = null
        var nextBillingDate: LocalDate? = null
        var title: String? = null
        var iconName: String? = null
        var price: Price? = null
        // One bit per element found in the input
        var bitMask1 = 0

        // Stops when decodeElementIndex returns -1; any index other than 0 to 6 throws
        // UnknownFieldException.
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop

                0 -> {
                    isUpgrade = composite.decodeBooleanElement(descriptor, 0)
                    bitMask1 = bitMask1 or 0b1
                }

                1 -> {
                    currentMarket = composite.decodeNullableSerializableElement<String>(
                        descriptor,
                        1,
                        StringSerializer, currentMarket
                    )
                    bitMask1 = bitMask1 or 0b10
                }

                2 -> {
                    // The currency is read through CurrencySerializer; the current value is passed
                    // as the previous one in case the key repeats.
                    amountDue =
                        composite.decodeNullableSerializableElement<Currency>(
                            descriptor,
                            2,
                            CurrencySerializer, amountDue
                        )
                    bitMask1 = bitMask1 or 0b100
                }

                3 -> {
                    // The date is read by LocalDateSerializer into a java.time.LocalDate, and that
                    // serializer decides its textual form.
                    nextBillingDate = composite.decodeNullableSerializableElement<LocalDate>(
                        descriptor,
                        3,
                        LocalDateSerializer, nextBillingDate
                    )
                    bitMask1 = bitMask1 or 0b1000
                }

                4 -> {
                    title = composite.decodeNullableSerializableElement<String>(
                        descriptor,
                        4,
                        StringSerializer, title
                    )
                    bitMask1 = bitMask1 or 0b10000
                }

                5 -> {
                    iconName = composite.decodeNullableSerializableElement<String>(
                        descriptor,
                        5,
                        StringSerializer, iconName
                    )
                    // Bit n stands for index n, and the underscores only group digits: 0b10_0000
                    // is 32, which is bit 5.
                    bitMask1 = bitMask1 or 0b10_0000
                }

                6 -> {
                    price = composite.decodeNullableSerializableElement<Price>(
                        descriptor,
                        6,
                        PriceSerializer, price
                    )
                    // With every element present, the mask reaches 0b111_1111 = 127; with only
                    // isUpgrade and price, it is 0b100_0001 = 65.
                    bitMask1 = bitMask1 or 0b100_0000
                }

                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure must run after the loop and before construction, so that the decoder
        // finishes the object it opened.
        composite.endStructure(descriptor)
        return ScheduledChangePlanInformation(
            bitMask1, isUpgrade, currentMarket, amountDue, nextBillingDate, title, iconName, price, null
        )
    }

    override fun serialize(encoder: Encoder, value: ScheduledChangePlanInformation) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        ScheduledChangePlanInformation.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
