/*
 * Captures every argument of a showShopsList call and replays it with a composer on each invoke.
 * The twenty-six stored values are forwarded in constructor order. They are followed by the
 * composer, the changed bits with bit 0 set via updateChangedFlags, and the defaults bitmask as
 * stored. p2 is only checked to be a non-null Integer.
 */
package app.map;

import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.maps.model.LatLng;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.dorrarex.SearchState;
import app.shop.ShopUi;
import app.pagecache.Modifier;
import nav.NavController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda that calls the shops list screen again with the captured arguments.
 */
public final class MapScreenLambda implements Function2 {
    public final Modifier modifier;
    public final NavController viewState;
    public final E1_2 mapOptions;
    public final SearchState cameraState;
    public final List markers;
    public final String title;
    public final boolean showLoading;
    /**
     * The four Function0 callbacks onBack, onReady, onDismiss and onRetry share one type, so only
     * their positions in invoke route each one to its slot.
     */
    public final Function0 onBack;
    public final Function0 onReady;
    /**
     * onMapClick follows onCameraMove and precedes onMapLongClick and onCameraIdle; invoke keeps
     * this order among the Function1 callbacks.
     */
    public final Function1 onMarkerClick;
    public final Function1 onCameraMove;
    public final Function1 onMapClick;
    public final Function1 onMapLongClick;
    public final Function1 onCameraIdle;
    public final Function0 onDismiss;
    public final Function0 onRetry;
    public final ShopUi selectedMarker;
    /**
     * Two corner points forwarded after the selected marker. Both are LatLng, so the compiler does
     * not check their order.
     */
    public final LatLng northEast;
    public final LatLng southWest;
    /**
     * Four display flags forwarded together in this order.
     */
    public final boolean showRoute;
    public final boolean showTraffic;
    public final boolean showBuildings;
    public final boolean showIndoor;
    public final Function0 onSheetClosed;
    public final Function1 onSheetChange;
    public final Function1 onSheetExpand;
    /**
     * Caller's changed bits. invoke sets bit 0 before rebuilding them, so 0 becomes
     * updateChangedFlags(1).
     */
    public final int changed;
    /**
     * Defaults bitmask forwarded untouched as the last argument.
     */
    public final int defaults;

    /**
     * Assigns each parameter to the field of the same name with no checks; a null title or list is
     * kept as is and only reaches showShopsList.
     */
    public MapScreenLambda(
            Modifier modifier,
            NavController viewState,
            E1_2 mapOptions,
            SearchState cameraState,
            List markers,
            String title,
            boolean showLoading,
            Function0 onBack,
            Function0 onReady,
            Function1 onMarkerClick,
            Function1 onCameraMove,
            Function1 onMapClick,
            Function1 onMapLongClick,
            Function1 onCameraIdle,
            Function0 onDismiss,
            Function0 onRetry,
            ShopUi selectedMarker,
            LatLng northEast,
            LatLng southWest,
            boolean showRoute,
            boolean showTraffic,
            boolean showBuildings,
            boolean showIndoor,
            Function0 onSheetClosed,
            Function1 onSheetChange,
            Function1 onSheetExpand,
            int changed,
            int defaults
    ) {
        this.modifier = modifier;
        this.viewState = viewState;
        this.mapOptions = mapOptions;
        this.cameraState = cameraState;
        this.markers = markers;
        this.title = title;
        this.showLoading = showLoading;
        this.onBack = onBack;
        this.onReady = onReady;
        this.onMarkerClick = onMarkerClick;
        this.onCameraMove = onCameraMove;
        this.onMapClick = onMapClick;
        this.onMapLongClick = onMapLongClick;
        this.onCameraIdle = onCameraIdle;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.selectedMarker = selectedMarker;
        this.northEast = northEast;
        this.southWest = southWest;
        this.showRoute = showRoute;
        this.showTraffic = showTraffic;
        this.showBuildings = showBuildings;
        this.showIndoor = showIndoor;
        this.onSheetClosed = onSheetClosed;
        this.onSheetChange = onSheetChange;
        this.onSheetExpand = onSheetExpand;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int changedFlags = ComposerUtils.updateChangedFlags(this.changed | 1);
        int defaultFlags = this.defaults;
// The composer comes from p1; nothing else from p1 or p2 is forwarded.
ShopsScreen.showShopsList(this.modifier, this.viewState, this.mapOptions, this.cameraState, this.markers, this.title,
        this.showLoading, this.onBack, this.onReady, this.onMarkerClick, this.onCameraMove, this.onMapClick,
        this.onMapLongClick, this.onCameraIdle, this.onDismiss, this.onRetry, this.selectedMarker, this.northEast,
        this.southWest, this.showRoute, this.showTraffic, this.showBuildings, this.showIndoor, this.onSheetClosed,
        this.onSheetChange, this.onSheetExpand, composer, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
