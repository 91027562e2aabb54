package app.di7

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.subscription.NotificationStore
import app.subscription.SessionStore
import app.subscription.PriceFormatter
import app.subscription.UserStore
import app.subscription.LocationStore
import android.content.Context
import android.os.RemoteException
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.valranor.android.shared.api.domain.subscription.data.network.retrofit.SubscriptionApi
import app.session2.SessionClock
import auth.AuthRepository
import auth.AuthStore
import app.token.PretTokenFactory
import app.subscription7.SubscriptionRepository
import app.subscription8.InMemoryPlanStore
import app.subscription8.PlanRepository
import app.subscription6.EntitlementChecker
import pricing.repository.CardPriceRepository
import app.analytics.AnalyticsEventHandler
import featureflags.FeatureFlagStore
import analytics.event.CompositeAnalyticsListener
import analytics.AnalyticsTracker
import ipc.RemoteProxy
import kotlin.reflect.KClass
import kotlin.Function2

// Picks one of several dependency definitions, serializer lookups and map update actions by caseId.
class ModuleDefinition : Function2<Any?, Any?, Any?> {

    val caseId: Int

    constructor(b1: Byte, i: Int) {
        caseId = i
    }

    // The argument is ignored; this constructor always selects case 12.
    constructor(i: Int) {
        caseId = 12
    }

