/*
 * Gathers helpers in a companion object: a Compose label with its first part emphasized,
 * NavOptions assembly from a builder block, range-checked large-id parsing, two floats packed into
 * one Long, URL decoding and JSON-to-Action2 parsing. The matrix and tensor routines share one
 * byte layout. In that layout the first index varies fastest, and tensors can keep only entries
 * with j <= l. Because of this, bytes drawn by randomMatrix or randomTensor, written by
 * flattenToBytes or pack3DToBytes and read by the fill methods line up with each other. Values
 * travel as unsigned bytes 0..255 held in shorts. Subclasses supply per-class reflective lookups
 * through the abstract members.
 */
package app.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import app.account.ProcessLifecycle
import app.compose.lambda.LabelSemantics
import app.theme.ColorPalette
import app.theme.LocalTheme
import app.util.MiscUtils
import auth.AuthState
import auth.Authenticated
import com.auth0.android.result.Credentials
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import ids.IdLimits
import ids.LargeId
import io.RandomSource
import java.io.UnsupportedEncodingException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.URLDecoder

abstract class CommonUtils {

    companion object {

        /**
         * The two parts are joined with one space; for "Total" and "12" the text is "Total 12" and
         * characters 0 until 5 get the accent style.
         */
        @Composable
        fun renderLabel(
            label1: String,
            label2: String
        ) {

            val annotatedLabel = buildAnnotatedString {

                val label = "$label1 $label2"
                append(label)
                // Only the first part of the label is emphasized.
                addStyle(
                    SpanStyle(color = ColorPalette.accent, fontWeight = FontWeight.k),
                    0,
                    label1.length
                )
            }

            // remember keeps the same LabelSemantics instance across recompositions instead of
            // building a new one on each pass.
            Text(
                text = annotatedLabel,
                modifier = S0.m_2.a(Modifier, remember { LabelSemantics(5) }),
                style = LocalTheme.current.subtitle1
            )
        }

        /**
         * Runs the configure block on a fresh NavOptionsBuilder, then copies its fields into
         * optionsBuilder.a before building NavOptions. Fields a, b, e and f are copied unchanged
         * in both branches, and only builder.c depends on whether g is set.
         */
        fun createDestinationConfig(configure: NavOptionsBuilder.() -> Unit): NavOptions {

            val optionsBuilder = NavOptionsBuilder()
                .apply(configure)

            val builder = optionsBuilder.a
            builder.a = optionsBuilder.b
            builder.b = optionsBuilder.c

            // When g holds a route object, it is kept in builder.d and builder.c is derived from
            // that object's class; otherwise builder.c takes d unchanged.
            val currentPopUpToRoute = optionsBuilder.g
            if (currentPopUpToRoute != null) {
                builder.d = currentPopUpToRoute
                // A destination object is identified by the hash of its serializer.
                builder.c = B2.d_2.b(h9.t_2.p(currentPopUpToRoute::class))
                builder.e = optionsBuilder.e
                builder.f = optionsBuilder.f
            } else {
                builder.c = optionsBuilder.d
                builder.e = optionsBuilder.e
                builder.f = optionsBuilder.f
            }

            // A non-null builder.d makes the third NavOptions argument come from the route
            // object's class, and the object itself is attached as h on the result; otherwise
            // builder.c is passed as is.
            val popUpToRoute = builder.d
            if (popUpToRoute != null) {
                val navOptions = NavOptions(
                    builder.a,
                    builder.b,
                    B2.d_2.b(h9.t_2.p(popUpToRoute::class)),
                    builder.e,
                    builder.f,
                    builder.g,
                    builder.h
                )
                navOptions.h = popUpToRoute
                return navOptions
            }
            return NavOptions(
                builder.a,
                builder.b,
                builder.c,
                builder.e,
                builder.f,
                builder.g,
                builder.h
            )
        }

        /**
         * Parses string in the given radix and rejects any value below IdLimits.ZERO or above
         * IdLimits.MAX_64_BIT, both bounds inclusive; the message echoes the raw input text.
         */
        fun parseId64(radix: Int, string: String): LargeId {
            val result = LargeId(string, radix)
            if (result < IdLimits.ZERO || result > IdLimits.MAX_64_BIT) {
                throw IllegalArgumentException(
                    MiscUtils.concatTwo(
                        "ID out of range, must be between 0 and 2^64-1, got: ",
                        string
                    )
                )
            }
            return result
        }

        /**
         * Same check as parseId64, but with IdLimits.MAX_128_BIT as the upper bound.
         */
        fun parseId128(radix: Int, string: String): LargeId {
            val result = LargeId(string, radix)
            if (result < IdLimits.ZERO || result > IdLimits.MAX_128_BIT) {
                throw IllegalArgumentException(
                    MiscUtils.concatTwo(
                        "ID out of range, must be between 0 and 2^128-1, got: ",
                        string
                    )
                )
            }
            return result
        }

        /**
         * Stores f1's raw bits in the high 32 bits and f2's in the low 32; raw bits keep NaN
         * payloads as they are.
         */
        fun packFloats(f1: Float, f2: Float): Long {
            val i1 = java.lang.Float.floatToRawIntBits(f1).toLong() shl 32
            // The mask is needed because toLong sign-extends. The bits of -1.0f are 0xBF800000,
            // which would otherwise fill the high half with ones. Packing 1.0f and -1.0f gives
            // 0x3F800000BF800000.
            val i2 = java.lang.Float.floatToRawIntBits(f2).toLong() and 0xFFFFFFFFL
            return i1 or i2
        }

        /**
         * Writes column by column with the row index fastest: for a 2 x 3 array, element [1][2]
         * lands at 2 * 2 + 1 = 5. The row length is taken from row 0, an empty outer array fails
         * on array[0], and toByte keeps only the low 8 bits of each short.
         */
        fun flattenToBytes(array: Array<ShortArray>): ByteArray {
            val size0 = array.size;
            val size1 = array[0].size;
            val result = ByteArray(size0 * size1);
            for (j in 0 until size1)
                for (i in 0 until size0)
                    result[j * size0 + i] = array[i][j].toByte();
            return result;
        }

        fun pack3DToBytes(
            tensor: Array<Array<ShortArray>>,
            useTriangular: Boolean
        ): ByteArray {
            val rank = tensor.size;
            val dim = tensor[0].size;
            val m = tensor[0][0].size;
            // With triangular packing only positions with j <= l are written; for rank 2 and dim =
            // m = 3 that is 6 positions per rank, 12 bytes, against 18 in the full layout.
            val size =
                if (useTriangular)
                    (dim + 1) * dim / 2 * rank
                else
                    rank * dim * m;

            val result = ByteArray(size);
            var idx = 0;
            // The j, l, i loop order makes the first index vary fastest. randomTensor and
            // fillTensorFromBytes use the same order, so their bytes line up with these.
            for (j in 0 until dim)
                for (l in 0 until m)
                    for (i in 0 until rank)
                        if (!useTriangular || j <= l)
                            result[idx++] = tensor[i][j][l].toByte();
            return result;
        }

        /**
         * Unpacks the two halves as packFloats laid them out, halves each and repacks; 1.0f and
         * -1.0f become 0.5f and -0.5f.
         */
        fun halvePackedFloats(packed: Long): Long {
            val f1 = java.lang.Float.intBitsToFloat((packed shr 32).toInt()) / 2f;
            val f2 = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt()) / 2f;
            return packFloats(f1, f2);
        }

