/*
 * Decodes navigation arguments from a Bundle. decodeElementIndex moves through the descriptor's
 * elements in order, stops only at names the bundle contains, and records that name as the current
 * key; the value calls then read that key through its NavType from the map. So a value call
 * depends on an index call, or an inline beginStructure, having set the key first.
 */
package app.home.compose

import android.os.Bundle
import app.common.ArgDecoderBase
import app.metadata.SerialDescriptor
import app.prerequisite.ArgumentsReader
import decoding.Decoder
import navigation.NavType
import serialdefaults.DefaultModules
import serializers.DeserializationStrategy
import serialmodules.SerializersModule

class BundleArgDecoder(
    bundle: Bundle,
    navTypes: LinkedHashMap<String, NavType<*>>
) : ArgDecoderBase() {

    private val argumentsReader = ArgumentsReader(1, bundle, navTypes)
    override val serializersModule: SerializersModule = DefaultModules.emptyModule
    private var currentIndex = -1
    private var currentKey: String = ""

    /**
     * For elements id, name, tag with only id and tag in the bundle, successive calls return 0,
     * then 2, then -1.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        var index = currentIndex
        var nextKey: String
        do {
            index++
            if (index >= descriptor.elementsCount) return -1
            nextKey = descriptor.getElementName(index)
        } while (!(argumentsReader.bundle as Bundle).containsKey(nextKey))

        currentIndex = index
        currentKey = nextKey
        return index
    }

    override fun beginStructure(descriptor: SerialDescriptor): Decoder {
        // An inline class is read from its single element.
        if (DescriptorChecks.isInline(descriptor)) {
            currentKey = descriptor.getElementName(0)
            currentIndex = 0
        }
        return this
    }

    override fun hasValue(): Boolean {
        val navType = (argumentsReader.navTypes as LinkedHashMap<*, *>)[currentKey] as NavType<*>?
        return navType?.get(argumentsReader.bundle as Bundle, currentKey) != null
    }

    override fun decodeValue(): Any = requireValue()

    override fun decodeSerializable(deserializer: DeserializationStrategy<*>): Any = requireValue()

    /**
     * A key with no NavType in the map, or a null read, throws IllegalStateException naming the
     * key.
     */
    fun requireValue(): Any {
        val navType = (argumentsReader.navTypes as LinkedHashMap<*, *>)[currentKey] as NavType<*>?
        return navType?.get(argumentsReader.bundle as Bundle, currentKey)
            ?: error("Unexpected null value for non-nullable argument $currentKey")
    }
}
