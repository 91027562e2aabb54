/*
 * Holds standalone helpers with no shared state: byte array packing, copying and joining, checked
 * Java deserialization, a SHA-256 hash of an app signature, credential and session mapping, task
 * completion from a status, composable destination registration, and two composables. joinBytes
 * sizes its output exactly up front and writes every piece through copyChecked, which logs and
 * skips a copy that would not fit. AndroidViewHost remembers its callback holder, node, coroutine
 * scope and view lambdas across recompositions and rewrites the holder and node fields on every
 * pass.
 */
package app.shared.ui

import android.content.pm.Signature

import androidx.compose.runtime.Composable

import com.auth0.android.result.Credentials
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.K1
import com.valranor.android.R

import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

import app.auth.UserCredentials
import app.callbacks.CallbackLambda
import app.errors.StatusExceptions
import app.interop.factory.ViewFactoryLambda
import app.interop.update.ViewUpdateLambda
import app.io.CheckedObjectInputStream
import app.logging.InternalLogger
import app.logging.LogLevel
import app.logging.LogTarget
import app.navigation.NavDeepLink
import app.navigation.NavGraphBuilder
import app.navigation.compose.ComposeNavigator
import app.navigation.compose.DestinationBuilder
import app.res.IconResourceKt
import app.runtime.lambda.ComposableLambda
import app.runtime.state.ComposeEffects
import app.runtime.state.Composer
import app.runtime.state.ComposerEmpty
import app.runtime.state.ComposerUtils
import app.runtime.state.CompositionScopeHolder
import app.runtime.state.MutableState
import app.translations.StringResource
import app.subscription.manage.SwitchLambda
import app.support.LoggerCalls
import app.support.Session
import app.tasks.TaskSource
import app.theme.ThemeLocals
import app.ui.layout.BoxLayout
import app.ui.layout.ContentPadding
import app.ui.material.IconComposables
import app.ui.modifier.Modifier
import app.ui.modifier.ModifierCompanion
import app.ui.platform.PlatformLocals
import app.ui.semantics.SemanticsModifiers
import app.viewhost.HostCallbacks
import app.viewhost.HostListener
import app.viewhost.HostNode
import app.viewhost.HostProperties
import app.viewhost.HostRestarter
import app.viewhost.HostSettings
import app.viewhost.HostState

public object MiscUtils {

