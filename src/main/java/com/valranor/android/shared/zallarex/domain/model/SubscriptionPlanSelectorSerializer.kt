/*
 * Reads and writes DetailSection.SubscriptionPlanSelector as a six-element structure: id,
 * reference, title, description, plans and showPlanButtons. The descriptor assigns indices 0 to 5,
 * childSerializers supplies one serializer per index in the same order, and deserialize dispatches
 * on those indices. Each decoded element sets a bit, from 1 for id up to 0x20 for showPlanButtons.
 * The mask and values then go to the constructor. Writing goes through the companion's writeSelf
 * with this descriptor.
 */
package com.valranor.android.shared.zallarex.domain.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SubscriptionPlanSelectorSerializer : GeneratedSerializer<DetailSection.SubscriptionPlanSelector> {
    /**
     * The count of 6 must equal the six addElement calls, whose order ties each name to the index
     * used in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.zallarex.domain.model.DetailSection.SubscriptionPlanSelector",
        this,
        6
    ).apply {
        addElement("id", false)
        addElement("reference", false)
        addElement("title", false)
        addElement("description", false)
        addElement("plans", false)
        addElement("showPlanButtons", false)
    }

    /**
     * Title at index 2 is non-null, description at 3 is nullable, index 4 reuses the companion's
     * plans serializer and index 5 is a nullable Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        String.serializer().nullable,
        DetailSection.SubscriptionPlanSelector.childSerializers()[4],
        Boolean.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): DetailSection.SubscriptionPlanSelector =
        decoder.decodeStructure(descriptor) {
            // Bit mask of the decoded elements, checked by the constructor
            var seen = 0
            var id: String? = null
            var reference: String? = null
            var title: String? = null
            var description: String? = null
            var plans: List<*>? = null
            var showPlanButtons: Boolean? = null
            // Elements are handled in the order the decoder reports them, and the loop exits only
            // on DECODE_DONE.
            while (true) {
                val index = decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        id = decodeStringElement(descriptor, 0)
                        // Bits run 1, 2, 4, 8, 0x10, 0x20, so all six elements give 63, and all
                        // but showPlanButtons give 31.
                        seen = seen or 1
                    }
                    1 -> {
                        reference = decodeNullableSerializableElement(descriptor, 1, String.serializer(), reference)
                        seen = seen or 2
                    }
                    2 -> {
                        // decodeStringElement yields a non-null String, so title has no null
                        // branch, unlike reference and description.
                        title = decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        description = decodeNullableSerializableElement(descriptor, 3, String.serializer(), description)
                        seen = seen or 8
                    }
                    4 -> {
                        // plans goes through the companion's serializer at index 4 with its
                        // current value as previousValue, and the result is cast because the array
                        // is typed KSerializer<*>.
                        plans = decodeSerializableElement(
                            descriptor,
                            4,
                            DetailSection.SubscriptionPlanSelector.childSerializers()[4],
                            plans
                        ) as List<*>?
                        seen = seen or 0x10
                    }

                    5 -> {
                        // When showPlanButtons is absent from the input it stays null here rather
                        // than taking a default, and bit 0x20 stays clear.
                        showPlanButtons =
                            decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), showPlanButtons)
                        seen = seen or 0x20
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // After the mask, the values are passed in element index order from id to
            // showPlanButtons.
            DetailSection.SubscriptionPlanSelector(
                seen,
                id,
                reference,
                title,
                description,
                plans,
                showPlanButtons,
                null
            )
        }

    override fun serialize(
        encoder: Encoder,
        value: DetailSection.SubscriptionPlanSelector
    ) = encoder.encodeStructure(descriptor) {
        // encodeStructure begins the structure before writeSelf runs and ends it afterward, so the
        // companion writes only the elements.
        DetailSection.SubscriptionPlanSelector.writeSelf(value, this, descriptor)
    }
}
