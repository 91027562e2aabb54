/*
 * Holds the arguments of one ShopMapView call and replays it when the composer invokes it. It
 * forwards the stored changed bits with bit 0 set and the defaults unchanged.
 */
package app.map;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.shop.ShopUi;
import app.pagecache.Modifier;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition lambda that calls the shop map view again with the captured arguments.
public final class MapContentWrapper implements Function2 {
    public final Modifier modifier;
    public final List markers;
    public final ShopUi marker;
    /**
     * center, northEast and southWest are forwarded in that order; swapping them would still
     * compile because all three are LatLng.
     */
    public final LatLng center;
    public final LatLng northEast;
    public final LatLng southWest;
    public final Function1 onSelect;
    public final int changed;
    public final int defaults;

    public MapContentWrapper(
            Modifier modifier,
            List items,
            ShopUi shopUi,
            LatLng center,
            LatLng northEast,
            LatLng southWest,
            Function1 onSelect,
            int changed,
            int defaults) {
        this.modifier = modifier;
        this.markers = items;
        this.marker = shopUi;
        this.center = center;
        this.northEast = northEast;
        this.southWest = southWest;
        this.onSelect = onSelect;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The composer from p1 is handed to ShopMapView. p2 is only checked to be a non-null
        // Integer; its value is otherwise unused.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // changed | 1 always sets bit 0 before the flags are rebuilt, so changed = 0 is forwarded
        // as updateChangedFlags(1).
        int changedFlags = ComposerUtils.updateChangedFlags(this.changed | 1);
        ShopComposables.ShopMapView(this.modifier, this.markers, this.marker, this.center, this.northEast, this.southWest,
                this.onSelect,composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
