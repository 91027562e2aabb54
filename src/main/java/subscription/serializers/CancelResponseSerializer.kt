/*
 * Converts CancelResponse to and from a serial format as a structure of 22 named elements. The
 * descriptor fixes each element's name, index and optional flag. childSerializers lists the
 * element serializers in the same index order. deserialize maps each index the decoder reports
 * back to a local variable before building the object. Encoding is handed to the model's
 * `write$Self`, so these three index-based parts must stay aligned whenever a property is added,
 * removed or reordered.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.CancelResponse
import com.valranor.android.shared.api.domain.subscription.data.model.ShippingAddress
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object CancelResponseSerializer : GeneratedSerializer<CancelResponse> {
  /**
   * 22 is the element count and must equal the number of addElement calls below. Each call's
   * position becomes that element's index, which childSerializers and the when in deserialize both
   * rely on.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.CancelResponse", CancelResponseSerializer, 22).apply {
      // The second argument is isOptional. The 15 nullable elements pass true, while the seven
      // Long elements at indices 7 to 11, 16 and 17 pass false and so are marked required.
      addElement("id", true)
      addElement("planId", true)
      addElement("planQuantity", true)
      addElement("planAmount", true)
      addElement("status", true)
      addElement("customerId", true)
      addElement("currencyCode", true)
      addElement("currentTermStart", false)
      addElement("currentTermEnd", false)
      addElement("createdAt", false)
      addElement("startedAt", false)
      addElement("activatedAt", false)
      addElement("hasGift", true)
      addElement("isGiftedSubscription", true)
      addElement("billingPeriod", true)
      addElement("billingPeriodUnit", true)
      addElement("pauseDuration", false)
      addElement("cancelledAt", false)
      addElement("dueInvoicesCount", true)
      addElement("hasScheduledChanges", true)
      addElement("planUnitPrice", true)
      addElement("shippingAddress", true)
    }


  /**
   * Entries follow descriptor index order. Non-null LongSerializer appears at exactly the seven
   * required indices, and ShippingAddressSerializer at index 21 is the only nested structure.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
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
      BooleanSerializer.nullable,
      BooleanSerializer.nullable,
      IntSerializer.nullable,
      StringSerializer.nullable,
      LongSerializer,
      LongSerializer,
      IntSerializer.nullable,
      BooleanSerializer.nullable,
      IntSerializer.nullable,
      ShippingAddressSerializer.nullable)

  /**
   * Each variable starts at null or 0L before the loop. No record is kept of which indices
   * arrived, so a required Long that never appears still reaches the constructor as 0L, and an
   * absent nullable element stays null.
   */
  override fun deserialize(decoder: Decoder): CancelResponse = decoder.decodeStructure(descriptor) { 
    var id: String? = null
    var planId: String? = null
    var planQuantity: Int? = null
    var planAmount: Int? = null
    var status: String? = null
    var customerId: String? = null
    var currencyCode: String? = null
    var currentTermStart: Long = 0L
    var currentTermEnd: Long = 0L
    var createdAt: Long = 0L
    var startedAt: Long = 0L
    var activatedAt: Long = 0L
    var hasGift: Boolean? = null
    var isGiftedSubscription: Boolean? = null
    var billingPeriod: Int? = null
    var billingPeriodUnit: String? = null
    var pauseDuration: Long = 0L
    var cancelledAt: Long = 0L
    var dueInvoicesCount: Int? = null
    var hasScheduledChanges: Boolean? = null
    var planUnitPrice: Int? = null
    var shippingAddress: ShippingAddress? = null
    
    // The decoder picks the order: input listing status before id yields index 4 then 0. Each
    // branch assigns only its own variable, so order is irrelevant, and a key that occurs twice
    // leaves the last value decoded.
    while(true) {
      when(val index = decodeElementIndex(descriptor)) {
        // Nullable elements are read with the non-null serializer through
        // decodeNullableSerializableElement, which lets the decoder return null for them; the
        // current value is passed as previousValue.
        0 -> id = decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = StringSerializer, previousValue = id)
        1 -> planId = decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer = StringSerializer, previousValue = planId)
        2 -> planQuantity = decodeNullableSerializableElement(descriptor = descriptor, index = 2, deserializer = IntSerializer, previousValue = planQuantity)
        3 -> planAmount = decodeNullableSerializableElement(descriptor = descriptor, index = 3, deserializer = IntSerializer, previousValue = planAmount)
        4 -> status = decodeNullableSerializableElement(descriptor = descriptor, index = 4, deserializer = StringSerializer, previousValue = status)
        5 -> customerId = decodeNullableSerializableElement(descriptor = descriptor, index = 5, deserializer = StringSerializer, previousValue = customerId)
        6 -> currencyCode = decodeNullableSerializableElement(descriptor = descriptor, index = 6, deserializer = StringSerializer, previousValue = currencyCode)
        // The required Longs use decodeLongElement, which returns a primitive Long and has no null
        // result.
        7 -> currentTermStart = decodeLongElement(descriptor, 7)
        8 -> currentTermEnd = decodeLongElement(descriptor, 8)
        9 -> createdAt = decodeLongElement(descriptor, 9)
        10 -> startedAt = decodeLongElement(descriptor, 10)
        11 -> activatedAt = decodeLongElement(descriptor, 11)
        12 -> hasGift = decodeNullableSerializableElement(descriptor = descriptor, index = 12, deserializer = BooleanSerializer, previousValue = hasGift)
        13 -> isGiftedSubscription = decodeNullableSerializableElement(descriptor = descriptor, index = 13, deserializer = BooleanSerializer, previousValue = isGiftedSubscription)
        14 -> billingPeriod = decodeNullableSerializableElement(descriptor = descriptor, index = 14, deserializer = IntSerializer, previousValue = billingPeriod)
        15 -> billingPeriodUnit = decodeNullableSerializableElement(descriptor = descriptor, index = 15, deserializer = StringSerializer, previousValue = billingPeriodUnit)
        16 -> pauseDuration = decodeLongElement(descriptor, 16)
        17 -> cancelledAt = decodeLongElement(descriptor, 17)
        18 -> dueInvoicesCount = decodeNullableSerializableElement(descriptor = descriptor, index = 18, deserializer = IntSerializer, previousValue = dueInvoicesCount)
        19 -> hasScheduledChanges = decodeNullableSerializableElement(descriptor = descriptor, index = 19, deserializer = BooleanSerializer, previousValue = hasScheduledChanges)
        20 -> planUnitPrice = decodeNullableSerializableElement(descriptor = descriptor, index = 20, deserializer = IntSerializer, previousValue = planUnitPrice)
        21 -> shippingAddress = decodeNullableSerializableElement(descriptor = descriptor, index = 21, deserializer = ShippingAddressSerializer, previousValue = shippingAddress)
        
        // DECODE_DONE ends the loop. Any index outside 0 to 21 throws UnknownFieldException with
        // that index, so a new element must be added to the descriptor, childSerializers and this
        // when together.
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
   }
    
    // Arguments are named, so their order here need not follow the element order.
    CancelResponse(
      activatedAt = activatedAt,
      cancelledAt = cancelledAt,
      createdAt = createdAt,
      customerId = customerId,
      id = id,
      planAmount = planAmount,
      planQuantity = planQuantity,
      planUnitPrice = planUnitPrice,
      status = status,
      startedAt = startedAt,
      currencyCode = currencyCode,
      planId = planId,
      dueInvoicesCount = dueInvoicesCount,
      hasScheduledChanges = hasScheduledChanges,
      hasGift = hasGift,
      isGiftedSubscription = isGiftedSubscription,
      billingPeriod = billingPeriod,
      billingPeriodUnit = billingPeriodUnit,
      currentTermStart = currentTermStart,
      currentTermEnd = currentTermEnd,
      pauseDuration = pauseDuration,
      shippingAddress = shippingAddress,)
  }
  /**
   * The model's `write$Self` receives this composite encoder and the same descriptor, so it writes
   * under these element indices.
   */
  override fun serialize(encoder: Encoder, value: CancelResponse): Unit = encoder.encodeStructure(descriptor) {  
    CancelResponse.`write$Self`(value, this, descriptor)
  }
}
