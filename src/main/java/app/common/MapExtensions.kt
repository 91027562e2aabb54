/*
 * Shared standalone helpers for colors and theme attributes, TypedArray reads, JSON device
 * parsing, saveable state and serializer lookup. The color helpers build new ARGB ints by scaling
 * alpha, compositing, or testing luminance. The TypedArray helpers try an explicit non-zero
 * resource id first and fall back to the array's own reader. rememberSaveable keeps its value in a
 * holder in the composer's remembered slots and hands an effect object to sideEffect on each pass.
 * findSerializer checks the platform caches first, and resolves a serializer and wraps it for
 * nullability only on a miss.
 */
package app.common

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import app.bag3.BagMapper
import app.color.ColorMath
import app.defaults2.TypedArrayWrapper
import app.order.OrderInfo
import app.res.ColorStateListLoader
import app.runtime.saveable.SaveableEffect
import app.runtime.saveable.SavedValueHolder
import app.runtime.saveable.SaverDefaults
import app.runtime.saveable.StateRegistry
import app.runtime.saveable.StateRegistryLocal
import app.runtime.saveable.ValueSaver
import app.runtime.state.ComposeEffects
import app.runtime.state.ComposerEmpty
import app.runtime.state.SlotComposer
import app.serialization.InterfaceSerializer
import app.serialization.PlatformSerializers
import app.serialization.ValueSerializer
import app.serialization.builtins.NullableSerializers
import app.serialization.modules.SerializerModule
import app.serialization.support.ClassChecks
import app.serialization.support.TypeClasses
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.launchdarkly.sdk.android.toDomainPrice
import com.launchdarkly.sdk.android.toTaxPrice
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.api.domain.order.data.model.OrderInfoDto
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import java.util.Arrays
import kotlin.reflect.KType

/**
 * Multiplies the color's alpha by alphaScale/255 with integer division, so alpha 128 and scale 128
 * give 16384/255 = 64, and a scale of 255 leaves alpha unchanged.
 */
fun scaleAlpha(color: Int, alphaScale: Int): Int {
    return ColorMath.withAlpha(color, (Color.alpha(color) * alphaScale) / 255)
}

/**
 * A missing key leaves that field null. The three caught exception kinds are rethrown as
 * JsonParseException with the cause attached, and any other exception propagates unchanged.
 */