    /**
     * Each caseId fixes what p1 and p2 must be, and a mismatch throws ClassCastException. Cases
     * 0-8 take a Scope and ParametersHolder and return a new instance, 9-10 return a serializer or
     * null, and 11 returns a camera position or null. The rest return Unit after their effect.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // This is read on every call, including cases that never use it.
        // Waits for SerialModules, which exists nowhere.
        // val serialModule: SerialModule = SerialModules.module
        when (caseId) {
            0 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                val sessionClock = scope.get(SessionClock::class, null, null) as SessionClock
                val authStore = scope.get(AuthStore::class, null, null) as AuthStore
                return PretTokenFactory(authStore, sessionClock)
            }
            1 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return InMemoryPlanStore()
            }
            2 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return PlanRepository(scope.get(Context::class, null, null) as Context)
            }
            3 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return SubscriptionRepository(
                    scope.get(SubscriptionApi::class, null, null) as SubscriptionApi,
                    scope.get(AuthRepository::class, null, null) as AuthRepository,
                    scope.get(FeatureFlagStore::class, null, null) as FeatureFlagStore,
                    scope.get(CardPriceRepository::class, null, null) as CardPriceRepository
                )
            }
            4 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                val userStore = scope.get(UserStore::class, null, null) as UserStore
                val priceFormatter = scope.get(PriceFormatter::class, null, null) as PriceFormatter
                val sessionStore = scope.get(SessionStore::class, null, null) as SessionStore
                val notificationStore = scope.get(NotificationStore::class, null, null) as NotificationStore
                val locationStore = scope.get(LocationStore::class, null, null) as LocationStore
                val analyticsTracker = scope.get(AnalyticsTracker::class, null, null) as AnalyticsTracker
                return EntitlementChecker(
                    locationStore,
                    sessionStore,
                    notificationStore,
                    userStore,
                    priceFormatter,
                    analyticsTracker
                )
            }
            5 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                // The 8 is passed as given to AnalyticsEventHandler.
                return AnalyticsEventHandler(scope.get(CompositeAnalyticsListener::class, null, null) as CompositeAnalyticsListener, 8)
            }
            6 -> {
                // Waits for AppInjector, which exists nowhere.
                /*
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return AppInjector.create()
                */
                return Unit
            }
            7 -> {
                // Waits for RouteStore, which exists nowhere.
                /*
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return RouteStore()
                */
                return Unit
            }
            8 -> {
                // Waits for PreferenceStore, RouteRepository, RouteStore, ScopeProvider, which exist nowhere.
                /*
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return RouteRepository(
                    scope.get(RouteStore::class, null, null) as RouteStore,
                    scope.get(PreferenceStore::class, null, null) as PreferenceStore,
                    lazy(ScopeProvider(scope, 0))
                )
                */
                return Unit
            }
            9 -> {
                // Waits for ListCall, SerializerUtils, which exist nowhere.
                /*
                val kClass = p1 as KClass<*>
                val list = p2 as List<*>
                // The !! throws when serializersFor gives null for the type arguments, rather than
                // returning null.
                val serializers = SerializerUtils.serializersFor(serialModule, list, true)!!
                return SerializerUtils.parametrizedSerializerOrNull(kClass, serializers, ListCall(list, 4))
                */
                return Unit
            }
            10 -> {
                // Waits for ListCall, NullableSerializers, SerializerUtils, which exist nowhere.
                /*
                val kClass = p1 as KClass<*>
                val list = p2 as List<*>
                val serializers = SerializerUtils.serializersFor(serialModule, list, true)!!
                val factory = SerializerUtils.parametrizedSerializerOrNull(kClass, serializers, ListCall(list, 5))
                // Wraps the serializer so it also accepts null values, and yields null when no
                // serializer is found for kClass.
                return if (factory != null) NullableSerializers.nullable(factory) else null
                */
                return Unit
            }
            11 -> {
                // Waits for CameraSaver, MapState, positionState, which exist nowhere.
                /*
                val saver = p1 as CameraSaver
                val state = p2 as MapState
                // Gives null when the map state holds no camera position yet.
                return (state.positionState.value as CameraPosition?)
                */
                return Unit
            }
            12 -> {
                // Waits for ComposerUtils, RefreshItem, ScreenContent, which exist nowhere.
                /*
                val composer = p1 as RefreshItem
                val changed = p2 as Int
                // The changed value from p2 is not used; the flags are always computed from 1.
                ScreenContent.Content(ComposerUtils.changedFlags(1), composer)
                return Unit
                */
                return Unit
            }
            13 -> {
                // Waits for CameraUpdate, MapDelegate, MapException, MapService, MapUpdateScope, delegate, obtainParcel, packedValue, service, transact, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val cameraUpdate = p2 as CameraUpdate
                val delegate: MapDelegate = mapDelegate.delegate
                // Both floats come from one packed value and are written x then y. The receiving
                // side reads them in that order.
                val x = CameraUpdate.x(cameraUpdate.packedValue)
                val y = CameraUpdate.y(cameraUpdate.packedValue)
                try {
                    // Every remote call below casts the delegate's service to MapService. A
                    // service of another type throws ClassCastException, which the RemoteException
                    // handler does not catch.
                    val proxy: RemoteProxy = delegate.service as MapService
                    val parcel = proxy.obtainParcel()
                    parcel.writeFloat(x)
                    parcel.writeFloat(y)
                    // The second argument picks the remote operation: 24 here, 19 in case 28 for
                    // the same x/y payload. The two cases differ only in this code.
                    proxy.transact(parcel, 24)
                } catch (e: RemoteException) {
                    // A failed remote call is rethrown wrapped as MapException, and its effect is
                    // not retried. Every remote case uses the same 5.
                    throw MapException(e, 5)
                }
                return Unit
                */
                return Unit
            }
            14 -> {
                // Waits for MapDelegate, MapException, MapService, MapUpdateScope, ParcelWriter, delegate, obtainParcel, service, transact, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val latLng = p2 as LatLng
                val delegate: MapDelegate = mapDelegate.delegate
                try {
                    val proxy: RemoteProxy = delegate.service as MapService
                    val parcel = proxy.obtainParcel()
                    // The LatLng is written as a parcelable, so the receiving side must read the
                    // same layout before code 3 is handled.
                    ParcelWriter.writeParcelable(parcel, latLng)
                    proxy.transact(parcel, 3)
                } catch (e: RemoteException) {
                    throw MapException(e, 5)
                }
                return Unit
                */
                return Unit
            }
            15 -> {
                // Waits for MapDelegate, MapException, MapService, MapUpdateScope, delegate, obtainParcel, service, transact, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val zoom = p2 as Float
                val delegate: MapDelegate = mapDelegate.delegate
                try {
                    val proxy: RemoteProxy = delegate.service as MapService
                    val parcel = proxy.obtainParcel()
                    parcel.writeFloat(zoom)
                    proxy.transact(parcel, 22)
                } catch (e: RemoteException) {
                    throw MapException(e, 5)
                }
                return Unit
                */
                return Unit
            }
            16 -> {
                // Waits for MapDelegate, MapException, MapService, MapUpdateScope, delegate, isShowing, obtainParcel, refresh, service, transact, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val id = p2 as String?
                val delegate: MapDelegate = mapDelegate.delegate
                try {
                    val proxy: RemoteProxy = delegate.service as MapService
                    val parcel = proxy.obtainParcel()
                    // A null id is written as given, because writeString accepts null.
                    parcel.writeString(id)
                    proxy.transact(parcel, 7)
                } catch (e: RemoteException) {
                    throw MapException(e, 5)
                }
                // The refresh follows the transact, so a visible delegate redraws only after the
                // remote side has the new id. It is skipped when the transact throws.
                if (delegate.isShowing()) {
                    delegate.refresh()
                }
                return Unit
                */
                return Unit
            }
            17 -> {
                // Waits for MapUpdateScope, delegate, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                // The tag is stored locally with no remote call, and any value, including null, is
                // accepted.
                mapDelegate.delegate.setTag(p2)
                return Unit
                */
                return Unit
            }
            18 -> {
                // Waits for MapDelegate, MapException, MapService, MapUpdateScope, delegate, isShowing, obtainParcel, refresh, service, transact, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val polylineId = p2 as String?
                val delegate: MapDelegate = mapDelegate.delegate
                try {
                    val proxy: RemoteProxy = delegate.service as MapService
                    val parcel = proxy.obtainParcel()
                    parcel.writeString(polylineId)
                    proxy.transact(parcel, 5)
                } catch (e: RemoteException) {
                    throw MapException(e, 5)
                }
                // Same order as case 16: send the id, then refresh only a visible delegate.
                if (delegate.isShowing()) {
                    delegate.refresh()
                }
                return Unit
                */
                return Unit
            }
            19 -> {
                // Waits for MapDelegate, MapException, MapService, MapUpdateScope, delegate, obtainParcel, service, transact, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val enabled = p2 as Boolean
                val delegate: MapDelegate = mapDelegate.delegate
                try {
                    val proxy: RemoteProxy = delegate.service as MapService
                    val parcel = proxy.obtainParcel()
                    // The boolean goes over as an int, 1 for true and 0 for false.
                    parcel.writeInt(if (enabled) 1 else 0)
                    proxy.transact(parcel, 14)
                } catch (e: RemoteException) {
                    throw MapException(e, 5)
                }
                return Unit
                */
                return Unit
            }
            20 -> {
                // Waits for MapDelegate, MapException, MapService, MapUpdateScope, delegate, obtainParcel, service, transact, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val minZoom = p2 as Float
                val delegate: MapDelegate = mapDelegate.delegate
                try {
                    val proxy: RemoteProxy = delegate.service as MapService
                    val parcel = proxy.obtainParcel()
                    parcel.writeFloat(minZoom)
                    // Minimum zoom uses code 27, while case 27, which sets maximum zoom, uses code
                    // 25. The caseId and the transaction code do not match.
                    proxy.transact(parcel, 27)
                } catch (e: RemoteException) {
                    throw MapException(e, 5)
                }
                return Unit
                */
                return Unit
            }
            21 -> {
                // Waits for MapUpdateScope, onClick, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val callback = p2 as Function1<*, *>
                // Cases 21 to 26 only store a callback on the scope and make no remote call, so a
                // new value takes effect whenever the scope next reads it.
                mapDelegate.onClick = callback
                return Unit
                */
                return Unit
            }
            22 -> {
                // Waits for MapUpdateScope, onInfoWindowClick, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val callback = p2 as Function1<*, *>
                mapDelegate.onInfoWindowClick = callback
                return Unit
                */
                return Unit
            }
            23 -> {
                // Waits for MapUpdateScope, onInfoWindowClose, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val callback = p2 as Function1<*, *>
                mapDelegate.onInfoWindowClose = callback
                return Unit
                */
                return Unit
            }
            24 -> {
                // Waits for MapUpdateScope, onInfoWindowLongClick, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val callback = p2 as Function1<*, *>
                mapDelegate.onInfoWindowLongClick = callback
                return Unit
                */
                return Unit
            }
            25 -> {
                // Waits for MapUpdateScope, infoContent, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                // A null clears the stored info-content callback; cases 21-24 cast to a non-null
                // Function1 and reject null.
                val callback = p2 as Function3<*, *, *, *>?
                mapDelegate.infoContent = callback
                return Unit
                */
                return Unit
            }
            26 -> {
                // Waits for MapUpdateScope, infoWindow, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val callback = p2 as Function3<*, *, *, *>?
                mapDelegate.infoWindow = callback
                return Unit
                */
                return Unit
            }
            27 -> {
                // Waits for MapDelegate, MapException, MapService, MapUpdateScope, delegate, obtainParcel, service, transact, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val maxZoom = p2 as Float
                val delegate: MapDelegate = mapDelegate.delegate
                try {
                    val proxy: RemoteProxy = delegate.service as MapService
                    val parcel = proxy.obtainParcel()
                    parcel.writeFloat(maxZoom)
                    proxy.transact(parcel, 25)
                } catch (e: RemoteException) {
                    throw MapException(e, 5)
                }
                return Unit
                */
                return Unit
            }
            28 -> {
                // Waits for CameraUpdate, MapDelegate, MapException, MapService, MapUpdateScope, delegate, obtainParcel, packedValue, service, transact, which exist nowhere.
                /*
                val mapDelegate = p1 as MapUpdateScope
                val update = p2 as CameraUpdate
                val delegate: MapDelegate = mapDelegate.delegate
                val x = CameraUpdate.x(update.packedValue)
                val y = CameraUpdate.y(update.packedValue)
                try {
                    val proxy: RemoteProxy = delegate.service as MapService
                    val parcel = proxy.obtainParcel()
                    parcel.writeFloat(x)
                    parcel.writeFloat(y)
                    proxy.transact(parcel, 19)
                } catch (e: RemoteException) {
                    throw MapException(e, 5)
                }
                return Unit
                */
                return Unit
            }
            else -> {
                // Waits for MapDelegate, MapException, MapService, MapUpdateScope, delegate, obtainParcel, service, transact, which exist nowhere.
                /*
                // Every caseId not listed above, whether negative or above 28, lands here and is
                // treated as a boolean toggle sent with code 9.
                val scope = p1 as MapUpdateScope
                val enabled = p2 as Boolean
                val delegate: MapDelegate = scope.delegate
                try {
                    val proxy: RemoteProxy = delegate.service as MapService
                    val parcel = proxy.obtainParcel()
                    parcel.writeInt(if (enabled) 1 else 0)
                    proxy.transact(parcel, 9)
                } catch (e: RemoteException) {
                    throw MapException(e, 5)
                }
                return Unit
                */
                return Unit
            }
        }
    }
}
