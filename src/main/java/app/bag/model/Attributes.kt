package app.bag.model

import app.barista.CupSize
import com.valranor.android.shared.api.domain.bag.domain.model.MilkType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

/**
 * Drink options of a bag line (cup size, coffee type, milk); each is null when not chosen.
 */
@Serializable(with = AttributesSerializer::class)
data class Attributes(
    val cupSize: CupSize? = null,
    val coffeeType: CoffeeType? = null,
    val milkType: MilkType? = null,
) {
    /** Used by AttributesSerializer; seen is the mask of fields present, all of which are optional. */
    constructor(seen: Int, cupSize: CupSize?, coffeeType: CoffeeType?, milkType: MilkType?) :
        this(cupSize, coffeeType, milkType)

    companion object {
        // These stay in field order (cup size, coffee type, milk) to match the constructor. Each
        // is lazy, so a serializer is built only on first use.
        val lazyChildSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { serializer<CupSize>() },
            lazy { CoffeeType.serializer() },
            lazy { serializer<MilkType>() },
        )
    }
}