    // Packs the same float into both halves of a long.
    public fun packFloat(value: Float): Long {
        // Widening negative raw bits sign-extends, so the low half is masked; without it -1.0f
        // (raw bits 0xBF800000) would OR ones into the high half. For 1.0f the result is
        // 0x3F8000003F800000.
        return (value.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Reads the first byteCount bytes as a big-endian unsigned number; masking with 0xff stops
     * negative bytes from sign-extending. Example: byteCount 2 over {0x01, 0x02} gives 258. A
     * byteCount above 8 shifts the earliest bytes out.
     */
    public fun bytesToLong(byteCount: Int, bytes: ByteArray?): Long {
        if (bytes == null) throw NullPointerException("in == null")

        var l = 0L
        for (i in 0 until byteCount) {
            l = (l shl 8) or (bytes[i].toLong() and 0xff)
        }
        return l
    }

    /**
     * Inverse of bytesToLong, filling from the last index backwards: 258 with byteCount 2 gives
     * {0x01, 0x02}. Higher bytes that do not fit are dropped, and because of ushr, any positions
     * beyond 8 bytes come out as 0.
     */
    public fun longToBytes(byteCount: Int, value: Long): ByteArray {
        var num = value
        val ret = ByteArray(byteCount)
        for (i in byteCount - 1 downTo 0) {
            ret[i] = (num and 0xff).toByte()
            num = num ushr 8
        }
        return ret
    }

    public fun copyBytes(src: ByteArray?): ByteArray {
        if (src == null) {
            throw NullPointerException("in == null")
        }

        val dst = ByteArray(src.size)
        System.arraycopy(src, 0, dst, 0, src.size)
        return dst
    }

    /**
     * Example: from a 5-byte source, offset 3 with length 2 is accepted, while length 3 is
     * rejected because 3 + 3 > 5.
     */
    public fun copyRange(src: ByteArray?, offset: Int, length: Int): ByteArray {
        if (src == null) throw NullPointerException("src == null")
        if (offset < 0) throw IllegalArgumentException("offset hast to be >= 0")
        if (length < 0) throw IllegalArgumentException("length hast to be >= 0")
        if (offset + length > src.size) {
            throw IllegalArgumentException(
                "offset + length must not be greater then size of source array"
            )
        }

        val dst = ByteArray(length)
        for (i in 0 until length) {
            dst[i] = src[offset + i]
        }
        return dst
    }

    /**
     * Writes src into dst in place; a 4-byte dst accepts a 2-byte src at offset 2 but rejects it
     * at offset 3.
     */
    public fun copyInto(offset: Int, dst: ByteArray, src: ByteArray?) {
        if (src == null) throw NullPointerException("src == null")
        if (offset < 0) throw IllegalArgumentException("offset hast to be >= 0")
        if (offset + src.size > dst.size) {
            throw IllegalArgumentException(
                "src length + offset must not be greater than size of destination"
            )
        }

        for (i in src.indices) {
            dst[offset + i] = src[i]
        }
    }

    /**
     * A null outer array or any null element throws before anything is copied; otherwise every
     * inner array goes through copyBytes, so the result shares no arrays with the input.
     */
    public fun deepCopyBytes(`in`: Array<ByteArray?>?): Array<ByteArray> {
        if (`in` != null && `in`.all { it != null }) {
            val copy = `in`.map { copyBytes(it) }
            return copy.toTypedArray()
        }
        throw NullPointerException("in has null pointers")
    }

    /**
     * An IndexOutOfBoundsException or IllegalArgumentException from K1.q becomes an empty array,
     * so an empty result can also mean a bad range; other exceptions propagate.
     */
    public fun safeCopyOfRange(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        return try {
            K1.q(bytes, offset, length)
        } catch (e: IndexOutOfBoundsException) {
            ByteArray(0)
        } catch (e: IllegalArgumentException) {
            ByteArray(0)
        }
    }

    /**
     * Reads exactly one object; leftover bytes, or a result that is not an instance of clazz,
     * raise IOException. A null clazz is only reached after readObject, where clazz!! throws
     * NullPointerException.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    public fun deserialize(buffer: ByteArray, clazz: Class<*>?): Any {
        val byteArrayInputStream = ByteArrayInputStream(buffer)
        val objectInputStream = CheckedObjectInputStream(clazz, byteArrayInputStream)
        val result = objectInputStream.readObject()
        if (objectInputStream.available() != 0) {
            throw IOException("unexpected data found at end of ObjectInputStream")
        }
        if (clazz!!.isInstance(result)) {
            return result
        }
        throw IOException("unexpected class found in ObjectInputStream")
    }

    /**
     * With bits 8, 255 returns true and 256 returns false; a negative index throws instead of
     * returning false.
     */
    public fun fitsInBits(bits: Int, index: Long): Boolean {
        if (index < 0) {
            throw IllegalStateException("index must not be negative")
        }
        return index < 1L shl bits
    }

    public fun joinBytes(
        chunks: Collection<ByteArray>,
        separator: ByteArray,
        prefix: ByteArray,
        suffix: ByteArray,
        internalLogger: InternalLogger,
    ): ByteArray {
        // Example: prefix 1, chunks of 3 and 2 bytes, separator 1 and suffix 1 give 8 bytes, with
        // the chunks at 1 and 5, the separator at 4 and the suffix at 7.
        val chunksSize = chunks.sumOf { it.size }
        // The guard keeps chunks.size - 1 from becoming -1; with no chunks the result is just
        // prefix followed by suffix.
        val separatorSize = if (chunks.isNotEmpty()) {
            (chunks.size - 1) * separator.size
        } else {
            0
        }
        val size = prefix.size + chunksSize + separatorSize + suffix.size
        val array = ByteArray(size)
        prefix.copyChecked(array, 0, prefix.size, internalLogger)
        var arrayWriteIndex = prefix.size
        chunks.forEachIndexed { index, chunk ->
            chunk.copyChecked(array, arrayWriteIndex, chunk.size, internalLogger)
            arrayWriteIndex += chunk.size
            if (index != chunks.size - 1) {
                separator.copyChecked(array, arrayWriteIndex, separator.size, internalLogger)
                arrayWriteIndex += separator.size
            }
        }
        suffix.copyChecked(array, arrayWriteIndex, suffix.size, internalLogger)
        return array
    }

    /**
     * If MessageDigest has no provider for the "SHA256" name, the exception is swallowed and null
     * is returned, so callers must handle null.
     */
    public fun signatureSha256(signature: Signature): ByteArray? {
        return try {
            val digest = MessageDigest.getInstance("SHA256")
            digest.digest(signature.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }

    public fun Credentials.toUserCredentials(): UserCredentials {
        return UserCredentials(
            accessToken = this.c(),
            idToken = this.a(),
            expiresAt = this.f(),
            scope = this.d(),
            refreshToken = this.b(),
            tokenType = this.e()
        )
    }

    /**
     * IllegalStateException, NumberFormatException and NullPointerException raised while reading
     * "id" are rethrown as com.google.gson.s with the original as cause; other exceptions pass
     * through.
     */
    public fun parseSession(jsonObject: com.google.gson.r_2): Session {
        try {
            val id = jsonObject.x("id").s()
            return Session(id)
        } catch (e: IllegalStateException) {
            throw com.google.gson.s("Unable to parse json into type Session", e)
        } catch (e: NumberFormatException) {
            throw com.google.gson.s("Unable to parse json into type Session", e)
        } catch (e: NullPointerException) {
            throw com.google.gson.s("Unable to parse json into type Session", e)
        }
    }

    /**
     * Completes the task one way only, branching on status.f(); trySetResultOrException below uses
     * the try variants, sending the result through source.task and the exception through source.
     */
    public fun setResultOrException(status: Status, result: Any?, source: TaskSource) {
        if (status.f()) {
            source.setResult(result)
            return
        }
        source.setException(StatusExceptions.fromStatus(status))
    }

    public fun trySetResultOrException(status: Status, result: Int?, source: TaskSource) {
        if (status.f()) {
            source.task.trySetResult(result)
            return
        }
        source.trySetException(StatusExceptions.fromStatus(status))
    }

    /**
     * Deep links are appended in list order, the transitions are assigned as given (null
     * included), and the built destination is added to builder.destinations. The cast requires
     * deepLinks to be an ArrayList.
     */
    public fun composableDestination(
        builder: NavGraphBuilder,
        route: KClass<*>,
        typeMap: Map<*, *>,
        deepLinks: List<NavDeepLink>,
        enterTransition: Function1<*, *>?,
        exitTransition: Function1<*, *>?,
        popEnterTransition: Function1<*, *>?,
        content: ComposableLambda,
    ) {
        val provider = builder.provider
        val navigator = provider.getNavigator(ComposeNavigator::class) as ComposeNavigator
        val destinationBuilder = DestinationBuilder(navigator, route, typeMap, content)
        for (deepLink in deepLinks) {
            (destinationBuilder.deepLinks as ArrayList<NavDeepLink>).add(deepLink)
        }
        destinationBuilder.enterTransition = enterTransition
        destinationBuilder.exitTransition = exitTransition
        destinationBuilder.popEnterTransition = popEnterTransition
        builder.destinations.add(destinationBuilder.build())
    }

    // Hosts an Android view inside composition; shows only a box in inspection mode.
    // onCreated and listener are replaced by their defaults unless the group is skipped.
    public fun AndroidViewHost(
        modifier: Modifier,
        state: HostState,
        onCreated: Function0<*>,
        properties: HostProperties,
        settings: HostSettings,
        listener: HostListener,
        onLoaded: Function0<*>,
        padding: ContentPadding,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
    ) {
        // Every exit path, including the inspection-mode return, ends this restart group and gives
        // its scope a HostRestarter carrying all arguments, so the function can be rerun on
        // recomposition.
        composer.startRestartGroup(392639401)
        // Packs change flags per parameter: modifier, state, properties, settings and onLoaded are
        // compared through the composer, while the other parameters get fixed bits without any
        // comparison.
        val dirty = changed or (if (composer.changed(modifier)) 4 else 2) or 0x30 or
            (if (composer.changed(state)) 256 else 128) or 0x6c00 or
            (if (composer.changed(properties)) 131072 else 65536) or 0x180000 or
            (if (composer.changed(settings)) 8388608 else 4194304) or 0x36000000
        val dirty1 = (if (composer.changedInstance(onLoaded)) 32 else 16) or 0xdb6d86
        val currentOnCreated: Function0<*>
        val currentListener: HostListener
        // The body is skipped only when every compared parameter is unchanged and the composer is
        // skipping; the passed onCreated and listener are then kept.
        if ((0x12492493 and dirty) == 306783378 && (dirty1 and 0x492493) == 4793490 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            currentOnCreated = onCreated
            currentListener = listener
        } else {
            composer.startDefaults()
            val empty = ComposerEmpty.empty
            if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd()
                currentOnCreated = onCreated
                currentListener = listener
            } else {
                composer.startReplaceGroup(765273007)
                // The default onCreated is created on first composition and then read back from
                // the slot, so it keeps the same identity across recompositions.
                var created = composer.rememberedValue()
                if (created === empty) {
                    created = CallbackLambda(27)
                    composer.updateRememberedValue(created)
                }
                currentOnCreated = created as Function0<*>
                composer.endGroup(false)
                currentListener = HostListener.Default
            }
            composer.endDefaults()
            composer.startReplaceGroup(765299697)
            // Inspection mode emits only a box with the modifier, ending the open group and
            // registering the restart scope before returning so that group starts and ends stay
            // balanced.
            if (composer.consume(PlatformLocals.inspectionMode) as Boolean) {
                BoxLayout.box(modifier, composer, dirty and 0xe)
                composer.endGroup(false)
                val scope = composer.endRestartGroup()
                if (scope != null) {
                    scope.block = HostRestarter(
                        modifier, state, currentOnCreated, properties, settings, currentListener,
                        onLoaded, padding, content, changed, 0,
                    )
                    return
                }
                return
            }
            composer.endGroup(false)
            composer.startReplaceGroup(765309017)
            // HostCallbacks is created once, but its fields are rewritten on every pass: listener
            // and onLoaded get the current values, and the click handlers are reset to null.
            var callbacksValue = composer.rememberedValue()
            if (callbacksValue === empty) {
                callbacksValue = HostCallbacks()
                composer.updateRememberedValue(callbacksValue)
            }
            val callbacks = callbacksValue as HostCallbacks
            composer.endGroup(false)
            callbacks.listener.value = currentListener
            callbacks.onClick.value = null
            callbacks.onLongClick.value = null
            callbacks.onLoaded.value = onLoaded
            callbacks.onButtonClick.value = null
            callbacks.onLocationClick.value = null
            callbacks.onPointClick.value = null
            composer.startReplaceGroup(765322006)
            var nodeValue = composer.rememberedValue()
            // The node keeps its first-composition constructor arguments, so the assignments below
            // are what bring later state, padding, properties and settings into it.
            if (nodeValue === empty) {
                nodeValue = HostNode(state, padding, properties, settings, null)
                composer.updateRememberedValue(nodeValue)
            }
            val node = nodeValue as HostNode
            composer.endGroup(false)
            node.active.value = false
            node.label.value = null
            node.state.value = state
            node.padding.value = padding
            node.source.value = null
            node.properties.value = properties
            node.settings.value = settings
            node.style.value = null
            val context = ComposerUtils.rememberCompositionContext(composer)
            val currentContent = ComposerUtils.rememberUpdatedState(content, composer)
            composer.startReplaceGroup(765347520)
            var viewStateValue = composer.rememberedValue()
            if (viewStateValue === empty) {
                viewStateValue = ComposerUtils.mutableStateOf(null)
                composer.updateRememberedValue(viewStateValue)
            }
            val viewState = viewStateValue as MutableState
            composer.endGroup(false)
            var scopeValue = composer.rememberedValue()
            // The coroutine scope is created once from an empty context and reused on every
            // recomposition through its holder.
            if (scopeValue === empty) {
                val compositionScope = ComposeEffects.createCompositionScope(EmptyCoroutineContext, composer)
                val holder = CompositionScopeHolder(compositionScope)
                composer.updateRememberedValue(holder)
                scopeValue = holder
            }
            val coroutineScope = (scopeValue as CompositionScopeHolder).scope
            composer.startReplaceGroup(765354435)
            var factoryValue = composer.rememberedValue()
            // The factory captures currentOnCreated from the first composition only; an onCreated
            // passed later never reaches it. The reset and release lambdas below are likewise
            // built only once.
            if (factoryValue === empty) {
                factoryValue = ViewFactoryLambda(currentOnCreated, 2)
                composer.updateRememberedValue(factoryValue)
            }
            val factory = factoryValue as Function1<Any?, Any?>
            composer.endGroup(false)
            composer.startReplaceGroup(765408980)
            var resetValue = composer.rememberedValue()
            if (resetValue === empty) {
                resetValue = SwitchLambda(27)
                composer.updateRememberedValue(resetValue)
            }
            val onReset = resetValue as Function1<Any?, Any?>
            composer.endGroup(false)
            composer.startReplaceGroup(765410778)
            var releaseValue = composer.rememberedValue()
            if (releaseValue === empty) {
                releaseValue = SwitchLambda(28)
                composer.updateRememberedValue(releaseValue)
            }
            val onRelease = releaseValue as Function1<Any?, Any?>
            composer.endGroup(false)
            composer.startReplaceGroup(765419713)
            // `or` rather than `||` makes every comparison run on each pass, so the slot reads
            // stay in the same order. The update lambda is rebuilt only when one of these five
            // inputs changes; viewState is left out because its remembered instance stays the
            // same.
            val invalid = composer.changedInstance(coroutineScope) or composer.changed(node) or
                composer.changedInstance(context) or composer.changed(callbacks) or composer.changed(currentContent)
            var updateValue = composer.rememberedValue()
            if (invalid || updateValue === empty) {
                val update = ViewUpdateLambda(coroutineScope, node, context, callbacks, viewState, currentContent, 1)
                composer.updateRememberedValue(update)
                updateValue = update
            }
            val update = updateValue as Function1<Any?, Any?>
            composer.endGroup(false)
            androidx.compose.ui.viewinterop.a_2.b(
                factory, modifier, onReset, onRelease, update, composer,
                ((dirty shl 3) and 0x70) or 0xd80, 0,
            )
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = HostRestarter(
                modifier, state, currentOnCreated, properties, settings, currentListener,
                onLoaded, padding, content, changed, 1,
            )
        }
    }

    /**
     * Vegan takes precedence: with both flags true only the vegan icon is drawn, and with neither
     * flag nothing is emitted.
     */
    @Composable
    public fun VeganVegetarianIcon(
        isVegetarian: Boolean,
        isVegan: Boolean,
        label: (StringResource) -> String = { "" },
    ) {
        if (isVegan) {
            IconComposables.icon(
                painter = IconResourceKt.painterResource(R.drawable.mobile_common_vegan),
                contentDescription = label(StringResource.mobile_common_vegan_icon_accessibility),
                tint = ThemeLocals.colors.current.veggieGreen,
                modifier = SemanticsModifiers.semantics(ModifierCompanion.instance) { },
            )
        } else if (isVegetarian) {
            IconComposables.icon(
                painter = IconResourceKt.painterResource(R.drawable.mobile_common_vegetarian),
                contentDescription = label(StringResource.mobile_common_vegetarian_icon_accessibility),
                tint = ThemeLocals.colors.current.veggieGreen,
                modifier = SemanticsModifiers.semantics(ModifierCompanion.instance) { },
            )
        }
    }

    // Logs a warning and skips the copy when either array is too small.
    public fun ByteArray.copyChecked(
        dest: ByteArray,
        destOffset: Int,
        size: Int,
        internalLogger: InternalLogger,
    ) {
        // Copies from index 0 of the receiver. The destination is checked first, so when both
        // arrays are too small only that warning is logged. Example: with an 8-byte dest,
        // destOffset 7 and size 2, the 9 bytes needed exceed 8, so nothing is copied.
        if (destOffset + size > dest.size) {
            LoggerCalls.log(
                internalLogger,
                LogLevel.WARN,
                LogTarget.MAINTAINER,
                CopyWarnings.destinationTooSmall,
                null,
                null,
                56,
            )
            return
        }
        if (size > this.size) {
            LoggerCalls.log(
                internalLogger,
                LogLevel.WARN,
                LogTarget.MAINTAINER,
                CopyWarnings.sourceTooSmall,
                null,
                null,
                56,
            )
            return
        }
        System.arraycopy(this, 0, dest, destOffset, size)
    }
}
