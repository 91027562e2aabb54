/*
 * Groups static helpers on a companion object. These are a starter that runs a suspending block
 * for a job holder, two composable functions, stack-trace caller tags, resource-name lookups, a
 * millisecond-to-date converter, reflective GlideModule loading, a remembered config holder and
 * Gson parsing into OsInfo. showAdaptive picks a depth of 2, 4 or 5 and hands it to
 * showComposable, which remembers a CounterBlock measure policy for that depth and emits one node
 * around the content lambda. Both composables register a RetryBlock with their restart scope, so
 * the composer can rerun them with the same arguments. The helpers share no state; subclasses only
 * supply the two abstract callbacks.
 */
package app.common

import adaptive.CounterBlock
import adaptive.RetryBlock
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import composable.ComposableLambda
import helpers.HashHelper
import java.lang.reflect.InvocationTargetException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import jobs.CompletionFailure
import jobs.JobCancellation
import jobs.JobStates
import jobs.ShortCircuitException
import kotlin.comparisons.R
import kotlin.comparisons.T
import kotlin.comparisons.U
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import ui.compose.lambda.MeasurePolicy
import node.ComposeNodeConstants
import app.runtime.state.Composer
import app.runtime.state.ComposerEmpty
import app.runtime.state.ComposerUtils
import saveable.ConfigFactory
import saveable.ConfigHolder
import saveable.ConfigLocal
import saveable.ConfigValue
import scopes.CoroutineScopeImpl
import app.pagecache.Modifier
import app.pagecache.ModifierCompanion
import app.pagecache.ModifierFactory

abstract class DateUtils {

