/*
 * Converts PauseResponse, a subscription record with 24 elements, to and from a structured format.
 * The descriptor fixes each element's index by declaration order, and childSerializers gives one
 * serializer per index. deserialize maps each index the decoder reports to a local variable and
 * sets bit 1 shl index in a presence mask. Fifteen elements are optional and nullable; the other
 * nine are required Longs read as plain longs. After -1 the mask and all 24 values go to the
 * PauseResponse constructor, and serialize delegates writing to PauseResponse.write$Self inside an
 * open structure.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.PauseResponse
import com.valranor.android.shared.api.domain.subscription.data.model.ShippingAddress
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PauseResponseSerializer : GeneratedSerializer<PauseResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.valranor.android.shared.api.domain.subscription.data.model.PauseResponse",
        generatedSerializer = this,
        elementsCount = 24
    ).apply {
        // Declaration order sets indices 0 to 23. Inserting or moving an element shifts every
        // later index, so the when branches, bit values, childSerializers and the constructor call
        // must change with it.
        addElement(name = "id", isOptional = true)
        addElement(name = "planId", isOptional = true)
        addElement(name = "planQuantity", isOptional = true)
        addElement(name = "planAmount", isOptional = true)
        addElement(name = "status", isOptional = true)
        addElement(name = "customerId", isOptional = true)
        addElement(name = "currencyCode", isOptional = true)
        // The term and timestamp elements at indices 7 to 12 are the first non-optional ones.
        // Their serializers are bare LongSerializer, with no nullable wrapper.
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
        // pauseDuration, pauseDate and resumeDate at indices 17 to 19 are also required Longs.
        // RemovePauseResponseSerializer keeps only pauseDuration, so every index after 17 differs
        // between the two layouts.
        addElement(name = "pauseDuration", isOptional = false)
        addElement(name = "pauseDate", isOptional = false)
        addElement(name = "resumeDate", isOptional = false)
        addElement(name = "dueInvoicesCount", isOptional = true)
        addElement(name = "hasScheduledChanges", isOptional = true)
        addElement(name = "planUnitPrice", isOptional = true)
        addElement(name = "shippingAddress", isOptional = true)
    }

    /**
     * There is one entry per index, in the same order: nullable wrappers for the 15 optional
     * elements, bare LongSerializer for the nine required ones, and
     * ShippingAddressSerializer.nullable last at index 23.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable, StringSerializer.nullable, IntSerializer.nullable, IntSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, LongSerializer, LongSerializer, LongSerializer, LongSerializer, LongSerializer, LongSerializer, BooleanSerializer.nullable, BooleanSerializer.nullable, IntSerializer.nullable, StringSerializer.nullable, LongSerializer, LongSerializer, LongSerializer, IntSerializer.nullable, BooleanSerializer.nullable, IntSerializer.nullable, ShippingAddressSerializer.nullable)

    override fun deserialize(decoder: Decoder): PauseResponse {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read
        var bitField = 0
        var id: String? = null
        var planId: String? = null
        var planQuantity: Int? = null
        var planAmount: Int? = null
        var status: String? = null
        var customerId: String? = null
        var currencyCode: String? = null
        // Required Longs start at 0L. A Long missing from the input stays 0L with its bit clear,
        // so only the mask shows that it was absent rather than sent as 0.
        var currentTermStart = 0L
        var currentTermEnd = 0L
        var nextBillingAt = 0L
        var createdAt = 0L
        var startedAt = 0L
        var activatedAt = 0L
        var hasGift: Boolean? = null
        var isGiftedSubscription: Boolean? = null
        var billingPeriod: Int? = null
        var billingPeriodUnit: String? = null
        var pauseDuration = 0L
        var pauseDate = 0L
        var resumeDate = 0L
        var dueInvoicesCount: Int? = null
        var hasScheduledChanges: Boolean? = null
        var planUnitPrice: Int? = null
        var shippingAddress: ShippingAddress? = null
        var finished = true
        // Runs until decodeElementIndex returns -1. Elements can arrive in any order, and a
        // repeated index overwrites its variable.
        while (finished) {
            val i = composite.decodeElementIndex(descriptor)
            // Any index outside -1 and 0 to 23 reaches the else branch and throws
            // UnknownFieldException with that index.
            when (i) {
                0 -> {
                    // Nullable elements pass their current value as the previous value. An
                    // explicit null stores null but still sets the bit.
                    id = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id)
                    bitField = bitField or 1
                }

                1 -> {
                    planId = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, planId)
                    bitField = bitField or 2
                }

                2 -> {
                    planQuantity = composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer, planQuantity)
                    bitField = bitField or 4
                }

                3 -> {
                    planAmount = composite.decodeNullableSerializableElement(descriptor, 3, IntSerializer, planAmount)
                    bitField = bitField or 8
                }

                4 -> {
                    status = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, status)
                    bitField = bitField or 16
                }

                5 -> {
                    customerId = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, customerId)
                    bitField = bitField or 32
                }

                6 -> {
                    currencyCode = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, currencyCode)
                    bitField = bitField or 64
                }

                7 -> {
                    // Long elements use decodeLongElement directly, with no null handling,
                    // matching the bare LongSerializer at this index in childSerializers.
                    currentTermStart = composite.decodeLongElement(descriptor, 7)
                    bitField = bitField or 128
                }

                8 -> {
                    currentTermEnd = composite.decodeLongElement(descriptor, 8)
                    bitField = bitField or 256
                }

                9 -> {
                    nextBillingAt = composite.decodeLongElement(descriptor, 9)
                    bitField = bitField or 512
                }

                10 -> {
                    createdAt = composite.decodeLongElement(descriptor, 10)
                    bitField = bitField or 1024
                }

                11 -> {
                    startedAt = composite.decodeLongElement(descriptor, 11)
                    bitField = bitField or 2048
                }

                12 -> {
                    activatedAt = composite.decodeLongElement(descriptor, 12)
                    bitField = bitField or 4096
                }

                13 -> {
                    hasGift = composite.decodeNullableSerializableElement(descriptor, 13, BooleanSerializer, hasGift)
                    bitField = bitField or 8192
                }

                14 -> {
                    isGiftedSubscription = composite.decodeNullableSerializableElement(descriptor, 14, BooleanSerializer, isGiftedSubscription)
                    bitField = bitField or 16384
                }

                15 -> {
                    billingPeriod = composite.decodeNullableSerializableElement(descriptor, 15, IntSerializer, billingPeriod)
                    bitField = bitField or 32768
                }

                16 -> {
                    billingPeriodUnit = composite.decodeNullableSerializableElement(descriptor, 16, StringSerializer, billingPeriodUnit)
                    bitField = bitField or 65536
                }

                17 -> {
                    pauseDuration = composite.decodeLongElement(descriptor, 17)
                    // The bit here is 1 shl 17 = 131072. Input carrying only id and pauseDuration
                    // ends with bitField 1 or 131072 = 131073.
                    bitField = bitField or 131072
                }

                18 -> {
                    pauseDate = composite.decodeLongElement(descriptor, 18)
                    bitField = bitField or 262144
                }

                19 -> {
                    resumeDate = composite.decodeLongElement(descriptor, 19)
                    bitField = bitField or 524288
                }

                20 -> {
                    dueInvoicesCount = composite.decodeNullableSerializableElement(descriptor, 20, IntSerializer, dueInvoicesCount)
                    bitField = bitField or 1048576
                }

                21 -> {
                    hasScheduledChanges = composite.decodeNullableSerializableElement(descriptor, 21, BooleanSerializer, hasScheduledChanges)
                    bitField = bitField or 2097152
                }

                22 -> {
                    planUnitPrice = composite.decodeNullableSerializableElement(descriptor, 22, IntSerializer, planUnitPrice)
                    bitField = bitField or 4194304
                }

                23 -> {
                    // Nested address decoding is left to ShippingAddressSerializer, which is not
                    // imported and so belongs to this package. Its bit, 1 shl 23 = 8388608, is the
                    // highest one set here.
                    shippingAddress = composite.decodeNullableSerializableElement(descriptor, 23, ShippingAddressSerializer, shippingAddress)
                    bitField = bitField or 8388608
                }
                -1 -> finished = false
                else -> throw UnknownFieldException(i)
            }
        }
        // endStructure runs only after the loop has seen -1, closing the structure opened by
        // beginStructure before the object is built.
        composite.endStructure(descriptor)
        // Arguments are passed by name, so their order here does not matter. Each value must still
        // come from the branch whose index matches that element's position in the descriptor.
        return PauseResponse(
            seen = bitField, id = id, planId = planId, planQuantity = planQuantity, planAmount = planAmount, status = status, customerId = customerId, currencyCode = currencyCode, currentTermStart = currentTermStart, currentTermEnd = currentTermEnd,
            nextBillingAt = nextBillingAt, createdAt = createdAt, startedAt = startedAt, activatedAt = activatedAt, hasGift = hasGift, isGiftedSubscription = isGiftedSubscription, billingPeriod = billingPeriod, billingPeriodUnit = billingPeriodUnit,
            pauseDuration = pauseDuration, pauseDate = pauseDate, resumeDate = resumeDate, dueInvoicesCount = dueInvoicesCount, hasScheduledChanges = hasScheduledChanges, planUnitPrice = planUnitPrice, shippingAddress = shippingAddress, serializationConstructorMarker = null
        )
    }

    override fun serialize(encoder: Encoder, value: PauseResponse) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // beginStructure and endStructure bracket this call, so write$Self only writes elements
        // into a structure that is already open.
        PauseResponse.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
