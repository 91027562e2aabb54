/*
 * Declares an abstract base for input transformations and filters plus curve evaluation into
 * caller arrays. FittedCurve, ConstantCurve and PolylineCurve are its subtypes, produced by
 * createInterpolator. The companion object holds helpers that do not depend on each other:
 * conversions between autofill ContentType and string arrays, and polymorphic serializer lookups
 * that throw when no subtype matches. It also holds JSON-to-Application2 parsing, a navigator name
 * lookup that reads the Navigator.Name annotation and stores results by class, a null-safe
 * ColorStateList and item joining.
 */
package app.common

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputFilter
import android.text.method.TransformationMethod
import androidx.compose.ui.autofill.AndroidContentType
import androidx.compose.ui.autofill.ContentType
import androidx.navigation.Navigator
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import curves.ConstantCurve
import curves.FittedCurve
import curves.PolylineCurve
import format.ItemFormatter
import kotlin.math.hypot
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered

abstract class NavigationUtils {
    /**
     * Accepts a null method but must return a non-null one.
     */
    abstract fun applyTransformation(
        method: TransformationMethod?
    ): TransformationMethod

    companion object {

        /**
         * Only AndroidContentType is accepted; any other ContentType fails the cast with
         * ClassCastException.
         */
        fun toAutofillTypes(list: ContentType): Array<String> {
            return (list as AndroidContentType).b.toTypedArray()
        }

        /**
         * Wraps the single string in a one-element set.
         */
        fun toContentType(info: String): AndroidContentType {
            return AndroidContentType(setOf(info))
        }

        /**
         * Looks up a serializer for the value's runtime class. When none is registered, the error
         * names the simple class name, or the KClass text for classes without one, such as
         * anonymous classes.
         */
        fun <T : Any> AbstractPolymorphicSerializer<T>.requirePolymorphic(
            encoder: Encoder,
            serializedClassName: T
        ): SerializationStrategy<T> {
            return findPolymorphicSerializerOrNull(encoder, serializedClassName)
                ?: throwSubtypeNotRegistered(
                    serializedClassName::class.simpleName ?: serializedClassName::class.toString(),
                    baseClass
                )
        }

        /**
         * Resolves a deserializer from the divider string; an unknown or null value goes to
         * throwSubtypeNotRegistered instead of returning null.
         */
        fun <T : Any> AbstractPolymorphicSerializer<T>.requireSerializer(
            decoder: CompositeDecoder,
            divider: String?
        ): DeserializationStrategy<T> {
            return findPolymorphicSerializerOrNull(decoder, divider)
                ?: throwSubtypeNotRegistered(divider, baseClass)
        }

        /**
         * Parses and wraps errors the same way as parseAction in CommonUtils, producing
         * Application2.
         */
        fun parseApplication(json: JsonObject): Application2 {
            try {
                val id: String =
                    json.get("id").asString
                return Application2(id)
            } catch (e: IllegalStateException) {
                throw JsonParseException(
                    "Unable to parse json into type Application",
                    e,
                )
            } catch (e: NumberFormatException) {
                throw JsonParseException(
                    "Unable to parse json into type Application",
                    e,
                )
            } catch (e: NullPointerException) {
                throw JsonParseException(
                    "Unable to parse json into type Application",
                    e,
                )
            }
        }

        /**
         * A cached name is returned directly. On a miss, the Navigator.Name annotation is read,
         * and a missing or empty value fails require with IllegalArgumentException before anything
         * is stored. As a result, only non-empty names enter the map.
         */
        fun getNavigatorName(navigatorClass: Class<out Navigator<*>>): String {
            val cache = x2.M_2.b;
            var name = cache[navigatorClass]
            if (name == null) {
                val annotation = navigatorClass.getAnnotation(Navigator.Name::class.java)
                name = annotation?.value
                require(!(name == null || name.isEmpty())) {
                    ("No @Navigator.Name annotation found for "
                            + navigatorClass.simpleName)
                }
                cache[navigatorClass] = name
            }
            // Non-null here because either the map already held the name or require passed.
            return name!!
        }

        /**
         * A single knot forces type 2, so degree 0 with one knot gives a ConstantCurve and degree
         * 0 with several knots gives a FittedCurve. Degree 2 with several knots also gives a
         * ConstantCurve, built from knots[0] and coefficients[0] only, and any other degree gives
         * a PolylineCurve.
         */
        fun createInterpolator(
            degree: Int,
            knots: DoubleArray,
            coefficients: Array<DoubleArray>
        ): NavigationUtils {
            // A single knot always yields a constant curve.
            val type = if (knots.size == 1) 2 else degree
            val i: NavigationUtils =
            when (type) {
                0 -> FittedCurve(knots, coefficients)
                2 -> {
                    val constant = ConstantCurve()
                    constant.time = knots[0]
                    constant.values = coefficients[0]
                    constant
                }
                else -> {
                    // The buffer length follows the width of the first coefficient row.
                    val size = coefficients[0].size
                    val fit = PolylineCurve()
                    fit.buffer = DoubleArray(size)
                    fit.knots = knots
                    fit.values = coefficients
                    if (size > 2) {
                        var h = 0.0
                        var p = 0
                        while (p < knots.size) {
                            val c = coefficients[p][0]
                            if (p > 0) {
                                // Segment length; the result is not used.
                                hypot(c - h, c - h)
                            }
                            p++
                            h = c
                        }
                    }
                    fit
                }
            }
            return i
        }

        /**
         * A null input becomes a single-color list that is transparent in every state.
         */
        fun nonNullColorStates(colorStates: ColorStateList?): ColorStateList =
            colorStates ?: ColorStateList.valueOf(Color.TRANSPARENT)

        /**
         * Uses the default ", " separator with ItemFormatter applied to each item; an empty list
         * gives an empty string.
         */
        fun joinItems(items: ArrayList<String>): String {
            return items.joinToString(transform = ItemFormatter)
        }
    }

    abstract fun applyFilters(
        filters: Array<InputFilter?>
    ): Array<InputFilter?>

    /**
     * The evaluation methods write into the caller's array instead of returning one, so the caller
     * sizes the array.
     */
    abstract fun evaluateInto(
        parameter: Double,
        values: DoubleArray
    )

    abstract fun evaluateDerivativeInto(
        parameter: Double,
        values: DoubleArray
    );
        abstract fun evaluate(parameter: Double): Double

        abstract fun evaluateFloatInto(
         parameter: Double,
         values: FloatArray
     )

        abstract fun setEnabled(rootKeyCheck: Boolean)

        abstract fun setSmooth(smooth: Boolean)
        abstract fun getKnots(): DoubleArray

        abstract fun isReady(): Boolean
}
