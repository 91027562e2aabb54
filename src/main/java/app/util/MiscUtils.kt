/*
 * Collects independent helpers in one stateless object: resource closing, integer hash arithmetic,
 * string building, Koin definition registration, a Compose string-resource lookup, and null or
 * cast checks. Only createEntry calls another member, register; every other function works on its
 * arguments alone.
 */
package app.util

import android.content.res.TypedArray
import android.media.MediaMetadataRetriever
import android.os.Parcel
import android.os.BadParcelableException
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.google.gson.JsonObject
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
object MiscUtils {

    // Releases the resource; unsupported types are rejected.
    fun closeQuietly(closeable: Any?) {
        // Branches are tried in order, so a value that is AutoCloseable takes the first branch
        // even when it also matches a later type. Exceptions from close, recycle or release reach
        // the caller.
        when (closeable) {
            is AutoCloseable -> {
                closeable.close()
            }
            is ExecutorService -> {
                // The shared common pool is left running, and the call returns at once.
                if (closeable === ForkJoinPool.commonPool()) return
                var terminated = closeable.isTerminated
                if (!terminated) {
                    closeable.shutdown()
                    var interrupted = false
                    // Waits in one-day slices until termination. The first interrupt triggers
                    // shutdownNow and later ones only repeat the wait; the thread's interrupt flag
                    // is restored once the executor has terminated.
                    while (!terminated) {
                        try {
                            terminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                closeable.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) Thread.currentThread().interrupt()
                }
            }
            is TypedArray -> {
                closeable.recycle()
            }
            is MediaMetadataRetriever -> {
                closeable.release()
            }
            else -> {
                // Null and any other type end here with IllegalArgumentException.
                throw IllegalArgumentException()
            }
        }
    }

    fun hashCombine(a: Int, b: Int, c: Int): Int {
        // For an Int, hashCode is the value itself, so this is (a + b) * c with wrapping overflow;
        // a = 1, b = 2, c = 31 gives 93.
        return (a.hashCode() + b) * c
    }

    // Rotates the sum left by shift bits, then adds d.
    fun rotateAdd(a: Int, b: Int, c: Int, shift: Int, d: Int): Int {
        val sum = a + b + c
        // Example: a = 1, b = c = 0, shift = 4, d = 5 gives sum 1, rotated 16, result 21; bits
        // shifted off the top reappear at the bottom.
        return ((sum ushr (32 - shift)) or (sum shl shift)) + d
    }

    fun hashWithObject(a: Int, b: Int, obj: Any): Int {
        return (a + obj.hashCode()) * b
    }

    /**
     * Uses the string's length, not its hash: 1, "abc", 2 gives 6.
     */
    fun lengthHash(a: Int, str: String, b: Int): Int {
        return a + str.length + b
    }

    fun mapHash(a: Int, map: Map<*, *>, b: Int): Int {
        return (a + map.hashCode()) * b
    }

    /**
     * The factory is indexed in the module first; the returned qualifier is built only from name
     * and is not attached to that factory.
     */
    fun bindQualified(factory: InstanceFactory<*>, module: Module, name: String): StringQualifier {
        module.indexPrimaryType(factory)
        return StringQualifier(name)
    }

    fun hashWithString(a: Int, str: String, b: Int): Int {
        return (a + str.hashCode()) * b
    }

    fun concatFour(s: Int, a: String, b: String, c: String, d: String): String {
        // s goes between a and b: 7, "x", "y", "z", "w" gives "x7yzw".
        return StringBuilder().append(a).append(s).append(b).append(c).append(d).toString()
    }

    /**
     * The builder is modified, and its whole contents are returned, not only the appended part.
     */
    fun appendIntTo(n: Int, prefix: String, sb: StringBuilder): String {
        sb.append(prefix).append(n)
        return sb.toString()
    }

    @OptIn(InternalComposeApi::class)
    fun groupedString(composer: Composer, key: Int, resId: Int, resComposer: Composer, flag: Boolean): String {
        // The resource lookup is bracketed by a replace group keyed by key on composer, while the
        // context comes from resComposer's LocalContext.
        composer.startReplaceGroup(key)
        val text = resComposer.consume(LocalContext).resources.getString(resId)
        composer.endReplaceGroup()
        return text
    }

    fun concatTwo(s1: String, s2: String): String {
        return StringBuilder().append(s1).append(s2).toString()
    }

    fun concatWithChar(s1: String, s2: String, c: Char): String {
        return StringBuilder().append(s1).append(s2).append(c).toString()
    }

    fun concatWithLong(s1: String, s2: String, n: Long): String {
        // n lands between the strings: "a", "b", 3 gives "a3b".
        return StringBuilder().append(s1).append(n).append(s2).toString()
    }

    fun concatStrings(s1: String, s2: String, s3: String, s4: String): String {
        return StringBuilder().append(s1).append(s2).append(s3).append(s4).toString()
    }

    @JvmStatic
    fun appendBoolChar(sb: StringBuilder, b: Boolean, c: Char): String {
        // Appends "true" or "false" and then the char to sb, and returns the builder's whole
        // contents.
        sb.append(b).append(c)
        return sb.toString()
    }

    fun toLowerWithLocale(loc1: Locale, s: String, text: String, loc2: Locale, s2: String): String {
        // Lowercasing follows loc2's rules, which differ by locale; Turkish, for example, maps 'I'
        // to a dotless 'ı'.
        return text.lowercase(loc2)
    }

    fun appendKotlinClass(factory: ReflectionFactory, cls: Class<*>, sb: StringBuilder): String {
        sb.append(factory.getOrCreateKotlinClass(cls))
        return sb.toString()
    }

    fun unsupportedOperation(parcel: Parcel): UnsupportedOperationException {
        // Unread bytes left in the parcel raise BadParcelableException with their count. Otherwise
        // the exception is returned for the caller to throw, not thrown here.
        if (parcel.dataAvail() > 0) throw BadParcelableException("Parcel data not fully consumed, unread size: " + parcel.dataAvail())
        return UnsupportedOperationException()
    }

    fun singletonMap(key: Class<*>, value: Any): HashMap<Class<*>, Any> {
        val map = HashMap<Class<*>, Any>()
        map[key] = value
        return map
    }

    fun unmodifiableCopy(map: HashMap<*, *>): Map<*, *> {
        // Copying first means later changes to map do not show through the returned read-only
        // view.
        val copy = HashMap(map)
        return java.util.Collections.unmodifiableMap(copy)
    }

    fun mutableProperty(cls: Class<*>, name: String, signature: String, flags: Int, factory: ReflectionFactory): KMutableProperty1<*, *> {
        // The reference is built from class, name, signature and flags, then handed to the
        // factory, which returns the property.
        return factory.mutableProperty1(MutablePropertyReference1Impl(cls, name, signature, flags))
    }

    fun bindFactory(factory: InstanceFactory<*>, module: Module) {
        module.indexPrimaryType(factory)
    }

    fun validateArgs(a: Int?, obj1: AnimatedContentScope?, s1: String, obj2: NavBackStackEntry?, s2: String) {
        // A null a throws NullPointerException; a null obj1 or obj2 fails checkNotNullParameter
        // with s1 or s2 as the parameter name.
        a!!
        Intrinsics.checkNotNullParameter(obj1, s1)
        Intrinsics.checkNotNullParameter(obj2, s2)
    }

    fun writeLong(v: Long?, target: JsonObject, name: String) {
        // A null v throws before anything is written to target.
        target.addProperty(name, v!!)
    }

    fun castCheck(obj: Any?) {
        // Only null passes; any non-null value throws ClassCastException.
        if (obj != null) throw ClassCastException()
    }

    fun appendFields(sb: StringBuilder, a: String, b: Long, c: String) {
        sb.append(a).append(b).append(c)
    }

    /** Registers a singleton definition in the module (the body Koin's `single` inlines). */
    @JvmStatic
    fun <T> register(
        definition: org.koin.core.definition.BeanDefinition<T>,
        module: org.koin.core.module.Module,
    ): org.koin.core.definition.KoinDefinition<T> {
        // Wraps the definition in a SingleInstanceFactory, indexes it by primary type, and returns
        // it paired with the module in a KoinDefinition.
        val factory = org.koin.core.instance.SingleInstanceFactory(definition)
        module.indexPrimaryType(factory)
        return org.koin.core.definition.KoinDefinition(module, factory)
    }

    /** Registers a singleton definition and returns the qualifier named [name] for the next one. */
    @JvmStatic
    fun <T> createEntry(
        definition: org.koin.core.definition.BeanDefinition<T>,
        module: org.koin.core.module.Module,
        name: String,
    ): org.koin.core.qualifier.StringQualifier {
        // The qualifier is built after registration and is not attached to the definition just
        // registered.
        register(definition, module)
        return org.koin.core.qualifier.StringQualifier(name)
    }
}
