/*
 * Compose restart lambda that calls VeganVegetarianIcon again with the captured flags, callback
 * and defaults, plus the composer it is given.
 */
package app.ui.components;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.shared.ui.MiscUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemUpdate implements Function2 {

    public final boolean isVegan;
    public final boolean isVegetarian;
    public final Function1 callback;
    public final int changed;
    public final int defaults;

    public ItemUpdate(final boolean isVegan, final boolean isVegetarian, final Function1 callback, final int changed, final int defaults) {
        this.isVegan = isVegan;
        this.isVegetarian = isVegetarian;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // Sets bit 0 of the captured changed flags before passing them through updateChangedFlags
        // for this call.
        MiscUtils.VeganVegetarianIcon(this.isVegan, this.isVegetarian, this.callback, composer, ComposerUtils.updateChangedFlags(this.changed | 0x1), this.defaults);
        return Unit.INSTANCE;
    }
}
