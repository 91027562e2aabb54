/*
 * Builds map views for Compose, choosing the behaviour by `variant`. In variant 2 the input is a
 * Context. It creates a MapView with options from the provider and sends an attribution string to
 * the maps service. It then links the view to component callbacks and a lifecycle observer kept in
 * the view's tag. Every other variant only casts its input to Int, calls the provider for its side
 * effects and returns Unit.
 */
package app.navigation

import android.content.Context
import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.i_2
import availability.ServicesUnavailableException
import com.google.android.gms.maps.GoogleMapOptions
import dispatch.MapComponentCallbacks
import dispatch.MapViewTag
import layout.AttachStateListener
import loader.MapsCreatorLoader
import maps.MapView
import parcels.ParcelWriter
import wrapper.WrappedObject

class MapViewFactory(
    private val mapOptionsProvider: () -> Any?,
    private val variant: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any =
        when (variant) {
            0 -> {
                p1 as Int
                mapOptionsProvider()
                Unit
            }
            1 -> {
                p1 as Int
                mapOptionsProvider()
                Unit
            }
            2 -> {
                val context = p1 as Context
                // The provider's result must be GoogleMapOptions or null; any other type throws
                // ClassCastException.
                val mapView = MapView(context, mapOptionsProvider() as GoogleMapOptions?)
                // Registers the usage attribution id with the maps service.
                try {
                    // Writes the wrapped context as a binder, then a fixed string, into a parcel,
                    // and sends it as transaction 12.
                    val creator = MapsCreatorLoader.getCreator(context)
                    val contextWrapper = WrappedObject(context)
                    val parcel = creator.obtainParcel()
                    ParcelWriter.writeBinder(parcel, contextWrapper)
                    parcel.writeString("gmp_git_androidmapscompose_v6.6.0")
                    creator.transact(parcel, 12)
                } catch (e: ServicesUnavailableException) {
                    // Both failure kinds are only logged, so the map view is still set up and
                    // returned.
                    Log.e("g", "Failed to add internal usage attribution id.", e)
                } catch (e: RemoteException) {
                    Log.e("g", "Failed to add internal usage attribution id.", e)
                }
                val callbacks = MapComponentCallbacks(mapView)
                context.registerComponentCallbacks(callbacks)
                val lifecycleObserver = i_2(mapView)
                // The tag holds the callbacks and the observer together, so both can be reached
                // from the view alone.
                mapView.setTag(MapViewTag(callbacks, lifecycleObserver))
                // The attach-state listener takes the same observer, which ties it to the view
                // being attached and detached.
                mapView.addOnAttachStateChangeListener(AttachStateListener(lifecycleObserver))
                mapView
            }
            3 -> {
                p1 as Int
                mapOptionsProvider()
                Unit
            }
            else -> {
                p1 as Int
                mapOptionsProvider()
                Unit
            }
        }
}
