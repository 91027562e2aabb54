/*
 * Holds a zero-argument function object whose invoke switches on an integer kind to run one of
 * nineteen unrelated bodies, with any kind above 17 or below 0 taking the last branch. Each body
 * casts owner and argument to the types it expects, so a kind paired with the wrong objects fails
 * with a ClassCastException before any work is done. The bodies cover view-model factory lookup,
 * tracker listener removal, work scheduling, reflection descriptor resolution, message formatting
 * and a consent dialog flow. Kinds 14 to 17 share state kept on ConsentHandler and
 * ExperienceLauncher: kind 17 either shows or defers the experience, kind 16 stores the config and
 * runs a deferred show, and kind 15 hides the dialog under the launcher lock.
 */
package app.dispatch7

import drawing.UpdateRewardsLambda

import app.res.NotificationBannerUpdateScope

import an.k
import text.StringUtil

import android.content.Context
import android.util.Log

import androidx.compose.foundation.r_2
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.c0_2

import com.google.android.gms.internal.measurement.f2_2
import com.ketch.android.data.Consent
import com.ketch.android.data.KetchConfig
import com.launchdarkly.sdk.android.O_2
import com.valranor.android.MainActivity

import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Locale
import java.util.UUID

import kotlin.Lazy
import kotlin.Unit
import kotlin.collections.EmptySet
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.E_2
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

import app.main.ApplyConsentAction
import app.consent.ConsentExperience
import app.consent.ConsentListener
import app.consent.ConsentOwner
import app.consent.WebViewDialogFragment
import consent.ClearFlagAction
import consent.ExperienceLauncher
import consenttypes.ConsentStatus
import consenttypes.ConsentType
import core.tasks.MultiTaskRunnable
import account.deletion.Utils
import app.analytics.util.CollectionUtils2
import callbacks.ConsentCallbacks
import constraint.TrackerListener
import constraint.TrackerOwner
import diagnostics.StackTraces
import events.DispatchedEvent
import events.EventDispatcher
import formatting.EntryFormatter
import handlers.ConsentHandler
import launching.CoroutineLauncher
import rendering.RenderLambdas
import store.StoreSpec
import worktasks.NamedWorkRunnable

/**
 * Function object shared by several call sites; [kind] selects the body that [invoke] runs
 * with [owner] and [argument].
 */
