/*
 * Converts RemovePauseResponse, a 22-element subscription record, to and from a structured format.
 * Its layout matches PauseResponse up to index 17, then drops pauseDate and resumeDate, so
 * dueInvoicesCount, hasScheduledChanges, planUnitPrice and shippingAddress sit at indices 18 to
 * 21. deserialize loops over the indices the decoder reports, stores each value and sets bit 1 shl
 * index in a presence mask, then stops on -1. It passes the mask with all values to the
 * RemovePauseResponse constructor. serialize opens a structure, lets
 * RemovePauseResponse.write$Self write the elements, then closes it.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.RemovePauseResponse
import com.valranor.android.shared.api.domain.subscription.data.model.ShippingAddress
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object RemovePauseResponseSerializer : GeneratedSerializer<RemovePauseResponse> {
    /**
     * generatedSerializer = this ties the descriptor to childSerializers for element types.
     * elementsCount must equal the 22 addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.valranor.android.shared.api.domain.subscription.data.model.RemovePauseResponse",
        generatedSerializer = this,
        elementsCount = 22
    ).apply {
        // The first seven elements are optional and read as nullable. Their indices 0 to 6 map to
        // bits 0x1 through 0x40.
        addElement(name = "id", isOptional = true)
        addElement(name = "planId", isOptional = true)
        addElement(name = "planQuantity", isOptional = true)
        addElement(name = "planAmount", isOptional = true)
        addElement(name = "status", isOptional = true)
        addElement(name = "customerId", isOptional = true)
        addElement(name = "currencyCode", isOptional = true)
        // Indices 7 to 12 are required Long elements. Their serializers in childSerializers are
        // bare LongSerializer, with no nullable wrapper.
        addElement(name = "currentTermStart", isOptional = false)
        addElement(name = "currentTermEnd", isOptional = false)
        addElement(name = "nextBillingAt", isOptional = false)
        addElement(name = "createdAt", isOptional = false)
        addElement(name = "startedAt", isOptional = false)
        addElement(name = "activatedAt", isOptional = false)
        addElement(name = "hasGift", isOptional = true)
        addElement(name = "isGiftedSubscription", isOptional = true)
        addElement(name = "billingPeriod", isOptional = true)
        addElement(name = "billingPeriodUnit", isOptional = true)
        // pauseDuration at index 17 is the last required element; every element after it is
        // optional and nullable.
        addElement(name = "pauseDuration", isOptional = false)
        // dueInvoicesCount takes index 18 here, where PauseResponseSerializer has pauseDate. The
        // two serializers therefore cannot share index numbers or bit values from this point on.
        addElement(name = "dueInvoicesCount", isOptional = true)
        addElement(name = "hasScheduledChanges", isOptional = true)
        addElement(name = "planUnitPrice", isOptional = true)
        addElement(name = "shippingAddress", isOptional = true)
    }

    /**
     * The order mirrors the descriptor exactly: 15 nullable wrappers for the optional elements and
     * seven bare LongSerializer entries for the required ones. A mismatch would give an element
     * the wrong type in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            LongSerializer,
            LongSerializer,
            LongSerializer,
            LongSerializer,
            LongSerializer,
            LongSerializer,
            BooleanSerializer.nullable,
            BooleanSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            LongSerializer,
            IntSerializer.nullable,
            BooleanSerializer.nullable,
            IntSerializer.nullable,
            ShippingAddressSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): RemovePauseResponse {
        val descriptor: SerialDescriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read
        var bitField: Int
        var id: String? = null
        var planId: String? = null
        var planQuantity: Int? = null
        var planAmount: Int? = null
        var status: String? = null
        var customerId: String? = null
        var currencyCode: String? = null
        // Required Longs default to 0L locally. A missing one keeps 0L with its bit clear, and
        // only the mask tells it apart from an explicit 0.
        var currentTermStart: Long = 0L
        var currentTermEnd: Long = 0L
        var nextBillingAt: Long = 0L
        var createdAt: Long = 0L
        var startedAt: Long = 0L
        var activatedAt: Long = 0L
        var hasGift: Boolean? = null
        var isGiftedSubscription: Boolean? = null
        var billingPeriod: Int? = null
        var billingPeriodUnit: String? = null
        var pauseDuration: Long = 0L
        var dueInvoicesCount: Int? = null
        var hasScheduledChanges: Boolean? = null
        var planUnitPrice: Int? = null
        var shippingAddress: ShippingAddress? = null
        // The loop runs while decodeDone is true; only the -1 branch sets it to false.
        var decodeDone = true
        bitField = 0
        while (decodeDone) {
            val index: Int = composite.decodeElementIndex(descriptor)
            // Elements may come in any order. Each branch stores one value and ORs in its bit, and
            // a repeated index overwrites the stored value while its bit stays set.
            when (index) {
                -1 -> {
                    decodeDone = false
                }

                0 -> {
                    // The current value goes in as the previous value, so a repeated id reaches
                    // the decoder with what was read before. An explicit null still sets bit 0x1.
                    id = composite.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        StringSerializer,
                        id
                    )
                    bitField =
                        bitField or 1
                }

                1 -> {
                    planId = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer,
                        planId
                    )
                    bitField =
                        bitField or 2
                }

                2 -> {
                    planQuantity = composite.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        IntSerializer,
                        planQuantity
                    )
                    bitField =
                        bitField or 4
                }

                3 -> {
                    planAmount = composite.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        IntSerializer,
                        planAmount
                    )
                    bitField =
                        bitField or 8
                }

                4 -> {
                    status = composite.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        StringSerializer,
                        status
                    )
                    // The hex masks here are the same powers of two as the decimal ones in
                    // PauseResponseSerializer, for example 0x10 = 16 = 1 shl 4.
                    bitField =
                        bitField or 0x10
                }

                5 -> {
                    customerId = composite.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        StringSerializer,
                        customerId
                    )
                    bitField =
                        bitField or 0x20
                }

                6 -> {
                    currencyCode = composite.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        StringSerializer,
                        currencyCode
                    )
                    bitField =
                        bitField or 0x40
                }

                7 -> {
                    // Long elements are read straight through decodeLongElement, matching the bare
                    // LongSerializer at this index in childSerializers.
                    currentTermStart = composite.decodeLongElement(descriptor, 7)
                    bitField =
                        bitField or 0x80
                }

                8 -> {
                    currentTermEnd = composite.decodeLongElement(descriptor, 8)
                    bitField =
                        bitField or 0x100
                }

                9 -> {
                    nextBillingAt = composite.decodeLongElement(descriptor, 9)
                    bitField =
                        bitField or 0x200
                }

                10 -> {
                    createdAt = composite.decodeLongElement(descriptor, 10)
                    bitField =
                        bitField or 0x400
                }

                11 -> {
                    startedAt = composite.decodeLongElement(descriptor, 11)
                    bitField =
                        bitField or 0x800
                }

                12 -> {
                    activatedAt = composite.decodeLongElement(descriptor, 12)
                    bitField =
                        bitField or 0x1000
                }

                13 -> {
                    hasGift = composite.decodeNullableSerializableElement(
                        descriptor,
                        13,
                        BooleanSerializer,
                        hasGift
                    )
                    bitField =
                        bitField or 0x2000
                }

                14 -> {
                    isGiftedSubscription = composite.decodeNullableSerializableElement(
                        descriptor,
                        14,
                        BooleanSerializer,
                        isGiftedSubscription
                    )
                    bitField =
                        bitField or 0x4000
                }

                15 -> {
                    billingPeriod = composite.decodeNullableSerializableElement(
                        descriptor,
                        15,
                        IntSerializer,
                        billingPeriod
                    )
                    bitField =
                        bitField or 0x8000
                }

                16 -> {
                    billingPeriodUnit = composite.decodeNullableSerializableElement(
                        descriptor,
                        16,
                        StringSerializer,
                        billingPeriodUnit
                    )
                    bitField =
                        bitField or 0x10000
                }

                17 -> {
                    // The bit here is 0x20000 = 131072 = 1 shl 17. Input carrying only id,
                    // currentTermStart and pauseDuration ends with bitField 0x1 or 0x80 or 0x20000
                    // = 0x20081.
                    pauseDuration = composite.decodeLongElement(descriptor, 17)
                    bitField =
                        bitField or 0x20000
                }

                18 -> {
                    dueInvoicesCount = composite.decodeNullableSerializableElement(
                        descriptor,
                        18,
                        IntSerializer,
                        dueInvoicesCount
                    )
                    bitField =
                        bitField or 0x40000
                }

                19 -> {
                    hasScheduledChanges = composite.decodeNullableSerializableElement(
                        descriptor,
                        19,
                        BooleanSerializer,
                        hasScheduledChanges
                    )
                    bitField =
                        bitField or 0x80000
                }

                20 -> {
                    planUnitPrice = composite.decodeNullableSerializableElement(
                        descriptor,
                        20,
                        IntSerializer,
                        planUnitPrice
                    )
                    bitField =
                        bitField or 0x100000
                }

                21 -> {
                    // Address decoding is left to ShippingAddressSerializer from this package. Its
                    // bit, 0x200000 = 1 shl 21, is the highest this class sets, so a record with
                    // every element yields 0x3FFFFF.
                    shippingAddress = composite.decodeNullableSerializableElement(
                        descriptor,
                        21,
                        ShippingAddressSerializer,
                        shippingAddress
                    )
                    bitField =
                        bitField or 0x200000
                }

                else -> {
                    // Any index outside -1 and 0 to 21 throws UnknownFieldException with that
                    // index, so an element the descriptor does not list stops decoding.
                    throw UnknownFieldException(
                        index
                    )
                }
            }
        }
        // The structure closes only after -1 has been seen, so every element the decoder offered
        // has been consumed.
        composite.endStructure(descriptor)
        // seen carries the mask, so the constructor receives which elements were present, not just
        // their values. Missing Longs would otherwise look the same as 0L, and missing nullable
        // elements the same as null.
        return RemovePauseResponse(
            seen = bitField,
            id = id,
            planId = planId,
            planQuantity = planQuantity,
            planAmount = planAmount,
            status = status,
            customerId = customerId,
            currencyCode = currencyCode,
            currentTermStart = currentTermStart,
            currentTermEnd = currentTermEnd,
            nextBillingAt = nextBillingAt,
            createdAt = createdAt,
            startedAt = startedAt,
            activatedAt = activatedAt,
            hasGift = hasGift,
            isGiftedSubscription = isGiftedSubscription,
            billingPeriod = billingPeriod,
            billingPeriodUnit = billingPeriodUnit,
            pauseDuration = pauseDuration,
            dueInvoicesCount = dueInvoicesCount,
            hasScheduledChanges = hasScheduledChanges,
            planUnitPrice = planUnitPrice,
            shippingAddress = shippingAddress,
            serializationConstructorMarker = null
        )
    }

    override fun serialize(encoder: Encoder, value: RemovePauseResponse) {
        val descriptor: SerialDescriptor = this.descriptor
        // write$Self writes into the composite opened here. endStructure has to follow it so the
        // structure is closed only after all elements are written.
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        RemovePauseResponse.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
