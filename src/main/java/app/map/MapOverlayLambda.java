/*
 * Keeps all the arguments of a showShopsSheet call and replays that call when invoked with a
 * composer. invoke checks that p2 is a non-null Integer and forwards the stored changed bits, with
 * bit 0 set, through updateChangedFlags. It passes the defaults bitmask as stored.
 */
package app.map;

import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.maps.model.LatLng;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.dorrarex.SearchState;
import app.shop.ShopUi;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda that calls the shops sheet again with the captured arguments.
 */
public final class MapOverlayLambda implements Function2 {
    public final E1_2 mapOptions;
    public final List markers;
    public final SearchState cameraState;
    public final ShopUi selected;
    public final Function1 onMarkerClick;
    public final Function1 onMapClick;
    public final Function1 onCameraMove;
    public final Function1 onCameraIdle;
    public final Function1 onLongPress;
    public final Function0 onStart;
    public final Function0 onStop;
    /**
     * showTraffic and showBuildings come after the callbacks here, unlike in MapContentLambda;
     * invoke forwards them in this class's own order.
     */
    public final boolean showTraffic;
    public final boolean showBuildings;
    public final LatLng origin;
    public final LatLng destination;
    public final boolean showIndoor;
    /**
     * onSheetChange and onSheetExpand are both Function1, so swapping them in invoke would compile
     * silently.
     */
    public final Function1 onSheetChange;
    public final Function0 onSheetClosed;
    public final Function1 onSheetExpand;
    public final int changed;
    /**
     * Defaults bitmask passed to showShopsSheet as the final argument, without change.
     */
    public final int defaults;

    /**
     * Stores each argument as given without checks, so the markers list object is shared with the
     * caller.
     */
    public MapOverlayLambda(
            E1_2 mapOptions,
            List markers,
            SearchState cameraState,
            ShopUi selected,
            Function1 onMarkerClick,
            Function1 onMapClick,
            Function1 onCameraMove,
            Function1 onCameraIdle,
            Function1 onLongPress,
            Function0 onStart,
            Function0 onStop,
            boolean showTraffic,
            boolean showBuildings,
            LatLng origin,
            LatLng destination,
            boolean showIndoor,
            Function1 onSheetChange,
            Function0 onSheetClosed,
            Function1 onSheetExpand,
            int changed,
            int defaults
    ) {
        this.mapOptions = mapOptions;
        this.markers = markers;
        this.cameraState = cameraState;
        this.selected = selected;
        this.onMarkerClick = onMarkerClick;
        this.onMapClick = onMapClick;
        this.onCameraMove = onCameraMove;
        this.onCameraIdle = onCameraIdle;
        this.onLongPress = onLongPress;
        this.onStart = onStart;
        this.onStop = onStop;
        this.showTraffic = showTraffic;
        this.showBuildings = showBuildings;
        this.origin = origin;
        this.destination = destination;
        this.showIndoor = showIndoor;
        this.onSheetChange = onSheetChange;
        this.onSheetClosed = onSheetClosed;
        this.onSheetExpand = onSheetExpand;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // For example, changed = 2 becomes 3 before updateChangedFlags, so the forwarded flags
        // always start with bit 0 set.
        int changedFlags = ComposerUtils.updateChangedFlags(this.changed | 1);
        int defaultFlags = this.defaults;
        // All nineteen stored values follow in constructor order, then the composer, the changed
        // flags and the defaults.
        ShopsScreen.showShopsSheet(this.mapOptions, this.markers, this.cameraState, this.selected, this.onMarkerClick,
                this.onMapClick, this.onCameraMove, this.onCameraIdle, this.onLongPress, this.onStart, this.onStop,
                this.showTraffic, this.showBuildings, this.origin, this.destination, this.showIndoor, this.onSheetChange,
                this.onSheetClosed, this.onSheetExpand, composer, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
