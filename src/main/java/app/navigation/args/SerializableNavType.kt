/*
 * Serves several argument types with one NavType class, choosing the kotlinx.serialization
 * serializer by the integer it was built with. Each of the four overrides runs the same when over
 * that integer, so adding a type means adding a branch with the same number in get, parseValue,
 * put and serializeAsValue, plus an entry in the registry. The Bundle holds raw JSON strings,
 * while route values are the same JSON passed through Uri.encode, which parseValue undoes with
 * Uri.decode. Every branch uses a nullable serializer, so null survives both paths as the JSON
 * literal null.
 */
package app.navigation.args

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import app.category.CategorySection
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

// typeIndex: 0 card, 1 category section, 2 category section list, 3 category, 4 destination, otherwise tax region.
class SerializableNavType(val typeIndex: Int, isNullableAllowed: Boolean) :
    NavType<Any?>(isNullableAllowed) {

    /**
     * Returns null when the key holds no string; otherwise it decodes the stored JSON, and a
     * stored JSON null also yields null.
     */
    override fun get(
        bundle: Bundle,
        key: String
    ): Any? {
        val value = bundle.getString(key) ?: return null


        // An index outside 0 to 4, like the registry's 5, lands in the else branch and is read as
        // TaxRegion.
        return when (typeIndex) {
            0 -> {
                Json.decodeFromString(CardObj.serializer().nullable, value)
            }
            1 -> {
                Json.decodeFromString(CategorySection.serializer().nullable, value)
            }
            2 -> {
                // Nullability wraps the list as a whole; the elements use the plain
                // CategorySection serializer.
                Json.decodeFromString(ListSerializer(CategorySection.serializer()).nullable, value)
            }
            3 -> {
                Json.decodeFromString(Category.serializer().nullable, value)
            }
            4 -> {
                Json.decodeFromString(NavigatorDestination.serializer().nullable, value)
            }
            else -> {
                Json.decodeFromString(TaxRegion.serializer().nullable, value)
            }
        }
    }

    /**
     * Uses the same branch choice as get, but the input is route text, so Uri.decode first turns
     * escapes such as %7B and %22 back into braces and quotes before JSON parsing.
     */
    override fun parseValue(value: String): Any? {
        return when(typeIndex) {
            0 -> Json.decodeFromString(CardObj.serializer().nullable, Uri.decode(value))
            1 -> Json.decodeFromString(CategorySection.serializer().nullable, Uri.decode(value))
            2 -> Json.decodeFromString(ListSerializer(CategorySection.serializer()).nullable, Uri.decode(value))
            // Like the other branches this serializer is nullable, so a JSON null here
            // returns null.
            3 -> Json.decodeFromString(Category.serializer().nullable, Uri.decode(value))
            4 -> Json.decodeFromString(NavigatorDestination.serializer().nullable, Uri.decode(value))
            else -> Json.decodeFromString(TaxRegion.serializer().nullable, Uri.decode(value))
        }
    }

    /**
     * The cast in each branch requires value to be of that branch's type or null; a value of any
     * other type makes the cast throw.
     */
    override fun put(
        bundle: Bundle,
        key: String,
        value: Any?
    ) {
        when (typeIndex) {
            0 -> {
                bundle.putString(
                    key,
                    Json.encodeToString(CardObj.serializer().nullable, (value as CardObj?))
                )
            }
            1 -> {
                bundle.putString(
                    key,
                    Json.encodeToString(CategorySection.serializer().nullable, (value as CategorySection?))
                )
            }
            // The cast to List<CategorySection>? checks only that value is a List or null, since
            // element types are erased at runtime.
            2 -> {
                bundle.putString(
                    key,
                    Json.encodeToString(ListSerializer(CategorySection.serializer()).nullable, (value as List<CategorySection>?))
                )
            }
            // Category is encoded with nullable and cast as nullable, so a null value is stored
            // as the registry allows.
            3 -> {
                bundle.putString(
                    key,
                    Json.encodeToString(
                        Category.serializer().nullable,
                        (value as Category?)
                    )
                )
            }
            4 -> {
                bundle.putString(
                    key,
                    Json.encodeToString(NavigatorDestination.serializer().nullable, (value as NavigatorDestination?))
                )
            }
            else -> {
                bundle.putString(
                    key,
                    Json.encodeToString(
                        TaxRegion.serializer().nullable,
                        (value as TaxRegion?)
                    )
                )
            }
        }
    }

    /**
     * Null becomes the JSON literal null, which parseValue decodes back to null.
     */
    override fun serializeAsValue(value: Any?): String {
        // Uri.encode escapes the JSON's braces, quotes and colons so the text can sit inside a
        // route; for example {"a":1} becomes %7B%22a%22%3A1%7D.
        return when (typeIndex) {
            0 -> {
                Uri.encode(Json.encodeToString(CardObj.serializer().nullable, (value as CardObj?)))
            }

            1 -> {
                Uri.encode(Json.encodeToString(CategorySection.serializer().nullable, (value as CategorySection?)))
            }

            2 -> {
                Uri.encode(Json.encodeToString(ListSerializer(CategorySection.serializer()).nullable, (value as List<CategorySection>?)))
            }

            // Category keeps the nullable serializer, so null is written as the JSON literal null.
            3 -> {
                Uri.encode(
                    Json.encodeToString(
                        Category.serializer().nullable,
                        (value as Category?)
                    )
                )
            }

            4 -> {
                Uri.encode(Json.encodeToString(NavigatorDestination.serializer().nullable, (value as NavigatorDestination?)))
            }
            else -> {
                Uri.encode(
                    Json.encodeToString(
                        TaxRegion.serializer().nullable,
                        (value as TaxRegion?)
                    )
                )
            }
        }
    }


}
