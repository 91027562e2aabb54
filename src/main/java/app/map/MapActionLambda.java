/*
 * Replays one of two composables with arguments captured at construction. The constructor used
 * sets kind, which picks shop search content or subscription status content in invoke. The same
 * object and flag fields carry different values per kind, so each cast in invoke relies on the
 * field having been set by the matching constructor.
 */
package app.map;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.subscription.ui2.SubscriptionContent;
import permissions.LocationPermission;
import app.pagecache.Modifier;
import nav.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * two-variant recomposition lambda: shop search content (kind 0) or subscription status content (kind 1)
 */
public final class MapActionLambda implements Function2 {
    /**
     * 0 from the shop search constructor, 1 from the subscription constructor; invoke treats every
     * nonzero value like 1.
     */
    public final int kind;

    public final Object state;
    public final boolean enabled;
    public final boolean visible;
    /**
     * For kind 0, onSelect, onDismiss and onConfirm hold a NavController, a session token and a
     * location permission; for kind 1 they hold three callbacks.
     */
    public final Object onSelect;
    public final Object onDismiss;
    public final Object onConfirm;
    public final int changed;

    public MapActionLambda(Modifier state, NavController onSelect, AutocompleteSessionToken onDismiss,
                           LocationPermission permission, boolean enabled, boolean visible, int changed) {
        this.kind = 0;
        this.state = state;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onConfirm = permission;
        this.enabled = enabled;
        this.visible = visible;
        this.changed = changed;
    }

    public MapActionLambda(Subscription.Status status, boolean enabled, boolean visible,
                           Function1 onSelect, Function0 onDismiss, Function0 onConfirm, int changed) {
        this.kind = 1;
        this.state = status;
        this.enabled = enabled;
        this.visible = visible;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The saved changed bits are ORed with 1 before updateChangedFlags; for example,
                // changed = 4 gives 5. The result goes to the composable as its changed argument.
                // p2 is only checked to be a non-null Integer, since getClass throws on null and
                // the cast fails on other types.
                int changedFlags = ComposerUtils.updateChangedFlags(this.changed | 1);
                ShopsScreen.showShopSearch((Modifier) this.state, (NavController) this.onSelect,
                        (AutocompleteSessionToken) this.onDismiss, (LocationPermission) this.onConfirm,
                        this.enabled, this.visible, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changedFlags = ComposerUtils.updateChangedFlags(this.changed | 1);
                SubscriptionContent.SubscriptionStatusContent((Subscription.Status) this.state, this.enabled,
                        this.visible, (Function1) this.onSelect, (Function0) this.onDismiss, (Function0) this.onConfirm,
                        composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

}
