/*
 * Stores every argument of one ShopBottomSheet call so the composer can run it again with the same
 * values. invoke uses p2 only to check that it is a non-null Integer. It then rebuilds the changed
 * bits from the stored ones and forwards all nineteen stored values plus the composer in
 * constructor order.
 */
package app.map;

import material.ExpansionState;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.dorrarex.SearchState;
import app.shop.ShopUi;

import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda that calls the shop bottom sheet again with the captured arguments.
 */
public final class MapContentLambda implements Function2 {

    public final E1_2 mapDelegate;
    public final List markers;
    public final SearchState cameraState;
    public final ShopUi selected;
    public final boolean showTraffic;
    public final boolean showBuildings;
    public final Function1 onMarkerClick;
    public final Function1 onMapClick;
    public final Function1 onCameraMove;
    public final Function1 onCameraIdle;
    public final Function1 onLongPress;
    public final Function1 onLoaded;
    public final Function0 onStart;
    public final Function0 onStop;
    public final LatLng origin;
    public final LatLng destination;
    public final ExpansionState sheetState;
    public final Function0 onSheetClosed;
    public final Function1 onSheetChange;
    /**
     * Changed bits recorded by the caller. invoke forwards changed | 1 through updateChangedFlags,
     * never the raw value.
     */
    public final int changed;

    /**
     * Defaults bitmask forwarded to ShopBottomSheet unchanged, unlike changed.
     */
    public final int defaults;


    /**
     * Each parameter is stored as is with no null checks, so null values surface only when
     * ShopBottomSheet uses them.
     */
    public MapContentLambda(
            E1_2 mapDelegate,
            List markers,
            SearchState cameraState,
            ShopUi selected,
            boolean showTraffic,
            boolean showBuildings,
            Function1 onMarkerClick,
            Function1 onMapClick,
            Function1 onCameraMove,
            Function1 onCameraIdle,
            Function1 onLongPress,
            Function1 onLoaded,
            Function0 onStart,
            Function0 onStop,
            LatLng origin,
            LatLng destination,
            ExpansionState sheetState,
            Function0 onSheetClosed,
            Function1 onSheetChange,
            int changed,
            int defaults
    ) {
        this.mapDelegate = mapDelegate;
        this.markers = markers;
        this.cameraState = cameraState;
        this.selected = selected;
        this.showTraffic = showTraffic;
        this.showBuildings = showBuildings;
        this.onMarkerClick = onMarkerClick;
        this.onMapClick = onMapClick;
        this.onCameraMove = onCameraMove;
        this.onCameraIdle = onCameraIdle;
        this.onLongPress = onLongPress;
        this.onLoaded = onLoaded;
        this.onStart = onStart;
        this.onStop = onStop;
        this.origin = origin;
        this.destination = destination;
        this.sheetState = sheetState;
        this.onSheetClosed = onSheetClosed;
        this.onSheetChange = onSheetChange;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 is set before updateChangedFlags: with changed = 6 the input becomes 7.
        int changedFlags = ComposerUtils.updateChangedFlags(changed | 1);
        int defaultFlags = defaults;
        // Argument order mirrors the constructor. Swapping two Function1 arguments such as
        // onMapClick and onCameraMove would still compile but would route events to the wrong
        // handler.
        ShopSheetKt.ShopBottomSheet(this.mapDelegate, this.markers, this.cameraState, this.selected, this.showTraffic, this.showBuildings,
                this.onMarkerClick, this.onMapClick, this.onCameraMove, this.onCameraIdle, this.onLongPress, this.onLoaded, this.onStart,
                this.onStop, this.origin, this.destination, this.sheetState, this.onSheetClosed, this.onSheetChange, composer, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
