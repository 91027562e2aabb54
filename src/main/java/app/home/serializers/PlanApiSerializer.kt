// The serializers use the serialization plugin's internal helpers directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.NativeAppBannerImage
import com.valranor.android.shared.api.domain.home.data.model.PlanApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Maps PlanApi as a 15-element structure. Two list elements take their serializers from the
 * model's $childSerializers, icon uses NativeAppBannerImageSerializer, and the rest are strings.
 * Indices 0–14 tie childSerializers, descriptor and deserialize together.
 */
object PlanApiSerializer : GeneratedSerializer<PlanApi> {
    /**
     * Positions 1 and 2 reuse the model's list serializers cast to KSerializer<List<*>> and made
     * nullable. Positions 0, 4, 5 and 6 are non-nullable strings and everything else is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        (PlanApi.`$childSerializers`[1].value as KSerializer<List<*>>).nullable,
        (PlanApi.`$childSerializers`[2].value as KSerializer<List<*>>).nullable,
        NativeAppBannerImageSerializer.nullable,
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    /**
     * With 15 elements the seen mask uses bits 0–14, at most 32767, which fits in an Int.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.home.data.model.PlanApi", this, 15).apply {
        // The required elements are id, features, planId, buttonLabel and title (indices 0, 2, 4,
        // 5, 6). Those bits together are 1 + 4 + 16 + 32 + 64 = 117.
        addElement("id", false)
        addElement("additionalFeatures", true)
        // features is required but both its child serializer and its read are nullable. An
        // explicit null satisfies the requirement, while a missing key does not.
        addElement("features", false)
        addElement("icon", true)
        addElement("planId", false)
        addElement("buttonLabel", false)
        addElement("title", false)
        addElement("subtitle", true)
        addElement("featuresDescriptions", true)
        addElement("disclaimers", true)
        addElement("desc", true)
        addElement("subDesc", true)
        addElement("tAndCDesc", true)
        addElement("cdn", true)
        // From subtitle onward every element is optional, so an input may stop after the required
        // ones.
        addElement("subCdn", true)
    }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): PlanApi {
        val dec = decoder.beginStructure(descriptor)
        // Read once so branches 1 and 2 reuse the same array.
        val childSer = PlanApi.`$childSerializers`

        var reading = true
        // Example: the five required elements plus cdn (index 13) give 117 + 8192 = 8309.
        var seen = 0
        var id: String? = null
        var additionalFeatures: List<*>? = null
        var features: List<*>? = null
        var icon: NativeAppBannerImage? = null
        var planId: String? = null
        var buttonLabel: String? = null
        var title: String? = null
        var subtitle: String? = null
        var featuresDescriptions: String? = null
        var disclaimers: String? = null
        var desc: String? = null
        var subDesc: String? = null
        var tAndCDesc: String? = null
        var cdn: String? = null
        var subCdn: String? = null

        // Loops until decodeElementIndex returns -1. An index outside 0–14 ends decoding with
        // UnknownFieldException.
        while (reading) {
            val i = dec.decodeElementIndex(descriptor)
            when (i) {
                // Indices 0, 4, 5 and 6 are read with decodeStringElement, so they cannot decode
                // to null, matching their non-nullable child serializers.
                0 -> id = dec.decodeStringElement(descriptor, i)
                // The list's element type comes from $childSerializers[1]. The cast only changes
                // the static type.
                1 -> additionalFeatures = dec.decodeNullableSerializableElement(descriptor, i, childSer[1].value as KSerializer<List<*>>, additionalFeatures)
                2 -> features = dec.decodeNullableSerializableElement(descriptor, i, childSer[2].value as KSerializer<List<*>>, features)
                // icon is a nested structure read by NativeAppBannerImageSerializer. An explicit
                // null is accepted.
                3 -> icon = dec.decodeNullableSerializableElement(descriptor, i, NativeAppBannerImageSerializer, icon)
                4 -> planId = dec.decodeStringElement(descriptor, i)
                5 -> buttonLabel = dec.decodeStringElement(descriptor, i)
                6 -> title = dec.decodeStringElement(descriptor, i)
                7 -> subtitle = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, subtitle)
                8 -> featuresDescriptions = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, featuresDescriptions)
                9 -> disclaimers = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, disclaimers)
                10 -> desc = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, desc)
                11 -> subDesc = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, subDesc)
                12 -> tAndCDesc = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, tAndCDesc)
                13 -> cdn = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, cdn)
                14 -> subCdn = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, subCdn)
                -1 -> reading = false
                else -> throw UnknownFieldException(i)
            }
            // One bit per decoded element, as the generated constructor expects
            if (i >= 0) seen = seen or (1 shl i)
        }
        // Closes the structure before the sixteen collected values are handed to the constructor.
        dec.endStructure(descriptor)
        // Generated constructor: checks required fields and fills defaults for absent ones
        return PlanApi(seen, id, additionalFeatures, features, icon, planId, buttonLabel, title, subtitle, featuresDescriptions, disclaimers, desc, subDesc, tAndCDesc, cdn, subCdn, null)
    }

    /**
     * Writing is delegated to the model's write$Self between beginStructure and endStructure.
     */
    override fun serialize(encoder: Encoder, value: PlanApi) {
        val enc = encoder.beginStructure(descriptor)
        PlanApi.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
