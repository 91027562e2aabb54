// PluginGeneratedSerialDescriptor is internal to the serialization library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class)

package app.bag.model

import app.barista.CupSize
import com.valranor.android.shared.api.domain.bag.domain.model.MilkType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Encodes and decodes Attributes as a structure of three optional, nullable elements: cupSize,
 * coffeeType and milkType. The element serializers come from Attributes.lazyChildSerializers,
 * indexed 0 to 2 in descriptor order, and are cast to their typed forms at each use. serialize
 * skips null elements unless the format asks for defaults. deserialize accepts elements in any
 * order and records which ones appeared in a bitmask, then passes that mask and the values to the
 * Attributes constructor.
 */
object AttributesSerializer : GeneratedSerializer<Attributes> {
    /**
     * These element indices are the ones serialize, deserialize and childSerializers rely on;
     * marking each one optional lets input omit it.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.bag.domain.model.Attributes", this, 3).apply {
            addElement("cupSize", true)
            addElement("coffeeType", true)
            addElement("milkType", true)
        }

    override fun serialize(encoder: Encoder, value: Attributes) {
        val milkType = value.milkType
        val coffeeType = value.coffeeType
        val cupSize = value.cupSize
        val output = encoder.beginStructure(descriptor)
        val kSerializers = Attributes.lazyChildSerializers
        // A null element is written only when the format asks for defaults, so with Json's default
        // settings an Attributes with only cupSize set encodes just that one element.
        if (output.shouldEncodeElementDefault(descriptor, 0) || cupSize != null) {
            output.encodeNullableSerializableElement(descriptor, 0, kSerializers[0].value as KSerializer<CupSize>, cupSize)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || coffeeType != null) {
            output.encodeNullableSerializableElement(descriptor, 1, kSerializers[1].value as KSerializer<CoffeeType>, coffeeType)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || milkType != null) {
            output.encodeNullableSerializableElement(descriptor, 2, kSerializers[2].value as KSerializer<MilkType>, milkType)
        }
        output.endStructure(descriptor)
    }

    /**
     * Wraps each element serializer as nullable, in descriptor order, so formats that inspect the
     * children see nullable types.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val kSerializers = Attributes.lazyChildSerializers
        return arrayOf(
            (kSerializers[0].value as KSerializer<CupSize>).nullable,
            (kSerializers[1].value as KSerializer<CoffeeType>).nullable,
            (kSerializers[2].value as KSerializer<MilkType>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): Attributes {
        val composite = decoder.beginStructure(descriptor)
        val kSerializers = Attributes.lazyChildSerializers
        var cupSize: CupSize? = null
        var running = true
        // Bitmask of the elements read: 1 for cupSize, 2 for coffeeType and 4 for milkType, so
        // input holding only cupSize and milkType ends at 5.
        var seen = 0
        var coffeeType: CoffeeType? = null
        var milkType: MilkType? = null
        while (running) {
            // -1 means the decoder has no more elements, and any index outside 0 to 2 throws
            // UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> running = false
                0 -> {
                    // The current value is passed as the previous one, and if the key repeats, the
                    // newly decoded value replaces it.
                    cupSize = composite.decodeNullableSerializableElement(
                        descriptor, 0, kSerializers[0].value as KSerializer<CupSize>, cupSize
                    )
                    seen = seen or 1
                }
                1 -> {
                    coffeeType = composite.decodeNullableSerializableElement(
                        descriptor, 1, kSerializers[1].value as KSerializer<CoffeeType>, coffeeType
                    )
                    seen = seen or 2
                }
                2 -> {
                    milkType = composite.decodeNullableSerializableElement(
                        descriptor, 2, kSerializers[2].value as KSerializer<MilkType>, milkType
                    )
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Elements never seen stay null and their bits stay clear in the mask passed first to the
        // constructor.
        return Attributes(seen, cupSize, coffeeType, milkType)
    }
}
