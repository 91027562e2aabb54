/*
 * Standalone helpers with no shared state: two Compose views (a label preceded by a spacer, and a
 * centred hour-glass waiting screen); a converter from an Android Spanned to a Compose
 * AnnotatedString; a function that picks a branch by the key's runtime type to build an Fn.b_2;
 * and small utilities for float packing, reflective ViewModel creation, JSON parsing, tag
 * formatting and scaling. toRichText calls trimNewlines before reading any span, so it changes the
 * Spanned it is given. toKeyInfo throws IOException when the key matches none of its types.
 */
package app.common

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import java.io.ByteArrayOutputStream
import java.io.IOException

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import spacing.DimenSpacer
import theme.LinkColor
import app.theme.LocalAppColors
import app.theme.LocalAppTypography

@Composable
fun LabeledText(text: String, modifier: Modifier = Modifier, color: Color? = null) {
    // The spacer is emitted before the Text as a sibling in whatever layout the caller provides,
    // and the caller's modifier applies only to the Text.
    DimenSpacer(2131166132, Modifier)
    // Only override the label style's colour when one is given
    val style = if (color != null) {
        LocalAppTypography.current.labelStyle.copy(color = color)
    } else {
        LocalAppTypography.current.labelStyle
    }
    Text(text = text, modifier = modifier, style = style)
}

// Packs the raw bits of two floats into one long, the first in the high half
fun packFloats(val1: Float, val2: Float): Long {
    // For example, val1 = 1f (bits 0x3F800000) and val2 = 0f give 0x3F80000000000000; the shift
    // moves the first value's bits into the upper 32 bits.
    val high = val1.toRawBits().toLong()
    // The mask matters when val2 has its sign bit set: -0f is 0x80000000 as an Int, and toLong
    // sign-extends it, which would fill the high half with ones and corrupt val1's bits.
    return (val2.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}

@Composable
fun WaitingIndicator(modifier: Modifier) {
    // Fills the available space inside a 16dp padding and centres the image, title and body both
    // ways; the body spans the full width so its centred alignment applies line by line.
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(2131231193), contentDescription = "hour glass")
        Spacer(modifier = Modifier.height(32.dp))
        Text(text = stringResource(2131952181), style = LocalAppTypography.current.titleStyle)
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(2131952180),
            modifier = Modifier.fillMaxWidth(),
            color = LocalAppColors.current.secondaryText,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.bodyStyle
        )
    }
}

@Composable
fun WaitingIndicatorPreview(modifier: Modifier) {
    // Delegates unchanged, so it renders exactly what WaitingIndicator renders for the same
    // modifier.
    WaitingIndicator(modifier)
}

