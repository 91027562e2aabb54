/*
 * Creates composable button content lambdas once at class load, each under a fixed group key, and
 * exposes the one built over ContentSlot.button as buttonLambda.
 */
package ui.theme;

import lambdas.ComposableLambda;

public abstract class ButtonLambdas {
    public static final ComposableLambda buttonLambda;

    static {
        new ComposableLambda(ContentSlot.buttonPlaceholder, -636475396, false);
        buttonLambda = new ComposableLambda(ContentSlot.button, -771938130, false);
    }
}
