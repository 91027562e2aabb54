/*
 * Holds three composable lambdas built once at class load, each with its own fixed group key. One
 * gives general icon content from ContentSlot; the other two give leading and trailing icons from
 * ContentVariant.
 */
package ui.theme;

import lambdas.ComposableLambda;

public abstract class IconLambdas {
    public static final ComposableLambda iconContent;
    public static final ComposableLambda leadingIcon;
    public static final ComposableLambda trailingIcon;

    static {
        iconContent = new ComposableLambda(ContentSlot.icon, 239945703, false);
        leadingIcon = new ComposableLambda(ContentVariant.iconLeading, 690018774, false);
        trailingIcon = new ComposableLambda(ContentVariant.iconTrailing, 1054313561, false);
    }
}