        /**
         * Draws dim * rank bytes in one call and lays them out as flattenToBytes and
         * fillMatrixFromBytes do, so result[i][j] comes from byte j * dim + i.
         */
        fun randomMatrix(
            rng: RandomSource,
            dim: Int,
            rank: Int
        ): Array<ShortArray> {
            val bytes = ByteArray(dim * rank);
            rng.nextBytes(bytes);
            val result = Array(dim) { ShortArray(rank) };
            for (j in 0 until rank)
                for (i in 0 until dim) {
                    // Mask to unsigned byte range [0, 255].
                    val v = bytes[j * dim + i].toInt() and 0xFF;
                    result[i][j] = v.toShort();
                }
            return result;
        }

        /**
         * Draws exactly the byte count pack3DToBytes would produce and consumes it in the same j,
         * l, i order. With triangular packing, entries with j > l are skipped and keep the
         * ShortArray default of 0.
         */
        fun randomTensor(
            rng: RandomSource,
            rank: Int,
            dim: Int,
            m: Int,
            useTriangular: Boolean
        ): Array<Array<ShortArray>> {
            val size =
                if (useTriangular)
                    (dim + 1) * dim / 2 * rank
                else
                    rank * dim * m;

            val bytes = ByteArray(size);
            rng.nextBytes(bytes);
            val result = Array(rank) { Array(dim) { ShortArray(m) } };
            var idx = 0;
            for (j in 0 until dim)
                for (l in 0 until m)
                    for (i in 0 until rank)
                        if (!useTriangular || j <= l) {
                            // Mask to unsigned byte range [0, 255].
                            val v = bytes[idx++].toInt() and 0xFF;
                            result[i][j][l] = v.toShort();
                        }
            return result;
        }

