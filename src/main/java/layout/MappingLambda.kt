/*
 * Runs transform in one of several ways, chosen by mode. Mode 0 throws an exception built from the
 * argument, and mode 1 returns the transformed KotlinType as text. Mode 2 wraps the input in an
 * IdentifiedNode with a fresh id, and the remaining modes rewrite the lower 32 bits of a
 * PackedSize. In the packed modes, transform must return a Number, otherwise the cast fails.
 */
package layout

import ids.BindingInput
import ids.IdGenerator
import ids.IdentifiedNode
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import unit.PackedIntSize
import unit.PackedSize
import util.BitMixer

/**
 * Applies [transform] in the way selected by [mode].
 */
class MappingLambda(
    val transform: (Any?) -> Any,
    val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(packedValue: Any?): Any? =
        when (mode) {
            0 -> {
                throw BitMixer.createException(packedValue)
            }

            1 -> {
                transform(packedValue as KotlinType).toString()
            }

            2 -> {
                // Taking the id under IdGenerator.lock stops two concurrent calls from getting the
                // same id. The value before the increment is the one used.
                val id = synchronized(IdGenerator.lock) {
                    IdGenerator.nextId++
                }

                IdentifiedNode(
                    id,
                    packedValue as BindingInput,
                    transform,
                )
            }

            3 -> {
                // Keeps the upper 32 bits and replaces the lower 32 bits with the transformed value.
                val currentPackedValue = (packedValue as PackedSize).packedValue
                // For example, a packed value of 0x0000000500000003 gives x = 3 and y = 5, and a
                // transform to 7 yields 0x0000000500000007. Masking newX keeps a negative result
                // from spilling into the upper half.
                val x = currentPackedValue.toInt()
                val y = (currentPackedValue shr 32).toInt()
                val newX = (transform(x) as Number).toInt().toLong() and 0xFFFFFFFFL
                val newPackedValue = newX or (y.toLong() shl 32)
                PackedSize(newPackedValue)
            }

            4 -> {
                val currentPackedValue = (packedValue as PackedSize).packedValue
                val x = currentPackedValue.toInt()
                val y = (currentPackedValue shr 32).toInt()
                val newX = (transform(x) as Number).toInt().toLong() and 0xFFFFFFFFL
                val newPackedValue = newX or (y.toLong() shl 32)
                PackedSize(newPackedValue)
            }

            5 -> {
                val currentPackedValue = (packedValue as PackedSize).packedValue
                // Modes 5 and above keep only the transformed lower half, so the upper 32 bits of
                // the result are zero.
                val newX = (transform(currentPackedValue.toInt()) as Number).toInt()
                PackedIntSize(newX.toLong() and 0xFFFFFFFFL)
            }

            else -> {
                val currentPackedValue = (packedValue as PackedSize).packedValue
                val newX = (transform(currentPackedValue.toInt()) as Number).toInt()
                PackedIntSize(newX.toLong() and 0xFFFFFFFFL)
            }
        }
}