fun JsonObject.parseDevice(): DeviceInfo {
    try {
        return DeviceInfo(
            architecture = get("architecture")?.asString,
            brand = get("brand")?.asString,
            model = get("model")?.asString
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Device", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Device", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Device", e)
    }
}

/**
 * Builds the error text for a value the state registry cannot store, naming the value through its
 * toString.
 */
fun unsavableMessage(value: Any?): String {
    return "$value cannot be saved using the current SaveableStateRegistry. The default " +
        "implementation only supports types which can be stored inside the Bundle. Please " +
        "consider implementing a custom Saver for this class and pass it to rememberSaveable()."
}

/**
 * A non-zero resource id is loaded through getColor, and otherwise the resolved value's raw data
 * is used. defaultColor is returned only when resolveThemeAttribute yields null.
 */
fun Context.resolveColor(
    @AttrRes attr: Int,
    @ColorInt defaultColor: Int
): Int {
    val typedValue = resolveThemeAttribute(attr)
    val i = when {
        typedValue?.resourceId != null && typedValue.resourceId != 0 -> getColor(typedValue.resourceId)
        typedValue?.data != null -> typedValue.data
        typedValue == null -> null
        else -> null
    }
    return i ?: defaultColor
}

/**
 * Unlike resolveColor, there is no default: a non-zero resourceId is loaded through the view's
 * context, and otherwise the resolved data itself is returned as the color.
 */
fun View.resolveViewColor(@AttrRes attr: Int): Int {
    return resolveThemeAttr(attr, context, javaClass.canonicalName).let { typedValue ->
        when {
            typedValue.resourceId != 0 -> context.getColor(typedValue.resourceId)
            else -> typedValue.data
        }
    }
}

/**
 * Loads a non-zero resource id at index through ColorStateListLoader. When there is no id, or the
 * loader returns null, the TypedArray's own getColorStateList result is used.
 */
fun getColorStateList(
    context: Context,
    typedArray: TypedArray,
    index: Int
): ColorStateList? {
    return when {
        typedArray.hasValue(index) -> typedArray.getResourceId(index, 0).takeIf { it != 0 }?.let { safeResId ->
            ColorStateListLoader.load(context, safeResId)
        } ?: typedArray.getColorStateList(index)
        else -> typedArray.getColorStateList(index)
    }
}

/**
 * Follows the same order as getColorStateList, but takes the TypedArray from the wrapper by cast
 * and falls back to wrapper.readColorStateList. The cast throws ClassCastException if array is not
 * a TypedArray.
 */
fun getWrappedColorStateList(
    context: Context,
    wrapper: TypedArrayWrapper,
    index: Int
): ColorStateList? {
    val typedArray = wrapper.array as TypedArray
    val safeResId = when {
        typedArray.hasValue(index) -> typedArray.getResourceId(index, 0).takeIf { it != 0 }
        else -> null
    }
    return when {
        safeResId != null -> ColorStateListLoader.load(context, safeResId) ?: wrapper.readColorStateList(index)
        else -> wrapper.readColorStateList(index)
    }
}

fun getDimensionPixelSize(
    context: Context,
    typedArray: TypedArray,
    index: Int,
    defaultValue: Int
): Int {
    val value = TypedValue()
    val fontAttrId = when {
        // For a theme attribute reference (TYPE_ATTRIBUTE), value.data holds the attribute id,
        // which is then resolved against the theme. Any other entry, or a missing one, is read
        // directly with defaultValue.
        typedArray.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE -> value.data
        else -> return typedArray.getDimensionPixelSize(index, defaultValue)
    }
    // Resolves that single attribute against the current theme. The styled array is recycled right
    // after its one read and is not touched again.
    val array = context.theme.obtainStyledAttributes(intArrayOf(fontAttrId))
    val defaultTextSize = array.getDimensionPixelSize(0, defaultValue)
    array.recycle()
    return defaultTextSize
}

/**
 * A non-zero resource id at index goes through getDrawableCompat. With no id, or a null result,
 * the TypedArray's own getDrawable is returned.
 */
fun getDrawable(
    context: Context,
    typedArray: TypedArray,
    index: Int
): Drawable? {
    return when {
        typedArray.hasValue(index) -> typedArray.getResourceId(index, 0).takeIf { it != 0 }
        else -> null
    }?.let { themeResId ->
        getDrawableCompat(context, themeResId)
    } ?: typedArray.getDrawable(index)
}

/**
 * Treats a color as light when its relative luminance is above 0.5. The value 0 returns false at
 * once.
 */
fun Int.isColorLight(): Boolean {
    if (this == 0) return false
    // Reuses the DoubleArray held by ColorMath.tempXyz, creating and storing a three-element one
    // when none is held yet.
    val tempArray = ColorMath.tempXyz
    var xyz: DoubleArray? = tempArray.get()
    if (xyz == null) {
        xyz = DoubleArray(3)
        tempArray.set(xyz)
    }
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    require(xyz.size == 3) { "outXyz must have a length of 3." }
    // sRGB components to linear values
    val r = red / 255.0
    // Channels below 0.04045 use the linear segment. For example, 128/255 ≈ 0.502 takes the power
    // curve: ((0.502 + 0.055)/1.055)^2.4 ≈ 0.216.
    val linearRed = if (r < 0.04045) r / 12.92 else Math.pow((r + 0.055) / 1.055, 2.4)
    val g = green / 255.0
    val linearGreen = if (g < 0.04045) g / 12.92 else Math.pow((g + 0.055) / 1.055, 2.4)
    val b = blue / 255.0
    val linearBlue = if (b < 0.04045) b / 12.92 else Math.pow((b + 0.055) / 1.055, 2.4)
    xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0
    // The Y weights sum to 1, so grey 128 gives Y ≈ 21.6 and counts as dark, while white gives 100
    // and counts as light. Only xyz[1] decides the result.
    xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0
    xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0
    // the Y component is the relative luminance
    return xyz[1] / 100.0 > 0.5
}

/**
 * The threshold is inclusive, so a font scale of exactly 1.3 returns true.
 */
fun Context.hasLargeFontScale() = resources.configuration.fontScale >= 1.3f

fun withAlphaFactor(
    factor: Float,
    @ColorInt compositeColor: Int,
    @ColorInt color: Int
): Int {
    // Scales alpha with rounding, for example alpha 200 with factor 0.5 gives 100, then composites
    // the result over compositeColor.
    return ColorMath.composite(ColorMath.withAlpha(color, Math.round(Color.alpha(color) * factor)), compositeColor)
}

/**
 * Remembers a value that is restored from the state registry when available.
 * Bit 2 of [defaults] selects the default saver; [changed] carries the caller's change flags.
 */
fun rememberSaveable(
    inputs: Array<out Any?>,
    saver: ValueSaver<*, out Any>,
    init: () -> Any?,
    composer: SlotComposer,
    changed: Int,
    defaults: Int
): Any? {
    val resolvedSaver = if ((defaults and 2) != 0) SaverDefaults.autoSaver else saver
    // The registry key is the composer's compound key hash written in base 36, for example 35
    // becomes "z".
    val finalKey = composer.compoundKeyHash.toString(36)

    @Suppress("UNCHECKED_CAST")
    val typedSaver = resolvedSaver as ValueSaver<Any, Any>
    // The registry may be null; then nothing is restored, and the holder and effect receive null.
    val registry = composer.consume(StateRegistryLocal.local) as StateRegistry?
    val empty = ComposerEmpty.marker

    // the holder is created once, with the restored value if the registry has one
    var remembered = composer.rememberedValue()
    if (remembered === empty) {
        val restored = registry?.consumeRestored(finalKey)?.let { typedSaver.restore(it) }
        val initial = restored ?: init()
        val newHolder = SavedValueHolder(typedSaver, registry, finalKey, initial, inputs)
        composer.updateRememberedValue(newHolder)
        remembered = newHolder
    }
    val holder = remembered as SavedValueHolder
    // The holder's value is reused only when inputs equal the stored ones element by element and
    // that value is non-null. Otherwise init() runs again on this pass.
    val value = (if (Arrays.equals(inputs, holder.inputs)) holder.value else null) ?: init()

    // The outer `or` does not short-circuit, so every outer changed call runs on each pass.
    // Inside, the saver is compared only when (changed and 0x70) xor 0x30 exceeds 32, as 0x40
    // gives 0x70. A value of 0x20 instead marks a change through (changed and 0x30) == 32.
    val invalid = composer.changed(holder) or
        ((((changed and 0x70) xor 0x30) > 32 && composer.changed(typedSaver)) || (changed and 0x30) == 32) or
        composer.changed(registry) or
        composer.changedString(finalKey) or
        composer.changed(value) or
        composer.changed(inputs)
    // Reads the next remembered slot, which holds the previous pass's effect. The effect is
    // rebuilt when any compared value changed or the slot is empty.
    var effect = composer.rememberedValue()
    if (invalid || effect === empty) {
        effect = SaveableEffect(holder, typedSaver, registry, finalKey, value, inputs)
        composer.updateRememberedValue(effect)
    }
    @Suppress("UNCHECKED_CAST")
    val effectBlock = effect as () -> Unit
    // The effect is handed to sideEffect on every pass, whether it was rebuilt or reused.
    ComposeEffects.sideEffect(effectBlock, composer)
    return value
}

fun findSerializer(module: SerializerModule, type: KType, failOnMissingTypeArgSerializer: Boolean): ValueSerializer<*>? {
    val kClass = TypeClasses.classOf(type)
    val isMarkedNullable = type.isMarkedNullable
    // A star projection has a null type, so requireNotNull throws IllegalArgumentException for it.
    val typeArguments = type.arguments.map { argument ->
        requireNotNull(argument.type) {
            "Star projections in type arguments are not allowed, but had ${argument.type}"
        }
    }

    val cachedSerializer =
        if (typeArguments.isEmpty()) {
            // A non-generic interface with a contextual serializer in the module skips the cache
            // and goes through the resolution steps below.
            if (ClassChecks.isInterface(kClass) && SerializerModule.contextualSerializer(module, kClass) != null) {
                null
            } else if (!isMarkedNullable) {
                PlatformSerializers.serializers.find(kClass)
            } else {
                // Nullable types use their own caches, so a cache hit is returned as-is, without
                // the nullable wrapping applied at the end.
                PlatformSerializers.nullableSerializers.find(kClass)
            }
        } else {
            (if (!isMarkedNullable) {
                // The parametrized caches give a Result; a failed lookup becomes null through
                // getOrNull and falls through to resolution.
                PlatformSerializers.parametrizedSerializers.findParametrized(kClass, typeArguments)
            } else {
                PlatformSerializers.nullableParametrizedSerializers.findParametrized(kClass, typeArguments)
            }).getOrNull()
        }

    if (cachedSerializer != null) return cachedSerializer

    val resolvedSerializer = if (typeArguments.isEmpty()) {
        // For non-generic classes the order is findSerializerForClass, then the module's
        // contextual serializer, then an InterfaceSerializer for interfaces. Any other class
        // yields null.
        findSerializerForClass(kClass) ?: SerializerModule.contextualSerializer(module, kClass) ?: run {
            if (ClassChecks.isInterface(kClass)) {
                InterfaceSerializer(kClass)
            } else {
                null
            }
        }
    } else {
        // A null from serializersForTypes ends the lookup with null.
        val args = serializersForTypes(module, typeArguments, failOnMissingTypeArgSerializer) ?: return null

        // The lambda supplies the first type argument's classifier to serializerFor on demand.
        val result = serializerFor(kClass, args) { typeArguments[0].classifier }
        if (result != null) {
            result
        } else if (ClassChecks.isInterface(kClass)) {
            InterfaceSerializer(kClass)
        } else {
            null
        }
    }

    // Only serializers resolved here are wrapped for nullable types, so a type marked nullable
    // comes back through NullableSerializers.nullable.
    return when (resolvedSerializer) {
        null -> null
        else -> if (!isMarkedNullable) {
            resolvedSerializer
        } else {
            NullableSerializers.nullable(resolvedSerializer)
        }
    }
}

/**
 * Throws the receiver again when it is a VirtualMachineError, ThreadDeath or LinkageError, and
 * returns normally for any other throwable.
 */
fun Throwable.rethrowFatal() {
    when (this) {
        is VirtualMachineError, is ThreadDeath, is LinkageError -> throw this
        else -> {}
    }
}