        /**
         * Builds a new outer array of the same length, passing each row through
         * ProcessLifecycle.copy.
         */
        fun copy2D(original: Array<ShortArray>) =
            Array(original.size) { index -> ProcessLifecycle.copy(original[index]) };

        /**
         * An empty outer array fails when original[0] is read. A slice shorter than the first
         * throws an index error, and a longer one is cut to the first slice's width.
         */
        fun copy3D(original: Array<Array<ShortArray>>): Array<Array<ShortArray>> {
            // Every slice is copied with the width of the first one.
            val size1 = original[0].size;
            return Array(original.size) { i ->
                Array(size1) { j -> ProcessLifecycle.copy(original[i][j]) }
            };
        }

        /**
         * Returns the credentials only for the Authenticated state; every other AuthState maps to
         * null.
         */
        fun AuthState.asCredentials(): Credentials? {
            if (this is Authenticated) {
                return this.credentials;
            } else {
                return null;
            }
        }

        /**
         * Reads rank * dim bytes starting at pos, in the same row-fastest order flattenToBytes
         * writes, and overwrites matrix in place. It returns that count so the caller can move its
         * position; a 2 x 3 matrix consumes 6 bytes.
         */
        fun fillMatrixFromBytes(
            matrix: Array<ShortArray>,
            bytes: ByteArray,
            pos: Int
        ): Int {
            val rank = matrix.size;
            val dim = matrix[0].size;
            for (j in 0 until dim)
                for (i in 0 until rank) {
                    // Mask to unsigned byte range [0, 255].
                    val v = bytes[pos + j * rank + i].toInt() and 0xFF;
                    matrix[i][j] = v.toShort();
                }
            val consumed = rank * dim;
            return consumed;
        }

        /**
         * Reads in pack3DToBytes order from pos and returns idx - pos, the bytes actually used: 12
         * for rank 2 and dim = m = 3 with triangular packing, 18 without. Entries with j > l are
         * left untouched when triangular packing is on.
         */
        fun fillTensorFromBytes(
            tensor: Array<Array<ShortArray>>,
            bytes: ByteArray,
            pos: Int,
            useTriangular: Boolean
        ): Int {
            val rank = tensor.size;
            val dim = tensor[0].size;
            val m = tensor[0][0].size;
            var idx = pos;
            for (j in 0 until dim)
                for (l in 0 until m)
                    for (i in 0 until rank)
                        if (!useTriangular || j <= l) {
                            // Mask to unsigned byte range [0, 255].
                            val v = bytes[idx++].toInt() and 0xFF;
                            tensor[i][j][l] = v.toShort();
                        }
            val consumed = idx - pos;
            return consumed;
        }

        /**
         * Decodes percent escapes and plus signs as UTF-8. The fallback covers only an unsupported
         * charset, so malformed escapes still throw IllegalArgumentException from URLDecoder.
         */
        fun urlDecode(string: String): String {
            try {
                return URLDecoder.decode(string, "UTF-8");
            } catch (_: UnsupportedEncodingException) {
                return string;
            }
        }

        /**
         * A missing "id" key makes get return null, so asString throws NullPointerException. Each
         * caught type is rethrown as JsonParseException with the original as cause.
         */
        fun parseAction(json: JsonObject): Action2 {
            try {
                val id: String =
                    json.get("id").asString
                return Action2(id)
            } catch (e: IllegalStateException) {
                throw JsonParseException(
                    "Unable to parse json into type Action",
                    e,
                )
            } catch (e: NumberFormatException) {
                throw JsonParseException(
                    "Unable to parse json into type Action",
                    e,
                )
            } catch (e: NullPointerException) {
                throw JsonParseException(
                    "Unable to parse json into type Action",
                    e,
                )
            }
        }
    }

    /**
     * Per-class lookups supplied by subclasses; getKeyNames, findConstructor and findAccessor may
     * return null, so results need a null check.
     */
    abstract fun getKeyNames(type: Class<*>): Array<String?>?

    abstract fun findConstructor(type: Class<*>): Constructor<*>?

    abstract fun isSupported(type: Class<*>): Boolean

    abstract fun findAccessor(type: Class<*>, fieldName: Field): Method?
}
