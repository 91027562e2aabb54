/*
 * Reads and writes a SubscriptionEntry as a structure of seven elements through serialization
 * encoder and decoder calls. The descriptor built once in init names the elements in order, and
 * childSerializers, deserialize and serialize all use the same index for each, from destination at
 * 0 to subscription at 6. Only subscription is marked optional. Decoding takes elements in
 * whatever order the decoder reports them and records which ones arrived in a bitmask passed to
 * the SubscriptionEntry constructor. Encoding writes elements 0 to 5 every time and element 6 only
 * under a condition.
 */
package account.deletion

import app.common.ElementEncoder
import builtins.BuiltinSerializers
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.subscription.domain.model.SubscriptionSerializer
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import descriptors.SerialDescriptor
import encoding.Decoder
import encoding.Encoder
import plugin.GeneratedSerializer
import plugin.IntSerializer
import plugin.PluginGeneratedSerialDescriptor
import plugin.StringSerializer
import serialization.DuplicateNameException
import serialization.KSerializer

object SubscriptionStatusSerializer : GeneratedSerializer<SubscriptionEntry> {
    override val descriptor: SerialDescriptor

    init {
        // The first argument is the serial name of the structure and 7 is its element count. This
        // object is passed in as the serializer that owns the descriptor.
        val generatedDescriptor = PluginGeneratedSerialDescriptor(
            "com.valranor.android.features.account.presentation.composable.AccountScreen.SubscriptionStatus", this, 7
        )
        generatedDescriptor.addElement("destination", false)
        generatedDescriptor.addElement("testTag", false)
        generatedDescriptor.addElement("iconResource", false)
        generatedDescriptor.addElement("labelResource", false)
        generatedDescriptor.addElement("rightIconResource", false)
        generatedDescriptor.addElement("dynamicContentKeyResource", false)
        // Passing true marks subscription as optional, so a payload may leave it out. Every
        // element added with false is not optional.
        generatedDescriptor.addElement("subscription", true)
        descriptor = generatedDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The serializers are returned in element-index order. The destination serializer is read
        // lazily from SubscriptionEntry.serializers, and elements 5 and 6 are wrapped so they
        // accept null.
        val lazies = SubscriptionEntry.serializers
        return arrayOf(
            lazies[0].value as KSerializer<*>,
            StringSerializer.INSTANCE,
            IntSerializer.INSTANCE,
            IntSerializer.INSTANCE,
            IntSerializer.INSTANCE,
            BuiltinSerializers.nullable(StringSerializer.INSTANCE),
            BuiltinSerializers.nullable(SubscriptionSerializer.INSTANCE)
        )
    }

    override fun deserialize(decoder: Decoder): SubscriptionEntry {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val lazies = SubscriptionEntry.serializers
        // Bit n of seen is set when element n is decoded. For example, all seven elements give
        // 0x7F and a payload without subscription gives 0x3F. Ints that are absent stay 0 and
        // absent references stay null.
        var seen = 0
        var icon = 0
        var label = 0
        var rightIcon = 0
        var destination: NavigatorDestination? = null
        var testTag: String? = null
        var dynamicContentKey: String? = null
        var subscription: Subscription? = null
        var reading = true
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // A value of -1 means the decoder has no more elements and ends the loop. Any index
            // outside -1 to 6 throws DuplicateNameException carrying that index.
            when (index) {
                -1 -> reading = false
                0 -> {
                    // The current destination is passed as the old value so the decoder can build
                    // on it. The non-null cast fails if the decoded result is null.
                    @Suppress("UNCHECKED_CAST")
                    destination = compositeDecoder.decodeSerializableElement(
                        descriptor, 0, lazies[0].value as KSerializer<NavigatorDestination>, destination
                    ) as NavigatorDestination
                    seen = seen or 1
                }
                1 -> {
                    testTag = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    icon = compositeDecoder.decodeIntElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    label = compositeDecoder.decodeIntElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    rightIcon = compositeDecoder.decodeIntElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    dynamicContentKey = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 5, StringSerializer.INSTANCE, dynamicContentKey
                    ) as String?
                    seen = seen or 0x20
                }
                6 -> {
                    subscription = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 6, SubscriptionSerializer.INSTANCE, subscription
                    ) as Subscription?
                    seen = seen or 0x40
                }
                else -> throw DuplicateNameException(index)
            }
        }
        // endStructure is reached only when the loop ends normally. A throw while decoding any
        // element skips it.
        compositeDecoder.endStructure(descriptor)
        return SubscriptionEntry(seen, destination, testTag, icon, label, rightIcon, dynamicContentKey, subscription)
    }

    override fun serialize(encoder: Encoder, value: SubscriptionEntry) {
        val subscription = value.subscription
        val compositeEncoder = encoder.beginStructure(descriptor)
        @Suppress("UNCHECKED_CAST")
        val destinationSerializer = DestinationSerializers.lazies[0].value as KSerializer<NavigatorDestination>
        val destination = value.destination
        // The encoder returned by beginStructure must be an ElementEncoder or this cast throws.
        // Its encodeIntElement takes the index first and the descriptor last.
        val elementEncoder = compositeEncoder as ElementEncoder
        elementEncoder.encodeSerializableElement(descriptor, 0, destinationSerializer, destination)
        elementEncoder.encodeStringElement(descriptor, 1, value.testTag)
        elementEncoder.encodeIntElement(2, value.iconResource, descriptor)
        elementEncoder.encodeIntElement(3, value.labelResource, descriptor)
        elementEncoder.encodeIntElement(4, value.rightIconResource, descriptor)
        // Element 5 is written every time, even when the key is null.
        elementEncoder.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, value.dynamicContentKeyResource)
        // The subscription is optional and only written when set or when defaults are encoded.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || subscription != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, SubscriptionSerializer.INSTANCE, subscription)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