// Wraps the algorithm identifier and encoded key data for each supported public key parameter type
@Throws(IOException::class)
fun toKeyInfo(key: Jn.a_2): Fn.b_2 {
    // The type checks run in order, and the first match returns; no branch falls through to a
    // later one.
    if (key is Eo.b_2) {
        val algorithm = mo.c_2.d(key.b)
        val keyData = D8.g_2.h(key.c)
        return Fn.b_2(algorithm, keyData)
    }
    // Unlike the first branch, this one builds the algorithm from a fixed identifier plus
    // parameters derived from key.b.
    if (key is ko.b_2) {
        val oid = Un.h_2.b
        val treeAlgorithm = mo.c_2.e(key.b)
        val keyParams = Un.i_2(treeAlgorithm)
        val algorithm = Fn.a_2(oid, keyParams)
        val keyData = D8.g_2.h(key.c)
        return Fn.b_2(algorithm, keyData)
    }
    if (key is eo.b_2) {
        val oid = Un.h_2.c
        val algorithm = Fn.a_2(oid)
        val keyData = D8.g_2.h(key.b)
        return Fn.b_2(algorithm, keyData)
    }
    if (key is co.k) {
        // The four bytes 0, 0, 0, 1 have the same big-endian four-byte layout the co.e_2 branch
        // uses for its level count, here with a fixed value of 1.
        val stream = ByteArrayOutputStream()
        stream.write(0)
        stream.write(0)
        stream.write(0)
        stream.write(1)
        try {
            stream.write(key.encoded)
        } catch (e: Exception) {
            val message = e.message
            throw RuntimeException(message, e)
        }
        val keyData = stream.toByteArray()
        val oid = En.a_2.c
        val algorithm = Fn.a_2(oid)
        val octets = zn.T_2(keyData, 0)
        return Fn.b_2(algorithm, octets)
    }
    if (key is co.e_2) {
        val stream = ByteArrayOutputStream()
        // For example, 258 levels are written as the bytes 00 00 01 02, followed by the encoding
        // of key.c.
        val levels = key.b
        // Big-endian level count in front of the encoded key
        stream.write((levels ushr 24).toByte().toInt())
        stream.write((levels ushr 16).toByte().toInt())
        stream.write((levels ushr 8).toByte().toInt())
        stream.write(levels.toByte().toInt())
        val levelKey = key.c
        try {
            stream.write(levelKey.encoded)
        } catch (e: Exception) {
            val message = e.message
            throw RuntimeException(message, e)
        }
        val keyData = stream.toByteArray()
        val oid = En.a_2.c
        val algorithm = Fn.a_2(oid)
        val octets = zn.T_2(keyData, 0)
        return Fn.b_2(algorithm, octets)
    }
    if (key is lo.c_2) {
        val values = key.c
        val keyData = D8.g_2.j(values.a, values.b)
        // The identifier is looked up using the parameter object, and the cast to a nullable type
        // lets a null result pass on to Fn.a_2.
        val parameters = key.b as lo.a_2?
        val oid = mo.c_2.r.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        return Fn.b_2(algorithm, keyData)
    }
    if (key is Wn.d_2) {
        val keyData = D8.g_2.h(key.c)
        val parameters = key.b as Wn.b_2?
        val oid = mo.c_2.p.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        return Fn.b_2(algorithm, keyData)
    }
    if (key is no.v_2) {
        val firstPart = h8.b_2.e(key.f)
        val secondPart = h8.b_2.e(key.e)
        val encoded = key.encoded
        // When key.encoded is longer than the two parts together, the whole encoding goes out
        // under a separate identifier. For example, 32-byte parts with a 70-byte encoding take
        // this route. Otherwise the output is built from the tree height, key.b and the two parts.
        if (encoded.size > firstPart.size + secondPart.size) {
            val oid = Bn.a_2.a
            val algorithm = Fn.a_2(oid)
            val octets = zn.T_2(encoded, 0)
            return Fn.b_2(algorithm, octets)
        }
        val oid = Un.h_2.d
        val height = key.c.b
        val treeAlgorithm = mo.c_2.g(key.b)
        val keyParams = Un.l_2(height, treeAlgorithm)
        val algorithm = Fn.a_2(oid, keyParams)
        val keyData = Un.q_2(firstPart, secondPart)
        return Fn.b_2(algorithm, keyData)
    }
    if (key is no.q_2) {
        val firstSource = key.f
        val secondSource = key.e
        val firstPart = h8.b_2.e(firstSource)
        val secondPart = h8.b_2.e(secondSource)
        val encoded = key.a()
        // Same test as the no.v_2 branch, except the length compared comes from key.a() rather
        // than key.encoded.
        if (encoded.size > firstPart.size + secondPart.size) {
            val oid = Bn.a_2.b
            val algorithm = Fn.a_2(oid)
            val octets = zn.T_2(encoded, 0)
            return Fn.b_2(algorithm, octets)
        }
        val oid = Un.h_2.e
        val parameters = key.c
        val height = parameters.c
        val layers = parameters.d
        val treeAlgorithm = mo.c_2.g(key.b)
        // Unlike the no.v_2 branch, the parameters here also carry the layer count taken from
        // key.c.
        val keyParams = Un.m_2(height, layers, treeAlgorithm)
        val algorithm = Fn.a_2(oid, keyParams)
        val firstCopy = h8.b_2.e(key.f)
        val secondCopy = h8.b_2.e(secondSource)
        val keyData = Un.o_2(firstCopy, secondCopy)
        return Fn.b_2(algorithm, keyData)
    }
    if (key is Do.c_2) {
        val first = key.c
        val second = key.d
        val matrix = key.e
        val treeAlgorithm = mo.c_2.a(key.b)
        // The key data comes from three key fields and the tree algorithm, and the algorithm is
        // built from the identifier alone, with no parameters.
        val keyData = Un.g_2(first, second, matrix, treeAlgorithm)
        val oid = Un.h_2.a
        val algorithm = Fn.a_2(oid)
        return Fn.b_2(algorithm, keyData)
    }
    if (key is ao.c_2) {
        val keyData = D8.g_2.h(key.c)
        val parameters = key.b as ao.a_2?
        val oid = mo.c_2.l.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        // Branches differ in what they return: some wrap the key data with zn.T_2, while others,
        // such as Eo.b_2, lo.c_2, Wn.d_2, Yn.c_2, Xn.c_2, Vn.d_2 and bo.c_2, return it as is.
        val octets = zn.T_2(keyData, 0)
        return Fn.b_2(algorithm, octets)
    }
    if (key is jo.c_2) {
        val keyData = D8.g_2.h(key.c)
        val parameters = key.b as jo.a_2?
        val oid = mo.c_2.n.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        val octets = zn.T_2(keyData, 0)
        val wrapper = zn.W(octets, 0)
        // Only this branch wraps the octets a second time and sets d on the wrapper before
        // returning it.
        wrapper.d = -1
        return Fn.b_2(algorithm, wrapper)
    }
    if (key is ho.c_2) {
        val keyData = D8.g_2.h(key.c)
        val parameters = key.b as ho.a_2?
        val oid = mo.c_2.j.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        val octets = zn.T_2(keyData, 0)
        return Fn.b_2(algorithm, octets)
    }
    if (key is fo.c_2) {
        val keyData = D8.g_2.h(key.c)
        val parameters = key.b as fo.a_2?
        val oid = mo.c_2.t.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        val octets = zn.T_2(keyData, 0)
        return Fn.b_2(algorithm, octets)
    }
    if (key is Zn.c_2) {
        val source = key.c
        // This cast is to a non-null type, so a key whose b is null throws here rather than
        // reaching the lookup.
        val parameters = key.b as Zn.a_2
        val keyData = D8.g_2.h(source)
        val oid = mo.c_2.v.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        // Prefix the key data with the parameter set's id byte
        val prefixed = ByteArray(keyData.size + 1)
        // toByte keeps only the low 8 bits of the id. For example, 3 bytes of key data with id 5
        // become the 4 bytes 05 k0 k1 k2.
        prefixed[0] = parameters.b.toByte()
        System.arraycopy(keyData, 0, prefixed, 1, keyData.size)
        return Fn.b_2(algorithm, prefixed)
    }
    if (key is Yn.c_2) {
        val parameters = key.b as Yn.a_2?
        val oid = mo.c_2.x.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        val keyData = D8.g_2.j(key.c, key.d)
        return Fn.b_2(algorithm, keyData)
    }
    if (key is go.c_2) {
        // The buffer length comes from the parameters' a field, not from the parts. With a = 64
        // and two 32-byte parts it fills exactly. A larger a leaves zero bytes at the end, and a
        // smaller one makes arraycopy throw IndexOutOfBoundsException.
        val keyData = ByteArray((key.b as go.a_2).a)
        val first = key.c
        System.arraycopy(first, 0, keyData, 0, first.size)
        val second = key.d
        System.arraycopy(second, 0, keyData, first.size, second.size)
        val parameters = key.b as go.a_2?
        val oid = mo.c_2.z.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        val octets = zn.T_2(keyData, 0)
        return Fn.b_2(algorithm, octets)
    }
    if (key is go.f_2) {
        val keyData = D8.g_2.h(key.c)
        val parameters = key.b as go.d_2?
        val oid = mo.c_2.B.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        val octets = zn.T_2(keyData, 0)
        return Fn.b_2(algorithm, octets)
    }
    if (key is Xn.c_2) {
        val parameters = key.b as Xn.a_2?
        val oid = mo.c_2.D.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        val keyData = D8.g_2.j(key.c, key.d)
        return Fn.b_2(algorithm, keyData)
    }
    if (key is Vn.d_2) {
        val keyData = D8.g_2.h(key.c)
        val parameters = key.b as Vn.b_2?
        val oid = mo.c_2.F.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        return Fn.b_2(algorithm, keyData)
    }
    if (key is bo.c_2) {
        val keyData = D8.g_2.h(key.c)
        val parameters = key.b as bo.a_2?
        val oid = mo.c_2.H.get(parameters) as zn.o_2?
        val algorithm = Fn.a_2(oid)
        return Fn.b_2(algorithm, keyData)
    }
    // Any key that matched none of the earlier types ends here with an IOException.
    if (key !is io.e_2) {
        throw IOException("key parameters not recognized")
    }
    // For any variant other than CLASSIC, key.d and then the KeyEncoding results for e, f, g, h
    // and i, in that order, go through nested D8.g_2.j calls. The CLASSIC variant uses key.c
    // alone.
    val keyData = if ((key.b as io.c_2).g != io.f_2.CLASSIC) {
        D8.g_2.j(
            D8.g_2.j(
                D8.g_2.j(
                    D8.g_2.j(D8.g_2.j(key.d, KeyEncoding.encode(key.e, false)), KeyEncoding.encode(key.f, true)),
                    KeyEncoding.encode(key.g, false)
                ),
                KeyEncoding.encode(key.h, true)
            ),
            KeyEncoding.encode(key.i, true)
        )
    } else {
        KeyEncoding.encode(key.c, true)
    }
    val parameters = key.b as io.c_2?
    val oid = mo.c_2.J.get(parameters) as zn.o_2?
    val algorithm = Fn.a_2(oid)
    val octets = zn.T_2(keyData, 0)
    return Fn.b_2(algorithm, octets)
}

fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
    try {
        // Only a public or accessible no-argument constructor works. Any of the three reflective
        // failures below is rethrown as a RuntimeException that names the requested class.
        return modelClass.getDeclaredConstructor().newInstance()!!
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}

fun parseAction(jsonObject: JsonObject): PagerState {
    try {
        // A missing "id" member makes get return null, and the NullPointerException from asString
        // is rethrown below as JsonParseException, as are the other listed failures.
        val id = jsonObject.get("id").asString
        return PagerState(id)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Action", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Action", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Action", e)
    }
}

fun WorkSpec.toSummary(): WorkGenerationalId {
    // Carries over only the id and the generation, so two specs that share both map to equal
    // results.
    return WorkGenerationalId(id, generation)
}

fun formatTag(tagClass: Int, tagNo: Int): String {
    // For example, formatTag(128, 3) returns "[CONTEXT 3]". Any value other than 64, 128 or 192,
    // including 0, is labelled UNIVERSAL.
    val prefix = when (tagClass) {
        64 -> "[APPLICATION "
        128 -> "[CONTEXT "
        192 -> "[PRIVATE "
        else -> "[UNIVERSAL "
    }
    return prefix + tagNo + "]"
}

fun scaleBy(modifier: Modifier, num: Float): Modifier {
    // A factor of exactly 1 returns the caller's modifier untouched and adds no graphics layer.
    // Any other value scales both axes by the same amount.
    if (num == 1f && num == 1f) {
        return modifier
    }
    return modifier.graphicsLayer(scaleX = num, scaleY = num)
}

