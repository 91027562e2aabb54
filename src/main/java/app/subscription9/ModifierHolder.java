package app.subscription9;

import androidx.compose.ui.Modifier;

/**
 * Wraps a single modifier so it can be handed to PagerIndicatorDots as its owner.
 */
public final class ModifierHolder {
    public final Modifier modifier;

    public ModifierHolder(Modifier modifier) {
        this.modifier = modifier;
    }
}