class DispatchLambda(
    val kind: Int,
    val owner: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Returns each body's result, or Unit for bodies run only for their side effects; the locals
     * below are shared scratch slots that only some branches use.
     */
    override fun invoke(): Any? {
        // Never set to true, so wherever it is read it supplies false.
        var flag = false
        var webViewDialog: WebViewDialogFragment? = null
        var stateMachine: HasDefaultViewModelProviderFactory? = null
        // Acts as a found or handled marker in some branches; kind 8 returns it unchanged, which
        // means null.
        var found: Any? = null
        when (kind) {
            // Prefers the lazy value's own default factory; if the value has none or its factory
            // is null, the owning HostFragment's factory is returned instead.
            0 -> {
                // Reading the Lazy here forces its initializer to run on first use.
                val value = (argument as Lazy<*>).value
                if (value is HasDefaultViewModelProviderFactory) {
                    stateMachine = value
                    found = stateMachine
                }
                var defaultViewModelProviderFactory = if (found == null) null else stateMachine!!.defaultViewModelProviderFactory
                if (defaultViewModelProviderFactory == null) {
                    defaultViewModelProviderFactory = (owner as HostFragment).defaultViewModelProviderFactory
                }
                return defaultViewModelProviderFactory
            }
            // Same fallback as kind 0, but the owner supplying the fallback factory is a
            // NotificationBannerUpdateScope.
            1 -> {
                val value = (argument as Lazy<*>).value
                if (value is HasDefaultViewModelProviderFactory) {
                    stateMachine = value
                    found = stateMachine
                }
                var defaultViewModelProviderFactory = if (found == null) null else stateMachine!!.defaultViewModelProviderFactory
                if (defaultViewModelProviderFactory == null) {
                    defaultViewModelProviderFactory = (owner as NotificationBannerUpdateScope).defaultViewModelProviderFactory
                }
                return defaultViewModelProviderFactory
            }
            // Stores in the owner's u the result of p.c, called with the scope size, the layout
            // direction and the UpdateRewardsLambda itself.
            2 -> {
                val c = owner as r_2
                val p = c.p
                val b1 = argument as UpdateRewardsLambda
                c.u = p.c(b1.scope.size(), b1.getLayoutDirection(), b1)
                return Unit
            }
            3 -> {
                val c = owner as Context
                return O_2.M(c, (argument as StoreSpec).name)
            }
            // Removes one listener under the tracker's lock; tracking stops only when this call
            // actually removed the listener and the set became empty.
            4 -> {
                val a2 = (owner as TrackerOwner).tracker
                val b1 = argument as TrackerListener
                synchronized(a2.lock) {
                    // remove returns false for a listener that is absent or already removed, so a
                    // repeated call never stops tracking a second time.
                    if ((a2.listeners as LinkedHashSet<Any?>).remove(b1)) {
                        if ((a2.listeners as LinkedHashSet<Any?>).isEmpty()) {
                            a2.stopTracking()
                        }
                    }
                }
                return Unit
            }
            // Queues a MultiTaskRunnable for the given UUID on the owner's d, then calls c3.i_2.b
            // with the owner's c, d and f, in that order.
            5 -> {
                val c = owner as c3.r_2
                val d1 = c.d
                val b1 = argument as UUID
                d1.o(MultiTaskRunnable(10, c, b1))
                c3.i_2.b(c.c, c.d, c.f)
                return Unit
            }
            // Same sequence as kind 5, with a NamedWorkRunnable built from the queue, the given
            // name and the owner.
            6 -> {
                val c = owner as c3.r_2
                val d1 = c.d
                val b1 = argument as String
                d1.o(NamedWorkRunnable(d1, b1, c, 1))
                c3.i_2.b(c.c, c.d, c.f)
                return Unit
            }
            // Resolves the single function descriptor whose JVM signature equals the owner's g
            // among the members named by the argument.
            7 -> {
                val c = owner as KFunctionImpl
                val f1 = c.f
                val b1 = argument as String
                val g = c.g
                // The JVM name "<init>" selects constructors, so they come from f1.o(); any other
                // name is looked up as a member through f1.r.
                val iterable = (if (b1 == "<init>") CollectionUtils2.toList(f1.o() as Iterable<*>) else f1.r(Name.l(b1))) as Iterable<*>
                val list = ArrayList<Any?>()
                for (o1 in iterable) {
                    val descriptor = o1 as FunctionDescriptor
                    // Keeps only candidates whose mapped JVM signature is exactly g; the name
                    // alone can match several overloads.
                    if (RuntimeTypeMapper.c(descriptor).a() == g) {
                        list.add(o1)
                    }
                }
                // Anything but exactly one match is an error: with two overloads and no signature
                // match, list is empty and both candidates are printed in the message.
                if (list.size != 1) {
                    val s = CollectionUtils2.joinToString(
                        iterable, "\n", null, null, RenderLambdas.renderDescriptor, 30
                    )
                    val s1 = Utils.stringBuilderOf("Function '", b1, "' (JVM signature: ", g, ") not resolved in ")
                        .append(f1).append(':')
                        .append(if (!s.isEmpty()) "\n".plus(s) else " no members found")
                        .toString()
                    throw KotlinReflectionInternalError(s1)
                }
                return CollectionUtils2.single(list) as FunctionDescriptor
            }
            // Loads the facade class of a multifile class part, or returns null when there is no
            // Kotlin class, the class is not a multifile part, or the facade name is empty.
            8 -> {
                val c = (owner as E_2).c
                val property: KProperty<*> = E_2.g[0]
                val rkc = c.invoke() as ReflectKotlinClass?
                val f1: String?
                f1 = if (rkc != null) {
                    val b1: KotlinClassHeader = rkc.b
                    val f1b = b1.f
                    // Only a MULTIFILE_CLASS_PART header's f field is used; every other header
                    // kind yields null.
                    if (b1.a != KotlinClassHeader.Kind.MULTIFILE_CLASS_PART) null else f1b
                } else null
                // Internal names use slashes, so "kotlin/collections/CollectionsKt" becomes
                // "kotlin.collections.CollectionsKt" before the package class's loader loads it.
                return if (f1 != null && f1.length > 0)
                    (argument as KPackageImpl).d.classLoader.loadClass(StringUtil.replace(f1, '/', '.'))
                else found
            }
            // Hands the event straight to the dispatcher's handler and returns Unit.
            9 -> {
                (owner as EventDispatcher).handler.invoke(argument as DispatchedEvent)
                return Unit
            }
            // Renders an annotation-style string: "@", the class's canonical name, then the map's
            // entries formatted by EntryFormatter, joined with ", " inside parentheses.
            10 -> {
                val c = owner as Class<*>
                val b1 = argument as Map<*, *>
                val builder = StringBuilder()
                builder.append('@')
                builder.append(c.getCanonicalName())
                // The prefix and postfix are always written, so an empty map gives "@Name()"; for
                // a class with no canonical name, getCanonicalName returns null and "null" is
                // appended.
                CollectionUtils2.joinTo(
                    b1.entries as Iterable<*>,
                    builder,
                    ", ",
                    "(",
                    ")",
                    EntryFormatter.instance,
                    48
                )
                return builder.toString()
            }
            // Builds an abstract interface class descriptor named by the factory's g inside the
            // declaration produced by b1 from a2.
            11 -> {
                val c = owner as JvmBuiltInClassDescriptorFactory
                val b1 = c.b
                val a2 = c.a
                val descriptor = b1.invoke(a2) as DeclarationDescriptor
                val g = JvmBuiltInClassDescriptorFactory.g
                val modality = Modality.ABSTRACT
                val kind = ClassKind.INTERFACE
                val list = f2_2.P(a2.d.e())
                val b2 = argument as LockBasedStorageManager
                val impl = ClassDescriptorImpl(descriptor, g, modality, kind, list, b2)
                // The member scope is a CloneableClassScope bound to the new descriptor and the
                // same storage manager; it is set after construction because the scope needs the
                // descriptor itself.
                impl.K0(CloneableClassScope(b2, impl), EmptySet.a, null)
                return impl
            }
            // Creates a LazyJavaClassDescriptor for the given ClassDescriptor, using a resolver
            // context rebuilt from the owner's context.
            12 -> {
                val c = owner as LazyJavaClassDescriptor
                val b1 = argument as ClassDescriptor
                val k1 = c.k
                val a2 = k1.a
                val a3 = a2.a
                val b2 = a2.b
                val c1 = a2.c
                val d1 = a2.d
                val e = a2.e
                val f1 = a2.f
                val h = a2.h
                val i = a2.i
                val j1 = a2.j
                val k2 = a2.k
                val l = a2.l
                val m = a2.m
                val n = a2.n
                val o1 = a2.o
                val p = a2.p
                val q = a2.q
                val r = a2.r
                val s = a2.s
                val t = a2.t
                val u = a2.u
                val v = a2.v
                val w = a2.w
                // Each component is passed in the same order it was read from a2; the argument
                // order must match the constructor's parameter order.
                val components = JavaResolverComponents(
                    a3, b2, c1, d1, e, f1, h, i, j1, k2, l, m, n, o1, p, q, r, s, t, u, v, w
                )
                val b4 = k1.b
                val c2 = k1.c
                // The rebuilt context keeps the owner context's b and its lazy c, so only the
                // component set is new.
                val context = LazyJavaResolverContext(components, b4, c2 as Lazy<*>)
                val descriptor = c.d_3()
                val i1 = c.i
                return LazyJavaClassDescriptor(context, descriptor, i1, b1)
            }
            // Formats a warning naming the requested instance, followed by where it was requested
            // from.
            13 -> {
                // Locale.US keeps the output of String.format the same whatever the device locale
                // is.
                val locale = Locale.US
                val os = arrayOfNulls<Any>(2)
                os[0] = owner as String
                val b1 = argument as Throwable
                // Drops the first element produced by k.T0 from the throwable's stack trace text
                // and joins the rest with newlines.
                os[1] = CollectionUtils2.joinToString(
                    CollectionUtils2.dropFirst(
                        k.T0(StackTraces.stackTraceString(b1))
                    ), "\n", null, null, null, 62
                )
                return String.format(
                    locale,
                    "SDK instance with name %s is not found, returning no-op implementation." +
                        " Please make sure to call Datadog.initialize([instanceName])" +
                        " before getting the instance. SDK instance was requested from:\n%s",
                    *Arrays.copyOf(os, 2)
                )
            }
            // Turns a received Consent into a flag on the main activity's view model; nothing
            // happens when there is no listener or no callbacks.
            14 -> {
                val listener = (owner as ConsentOwner).view.listener
                listener?.let { l: ConsentListener ->
                    val b1 = argument as Consent
                    val c = ((l as ConsentHandler).launcher as ExperienceLauncher).callbacks
                    c?.let { launchCtx: ConsentCallbacks ->
                        val map = b1.a()
                        // The flag is true only when the consent map holds "analytics" mapped to
                        // Boolean.TRUE; a missing map, missing key or false value all give false.
                        val z1 = if (map != null) map.get("analytics") == java.lang.Boolean.TRUE else flag
                        val b2 = launchCtx.activity as MainActivity
                        val v = MainActivity.DEFAULT_FLAG
                        val u = b2.viewModel()
                        // Starts ApplyConsentAction with the view model and that flag through
                        // CoroutineLauncher, so the apply step runs outside this call.
                        CoroutineLauncher.launch(c0_2.i(u), null, null, ApplyConsentAction(u, z1, null), 3)
                    }
                }
                return Unit
            }
            // Hides the consent dialog for the given status; onExperienceHidden is called on every
            // path through this branch, including failure.
            15 -> {
                val listener = (owner as ConsentOwner).view.listener
                listener?.let { l: ConsentListener ->
                    val b1 = argument as ConsentStatus
                    val d1 = (l as ConsentHandler).launcher as ExperienceLauncher
                    // The launcher lock is also taken by the show path in kind 17, so hiding and
                    // showing never interleave.
                    synchronized(d1.lock) {
                        val j = d1.findDialog()
                        if (j != null) {
                            try {
                                // Only a WebViewDialogFragment is dismissed; any other dialog that
                                // findDialog returns is left in place, but callbacks still hear
                                // that the experience was hidden.
                                if (j is WebViewDialogFragment) {
                                    webViewDialog = j
                                    found = webViewDialog
                                }
                                if (found != null) {
                                    // dismissAllowingStateLoss dismisses the dialog even after the
                                    // host's state has been saved.
                                    webViewDialog!!.dismissAllowingStateLoss()
                                }
                                d1.callbacks?.onExperienceHidden(b1)
                            } catch (e: Exception) {
                                Log.e("e", "Error dismissing dialog: " + e.message)
                                d1.showing = false
                                d1.callbacks?.onExperienceHidden(b1)
                            }
                        } else {
                            // With no dialog found, showing is cleared so the launcher state
                            // matches the screen.
                            d1.showing = false
                            d1.callbacks?.onExperienceHidden(b1)
                        }
                    }
                }
                return Unit
            }
            // Stores the loaded config on the handler and runs any show that kind 17 deferred
            // while no config existed.
            16 -> {
                val listener = (owner as ConsentOwner).view.listener
                listener?.let { l: ConsentListener ->
                    val b1 = argument as KetchConfig
                    val handler = l as ConsentHandler
                    handler.config = b1
                    (handler.launcher as ExperienceLauncher).callbacks?.let { launchCtx: ConsentCallbacks ->
                        (launchCtx.activity as MainActivity).consentConfigLoaded = true
                    }
                    // showPending is set only by kind 17, so this completes that deferred request.
                    if (handler.showPending) {
                        handler.showExperience()
                    }
                }
                return Unit
            }
            // For the experience consent type, shows the experience now or defers it until kind 16
            // stores a config; for any other type, shows the web dialog directly.
            17 -> {
                if (owner as ConsentType == ConsentType.ConsentExperience) {
                    val listener = (argument as ConsentOwner).view.listener
                    listener?.let { l: ConsentListener ->
                        val handler = l as ConsentHandler
                        // With no config yet, only the pending flag is set; the show happens later
                        // in kind 16.
                        if (handler.config as KetchConfig? == null) {
                            handler.showPending = true
                        } else {
                            handler.showExperience()
                        }
                    }
                } else {
                    val listener = (argument as ConsentOwner).view.listener
                    listener?.let { l: ConsentListener ->
                        val handler = l as ConsentHandler
                        val d1 = handler.launcher as ExperienceLauncher
                        val j1 = d1.lock
                        val e = handler.experience as ConsentExperience
                        synchronized(j1) {
                            // showing is set inside the lock before the dialog is built, so a
                            // second call that arrives meanwhile logs and returns instead of
                            // opening a duplicate.
                            if (!d1.showing && (d1.findDialog() == null)) {
                                d1.showing =true
                                try {
                                    val a3 = WebViewDialogFragment()
                                    // A null manager skips the show and falls through to the
                                    // failure handling below.
                                    val k0 = d1.fragmentManagerRef.get() as FragmentManager?
                                    if (k0 != null) {
                                        // When app.defaults.K is set the dialog is not shown and
                                        // showing is cleared.
                                        if (!app.defaults.K) {
                                            // ClearFlagAction with the launcher is handed to the
                                            // dialog together with the experience.
                                            a3.showExperience(k0, e, ClearFlagAction(d1, 1))
                                            d1.callbacks?.let {
                                                it.onExperienceShown()
                                                // found marks the show as handled, so the failure
                                                // block below is skipped.
                                                found = Unit
                                            }
                                        } else {
                                            d1.showing = false
                                            Log.e("e", "FragmentManager is destroyed, cannot show dialog")
                                            if (d1.callbacks != null) {
                                                found = Unit
                                            }
                                        }
                                    }
                                    // Also reached when a manager exists but no callbacks are set.
                                    if (found == null) {
                                        // Clearing showing here keeps a failed show from blocking
                                        // every later attempt.
                                        d1.showing = false
                                        Log.e("e", "FragmentManager is null, cannot show dialog")
                                        d1.callbacks?.let { Unit }
                                    }
                                } catch (e1: Exception) {
                                    // Any exception while building or showing the dialog clears
                                    // showing, so the launcher can try again.
                                    d1.showing = false
                                    Log.e("e", "Error showing dialog: " + e1.message)
                                    d1.callbacks?.let { e1.message }
                                }
                            } else {
                                Log.d("e", "Not showing as dialog already exists")
                            }
                        }
                    }
                }
                (argument as ConsentOwner).view.listener
                return Unit
            }
            else -> {
                // Resolves the annotation's a through the owner context's components and returns
                // the resulting type.
                val type = (owner as LazyJavaResolverContext).a.o.m().i((argument as JavaAnnotationDescriptor).a).r()
                return type
            }
        }
    }
}
