/*
 * Converts Category, whose subcategories are Category values themselves, to and from a structured
 * format with six elements. Serialization hands field writing to the model's
 * write$Self$domain_prodRelease between beginStructure and endStructure. Deserialization takes
 * elements in whatever order the decoder yields them, sets one bit per field in a mask and passes
 * everything to the mask-taking constructor. Image and custom values go through
 * CategoryImageSerializer and CategoryCustomSerializer, and the subcategories list uses the
 * model's lazily built serializer array.
 */
package app.categories.serialization

import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.api.domain.categories.data.model.CategoryCustom
import com.valranor.android.shared.api.domain.categories.data.model.CategoryImage
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CategorySerializer : GeneratedSerializer<Category> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.api.domain.categories.data.model.Category",
        this,
        6,
    ).apply {
        // The order of these calls fixes each element's index, and the when branches in
        // deserialize and the childSerializers array rely on that same order, 0 to 5.
        addElement("id", false)
        addElement("name", false)
        addElement("image", false)
        addElement("subcategories", false)
        // Only busyMode and custom are optional, so only their bits may be missing from the mask
        // for otherwise complete input.
        addElement("busyMode", true)
        addElement("custom", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 3 of this array holds a lazy value, and only that entry is read here, for the
        // subcategories list.
        val lazySerializers = Category.`$childSerializers`
        // Index 2 uses a nullable image serializer even though the descriptor marks image
        // required, so an explicit null image is accepted.
        return arrayOf(
            String.serializer(),
            String.serializer(),
            CategoryImageSerializer.nullable,
            lazySerializers[3].value,
            Boolean.serializer(),
            CategoryCustomSerializer.nullable,
        )
    }

    override fun serialize(encoder: Encoder, value: Category) {
        val output = encoder.beginStructure(this.descriptor)
        Category.`write$Self$domain_prodRelease`(value, output, this.descriptor)
        output.endStructure(this.descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Category {
        val input = decoder.beginStructure(this.descriptor)
        val lazySerializers = Category.`$childSerializers`
        var result: Category? = null
        var completedLoop = false
        var seen = 0

        var id: String? = null
        var name: String? = null
        var image: CategoryImage? = null
        var subcategories: List<Category>? = null
        // Starts as false so the constructor gets a real Boolean even when busyMode is absent, and
        // bit 0x10 then stays clear.
        var busyMode: Boolean = false
        var custom: CategoryCustom? = null

        while (completedLoop == false) {
            val index = input.decodeElementIndex(this.descriptor)
            when (index) {
                -1 -> {
                    completedLoop = true
                }
                0 -> {
                    id = input.decodeStringElement(this.descriptor, 0)
                    // Each field owns one bit: id 1, name 2, image 4, subcategories 8, busyMode
                    // 0x10, custom 0x20. For input carrying only id, name, image and
                    // subcategories, the mask ends at 1+2+4+8 = 15.
                    seen = seen or 1
                }
                1 -> {
                    name = input.decodeStringElement(this.descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    image = input.decodeNullableSerializableElement(
                        this.descriptor,
                        2,
                        CategoryImageSerializer,
                        image
                    )
                    seen = seen or 4
                }
                3 -> {
                    subcategories = input.decodeSerializableElement(
                        this.descriptor,
                        3,
                        lazySerializers[3].value as KSerializer<List<Category>>,
                        subcategories
                    )
                    seen = seen or 8
                }
                4 -> {
                    busyMode = input.decodeBooleanElement(this.descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    custom = input.decodeNullableSerializableElement(
                        this.descriptor,
                        5,
                        CategoryCustomSerializer,
                        custom
                    )
                    seen = seen or 0x20
                }
                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(this.descriptor)

        // The seen mask tells the serialization constructor which fields were present
        result = Category(seen, id, name, image, subcategories, busyMode, custom, null)
        return result
    }
}