fun toRichText(spanned: Spanned): AnnotatedString {
    val builder = AnnotatedString.Builder()
    // trimNewlines deletes the outer newlines from the same builder, and the span offsets are read
    // only after that step, so they line up with the trimmed text appended here.
    builder.append(trimNewlines(spanned).toString())
    val spans = spanned.getSpans(0, spanned.length, Any::class.java)
    for (span in spans) {
        val spanStart = spanned.getSpanStart(span)
        val spanEnd = spanned.getSpanEnd(span)
        // Only style, underline, colour and URL spans are converted; spans of any other type are
        // dropped. A StyleSpan with any style other than 1, 2 or 3 adds nothing.
        if (span is StyleSpan) {
            // 1 = bold, 2 = italic, 3 = bold italic
            when (span.style) {
                1 -> builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), spanStart, spanEnd)
                2 -> builder.addStyle(SpanStyle(fontStyle = FontStyle.Italic), spanStart, spanEnd)
                3 -> builder.addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                    spanStart,
                    spanEnd
                )
            }
        } else if (span is UnderlineSpan) {
            builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), spanStart, spanEnd)
        } else if (span is ForegroundColorSpan) {
            builder.addStyle(SpanStyle(color = Color(span.foregroundColor)), spanStart, spanEnd)
        } else if (span is URLSpan) {
            val url = span.url
            if (url.startsWith("http", false)) {
                builder.addStyle(SpanStyle(color = LinkColor, fontWeight = FontWeight.Medium), spanStart, spanEnd)
                val link = span.url
                builder.addStringAnnotation("terms_plan", link, spanStart, spanEnd)
            } else {
                builder.addStyle(SpanStyle(color = LinkColor, fontWeight = FontWeight.Medium), spanStart, spanEnd)
                val link = span.url
                builder.addStringAnnotation("menu", link, spanStart, spanEnd)
            }
        }
    }
    return builder.toAnnotatedString()
}

// Removes leading and trailing newlines in place; the spanned text must be a SpannableStringBuilder
fun trimNewlines(spanned: Spanned): SpannableStringBuilder {
    // The cast throws ClassCastException for any other Spanned type. Because no copy is made, the
    // caller's object is changed.
    val builder = spanned as SpannableStringBuilder
    var text = builder.toString()
    var leading = 0
    while (text.length > 0 && text.startsWith("\n", false)) {
        text = text.substring(1)
        leading++
    }
    var trailing = 0
    // Trailing newlines are counted on the already-stripped string, so text made only of newlines
    // is counted once, all as leading. For example, "\n\nab\n" gives leading = 2 and trailing = 1.
    while (text.length > 0 && text.endsWith("\n", false)) {
        text = text.substring(0, text.length - 1)
        trailing++
    }
    // The second delete reads builder.length after the first delete has shortened it, so the range
    // covers exactly the trailing newlines: "\n\nab\n" becomes "ab".
    val trimmed = builder.delete(0, leading).delete(builder.length - trailing, builder.length)
    return trimmed
}
