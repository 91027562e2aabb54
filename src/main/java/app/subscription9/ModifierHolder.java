package app.subscription9;

import L.I_2;

/**
 * Wraps a single modifier so it can be handed to PagerIndicatorDots as its owner.
 */
public final class ModifierHolder {
    public final I_2 modifier;

    public ModifierHolder(I_2 modifier) {
        this.modifier = modifier;
    }
}
