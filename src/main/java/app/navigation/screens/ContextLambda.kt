/*
 * Holds three single-argument bodies that capture a Context, and caseId picks which one runs on
 * each call. Case 0 opens a location in a maps app. Case 1 registers the captured Context as a
 * root-scope singleton in a dependency module. Any other caseId builds a navigation client and
 * restores its back stack and deep-link state from a saved Bundle. Each call casts the argument to
 * the type its case needs, so a wrong argument type fails with a ClassCastException.
 */
package app.navigation.screens

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.shared.ui.AppUtils
import app.util.MiscUtils
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind as ScopeKind
import analytics.AnalyticsEvents
import com.valranor.android.shared.location.domain.model.GeoLocation
import org.koin.core.instance.SingleInstanceFactory as ModuleRegistration
import icons.IconFactory
import org.koin.core.module.Module as ModuleBuilder
import navigation.ApiError
import providers.Definition
import org.koin.core.registry.ScopeRegistry.Companion as CoreQualifiers
import typenames.TypeNames

/** Single-argument lambdas that capture a [Context]; [caseId] selects the body that runs. */
class ContextLambda(val context: Context, val caseId: Int) : (Any?) -> Any {

    /**
     * Cases 0 and 1 work through side effects and return Unit. The other case returns the
     * navigation client it built.
     */
    override fun invoke(p1: Any?): Any =
        when (caseId) {
            // The geo URI puts the coordinates in both the path and the q parameter, so a latitude
            // of 1.5 and a longitude of 2.5 give "geo:1.5,2.5?q=1.5,2.5".
            0 -> { val location = p1 as GeoLocation
                // Geo URI that shows the location in a maps app
                val gmmIntentUri = Uri.parse("geo:${location.latitude},${location.longitude}?q=${location.latitude},${location.longitude}")
                val mapIntent = Intent("android.intent.action.VIEW", gmmIntentUri)
                // The activity is started straight from the captured context, with no flags added
                // to the intent.
                context.startActivity(mapIntent)
                Unit
            }
            // The argument must be the module being built; this case adds one singleton definition
            // for the captured context to it.
            1 -> { val a = p1 as ModuleBuilder
                val app = context
                // An Application is registered under its own class. It also gets Context as a
                // secondary type, so it can be looked up either way.
                if (app is Application) {
                    val d = Definition(app, 0)
                    val kind = ScopeKind.Singleton
                    val applicationClass = Application::class
                    val qualifier = CoreQualifiers.rootScopeQualifier
                    val beanDefinition = BeanDefinition(qualifier, applicationClass, null, d, kind, emptyList())
                    val registration = ModuleRegistration(beanDefinition)
                    a.addFactory(registration)
                    val contextClass = Context::class
                    beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + contextClass
                    // The key is the Context type's full name, then "::", then the root qualifier.
                    // It points at the same registration that was added for Application.
                    val mapping = TypeNames.fullName(contextClass) + "::" + qualifier
                    a.mappings.put(mapping, registration)
                } else {
                    // A plain Context is registered only under the Context type, through the
                    // shared register helper.
                    val d = Definition(app, 1)
                    MiscUtils.register(BeanDefinition(CoreQualifiers.rootScopeQualifier, Context::class, null, d, ScopeKind.Singleton, emptyList()), a)
                }
                Unit
            }
            else -> { val b = p1 as Bundle?
                val navController = AppUtils.createClient(context)
                // The bundle's class loader is set before any value is read, so parcelled entries
                // are read with the controller's class loader.
                if (b != null) {
                    b.classLoader = navController.context.classLoader
                }
                val controllerState = navController.impl
                // backStackStates is a live reference into the controller's state, so the puts
                // further down change the controller itself.
                val backStackStates = controllerState.backStackStates
                if (b != null) {
                    // Each restore field is filled only when its key is present. Otherwise it is
                    // set to null, so a bundle without that key leaves nothing to restore.
                    controllerState.navigatorStateToRestore = if (b.containsKey("android-support-nav:controller:navigatorState")) {
                        AnalyticsEvents.readBundle(b, "android-support-nav:controller:navigatorState")
                    } else {
                        null
                    }
                    controllerState.backStackToRestore = if (b.containsKey("android-support-nav:controller:backStack")) {
                        AnalyticsEvents.readBundleList(b, "android-support-nav:controller:backStack").toTypedArray()
                    } else {
                        null
                    }
                    // Saved back stack states are cleared before restoring, so entries from an
                    // earlier state never mix with the bundle's.
                    backStackStates.clear()
                    // The ids are restored only when both keys are present. If a key exists but
                    // holds null, keyNotFound is called and a NullPointerException is thrown.
                    if (b.containsKey("android-support-nav:controller:backStackDestIds") && b.containsKey("android-support-nav:controller:backStackIds")) {
                        val intArray = b.getIntArray("android-support-nav:controller:backStackDestIds")
                        if (intArray == null) {
                            IconFactory.keyNotFound("android-support-nav:controller:backStackDestIds")
                            throw NullPointerException()
                        }
                        val stringArrayList = b.getStringArrayList("android-support-nav:controller:backStackIds")
                        if (stringArrayList == null) {
                            IconFactory.keyNotFound("android-support-nav:controller:backStackIds")
                            throw NullPointerException()
                        }
                        var i = 0
                        // Destination ids and back stack ids are paired by position. For example,
                        // ids [5, 7] with ["a", ""] map 5 to "a" and 7 to null, because an empty
                        // string is stored as null.
                        for (destinationId in intArray) {
                            controllerState.backStackMap.put(destinationId, if (stringArrayList[i] != "") stringArrayList[i] else null)
                            i++
                        }
                    }
                    if (b.containsKey("android-support-nav:controller:backStackStates")) {
                        val stringArrayList2 = b.getStringArrayList("android-support-nav:controller:backStackStates")
                        if (stringArrayList2 == null) {
                            IconFactory.keyNotFound("android-support-nav:controller:backStackStates")
                            throw NullPointerException()
                        }
                        // Each listed back stack id has its own key with the id appended. Ids that
                        // have no such key are skipped.
                        for (backStackId in stringArrayList2) {
                            val key = "android-support-nav:controller:backStackStates:$backStackId"
                            if (b.containsKey(key)) {
                                val list2 = AnalyticsEvents.readBundleList(b, "android-support-nav:controller:backStackStates:$backStackId")
                                // Each saved entry bundle is wrapped in order into a deque, which
                                // is sized to the list so it does not grow while filling.
                                val deque = ArrayDeque<ApiError>(list2.size)
                                for (entryBundle in list2) {
                                    deque.addLast(ApiError(entryBundle))
                                }
                                backStackStates.put(backStackId, deque)
                            }
                        }
                    }
                }
                if (b != null) {
                    val handled = b.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // When the key is missing, both reads return their defaults, false and then
                    // true, which gives null. Null falls back to false, so the result is the
                    // stored flag, or false when nothing is stored.
                    val deepLinkHandled: Boolean? =
                        if (!handled && b.getBoolean("android-support-nav:controller:deepLinkHandled", true)) null else handled
                    navController.deepLinkHandled = deepLinkHandled ?: false
                }
                navController
            }
        }
}
