/*
 * Draws a single icon described as map view, choosing one of two drawables by a captured flag. It
 * skips drawing when the changed bits in p2 allow it.
 */
package app.map;

import material.Icon;

import app.runtime.state.Composer;

import resources.IconResourceKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * composable content that renders the "map view" icon, choosing the drawable
 * by the captured flag
 */
public final class MapViewContent implements Function2 {
    public final boolean isSatellite;

    public MapViewContent(boolean isSatellite) {
        this.isSatellite = isSatellite;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = (int) p2;
        int changedBit = flags & 1;
        int changedBits = flags & 3;
        // When the low two bits of p2 equal 2, false is passed as the first argument. When
        // shouldExecute returns false, the group is skipped.
        if (composer.shouldExecute(changedBits != 2, changedBit)) {
            if (isSatellite) {
                // Each branch opens a replace group with its own key, so flipping the flag
                // replaces the group instead of reusing the other branch's content.
                composer.startReplaceGroup(-996785066);
                Icon.showIcon(IconResourceKt.painterResource(2131231094, composer, 0), "map view", null, 0L, composer, 48, 12);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-996545033);
                Icon.showIcon(IconResourceKt.painterResource(2131231176, composer, 0), "map view", null, 0L, composer, 48, 12);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