    companion object {

        @JvmStatic
        fun runSuspendingBlock(
            holder: CoroutineScopeImpl,
            useIntercepted: Boolean,
            scope: CoroutineScopeImpl,
            block: suspend Any?.() -> Any?
        ): Any? {
            var result: Any?
            try {
                result = block.startCoroutineUninterceptedOrReturn(scope, holder)
            } catch (e: ShortCircuitException) {
                val cause = e.cause
                holder.applyState(CompletionFailure(cause, false))
                throw cause
            } catch (e: Throwable) {
                // Any other throwable becomes the result, so it still goes through makeCompleting
                // like a normal value.
                result = CompletionFailure(e, false)
            }
            if (result !== COROUTINE_SUSPENDED) {
                val state = holder.makeCompleting(result)
                if (state !== JobStates.EMPTY) {
                    holder.afterCompleting()
                    if (state is CompletionFailure) {
                        // When useIntercepted is false and the failure is a JobCancellation raised
                        // by this same holder, the block's own outcome wins over the cancellation:
                        // its failure cause is thrown, or its plain value is returned.
                        if (!useIntercepted) {
                            val t = state.cause
                            if (t is JobCancellation && t.coroutine === holder) {
                                if (result is CompletionFailure) {
                                    throw result.cause
                                }
                                return result
                            }
                        }
                        throw state.cause
                    }
                    // A non-failure state is unboxed before it reaches the caller.
                    return JobStates.unbox(state)
                }
            }
            return COROUTINE_SUSPENDED
        }

        @JvmStatic
        fun showComposable(
            modifier: Modifier?,
            depth: Int,
            visibility: ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-953598885)
            // Each argument is checked only when its bits in changed are clear. Example: changed =
            // 0, an unchanged modifier and a changed depth give 2 or 32 = 34.
            var flags = (if (changed and 6 == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed) or
                (if (composer.changedInt(depth)) 32 else 16)
            // Bits 384 already set in changed skip the changedInstance check, which showAdaptive
            // relies on.
            if (changed and 384 == 0) {
                flags = flags or (if (composer.changedInstance(visibility)) 256 else 128)
            }
            if (composer.shouldExecute(flags and 147 != 146, flags and 1)) {
                val depthChanged = flags and 112 == 32
                var cached = composer.rememberedValue()
                // The CounterBlock is rebuilt only when depth changed or nothing is stored yet, so
                // recompositions with the same depth reuse one policy.
                if (depthChanged || cached === ComposerEmpty.value) {
                    cached = CounterBlock(depth)
                    composer.updateRememberedValue(cached)
                }
                val measurePolicy = cached as MeasurePolicy
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentLocalMap()
                val modifierMaterialize = ModifierFactory.materialize(composer, modifier)
                val setup = ComposeNodeConstants.factory
                // Whatever else is mixed in, q shr 6 and 14 works out to flags shr 6 and 14. For
                // example, flags = 256 gives q = 262, so the content receives 4.
                val q = ((flags shl 3 and 112) or (flags shr 6 and 14)) shl 6 and 896 or 6
                composer.startReusableNode()
                // While inserting, a new node is created from the factory; otherwise the existing
                // node is reused before its properties are updated.
                if (composer.inserting) {
                    composer.createNode(setup)
                } else {
                    composer.useNode()
                }
                ComposerUtils.update(composer, measurePolicy, ComposeNodeConstants.setMeasurePolicy)
                ComposerUtils.update(
                    composer,
                    localMap,
                    ComposeNodeConstants.setLocalMap
                )
                val setCompositeKeyHash = ComposeNodeConstants.setCompositeKeyHash
                // The composite key hash is pushed only on insertion or when the stored value
                // differs, which avoids rewriting it on every recomposition.
                val hashChanged = composer.inserting || composer.rememberedValue() != compoundKeyHash
                if (hashChanged) {
                    HashHelper.applyCompositeKeyHash(
                        compoundKeyHash,
                        composer,
                        compoundKeyHash,
                        setCompositeKeyHash
                    )
                }
                ComposerUtils.update(
                    composer,
                    modifierMaterialize,
                    ComposeNodeConstants.setModifier
                )
                visibility.invoke(composer, q shr 6 and 14)
                // Closes the reusable node; this must pair with startReusableNode before the
                // restart group ends.
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Stores the original arguments so a restart reruns this function with the same
                // inputs.
                scope.block =
                    RetryBlock(
                        modifier,
                        depth,
                        visibility,
                        changed
                    )
            }
        }

        @JvmStatic
        fun showAdaptive(
            modifier: Modifier?,
            visibility: ComposableLambda,
            composer: Composer,
            changedFlags: Int,
            defaultFlags: Int
        ) {
            composer.startRestartGroup(-91809672)
            var modifier = modifier
            val useDefaultModifier = defaultFlags and 1
            var depth = 2
            // With the default modifier, bits 6 are forced on, so the composer is never asked
            // whether the supplied modifier changed.
            val flags = if (useDefaultModifier != 0) {
                changedFlags or 6
            } else if (changedFlags and 6 == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changedFlags
            } else {
                changedFlags
            }
            if (composer.shouldExecute(flags and 19 != 18, flags and 1)) {
                if (useDefaultModifier != 0) {
                    modifier = ModifierCompanion.instance
                }
                composer.startReplaceGroup(1965222638)
                // Depth becomes 4 when both T and R return true. Otherwise it is 5 if T is true, 4
                // if U is true, and stays 2 when neither is.
                val z = if (T(composer)) {
                    composer.startReplaceGroup(1965223697)
                    val z2 = R(composer)
                    composer.end(false)
                    z2
                } else {
                    composer.startReplaceGroup(792393700)
                    composer.end(false)
                    false
                }
                if (!z) {
                    if (T(composer)) {
                        depth = 5
                    } else if (U(composer)) {
                        depth = 4
                    }
                } else {
                    depth = 4
                }
                composer.end(false)
                showComposable(
                    modifier,
                    depth,
                    visibility,
                    composer,
                    flags and 14 or 384
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Captures the original changedFlags and defaultFlags, so a restart resolves the
                // default modifier again the same way.
                scope.block = RetryBlock(modifier, visibility, changedFlags, defaultFlags)
            }
        }

        @JvmStatic
        val callerLocationWithMethod: String
            get() {
                val stackTraceElement = Throwable().stackTrace[1]
                return ".(" + stackTraceElement.fileName + ':' + stackTraceElement.lineNumber + ") " + stackTraceElement.methodName + "()"
            }

        @JvmStatic
        val callerLocation: String
            get() {
                // Same frame as callerLocationWithMethod, without the method name, such as
                // ".(Main.kt:42)".
                val stackTraceElement = Throwable().stackTrace[1]
                return ".(" + stackTraceElement.fileName + ':' + stackTraceElement.lineNumber + ")"
            }

        @JvmStatic
        fun getResourceName(context: Context?, resourceId: Int): String {
            return try {
                if (resourceId != -1) {
                    context!!.resources.getResourceEntryName(resourceId)
                } else {
                    "UNKNOWN"
                }
            } catch (exception: Exception) {
                "?$resourceId"
            }
        }

        @JvmStatic
        fun epochMillisToDate(millis: Long): LocalDate {
            // Example: 0 millis gives 1970-01-01 in UTC but 1969-12-31 in a zone west of UTC.
            return Instant.ofEpochMilli(millis).atZone(
                ZoneId.systemDefault() // Converts to the user's local timezone
            ).toLocalDate()
        }

        @JvmStatic
        fun getViewResourceName(view: View): String {
            return try {
                view.context.resources.getResourceEntryName(view.id)
            } catch (exception: Exception) {
                "UNKNOWN"
            }
        }

        @JvmStatic
        fun walkParents(
            keyboardConnection: InputConnection?,
            editorInfo: EditorInfo,
            textView: TextView
        ) {
            if (keyboardConnection != null && editorInfo.hintText == null) {
                // Walks up the view hierarchy without acting on any parent.
                var parent = textView.parent
                while (parent is View) {
                    parent = parent.getParent()
                }
            }
        }

        @JvmStatic
        fun instantiateGlideModule(className: String) {
            val moduleClass: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val module: Any = try {
                moduleClass.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwGlideModuleError(moduleClass, e)
            } catch (e: IllegalAccessException) {
                throwGlideModuleError(moduleClass, e)
            } catch (e: NoSuchMethodException) {
                throwGlideModuleError(moduleClass, e)
            } catch (e: InvocationTargetException) {
                throwGlideModuleError(moduleClass, e)
            }
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }

        @JvmStatic
        fun throwGlideModuleError(moduleClass: Class<*>, e: ReflectiveOperationException): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $moduleClass", e)
        }

        @JvmStatic
        fun rememberConfig(composer: Composer): ConfigHolder {
            composer.startReplaceGroup(-796079677)
            val holder: ConfigHolder = SaveableUtils.rememberSaveable(
                arrayOf<Any>(),
                ConfigHolder.saver,
                ConfigFactory.instance,
                composer,
                3072,
                4
            ) as ConfigHolder
            holder.configValue = composer.consume(ConfigLocal.local) as ConfigValue?
            composer.end(false)
            return holder
        }

        @JvmStatic
        fun parseOsInfo(json: JsonObject): OsInfo {
            return try {
                OsInfo(
                    json["build"]?.asString,
                    json["name"]?.asString,
                    json["version"]?.asString
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            }
        }
    }

    abstract fun onStatusChanged(status: Int)

    abstract fun applyTypeface(typeface: Typeface, enable: Boolean)

}
