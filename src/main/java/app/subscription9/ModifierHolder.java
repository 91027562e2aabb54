package app.subscription9;

import androidx.compose.foundation.pager.PagerState;

/**
 * Wraps the pager's state so it can be handed to PagerIndicatorDots as its owner.
 */
public final class ModifierHolder {
    public final PagerState modifier;

    public ModifierHolder(PagerState modifier) {
        this.modifier = modifier;
    }
}
