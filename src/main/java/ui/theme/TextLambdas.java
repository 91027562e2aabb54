/*
 * Builds composable text lambdas at class load from ContentVariant and ContentSlot content, each
 * under its own fixed group key. Four of them are exposed: body, heading, label and footer.
 */
package ui.theme;

import lambdas.ComposableLambda;

public abstract class TextLambdas {
    /**
     * All four fields are final and assigned in the static block, so they are non-null once the
     * class has loaded.
     */
    public static final ComposableLambda bodyText;
    public static final ComposableLambda headingText;
    public static final ComposableLambda labelText;
    public static final ComposableLambda footerText;

    static {
        new ComposableLambda(ContentVariant.textTitle, 20777959, false);
        new ComposableLambda(ContentVariant.textSubtitle, -212732681, false);
        new ComposableLambda(ContentSlot.textPlaceholder, 2086581188, false);
        new ComposableLambda(ContentVariant.textCaption, 10046167, false);
        bodyText = new ComposableLambda(ContentVariant.textBody, 2069405901, false);
        headingText = new ComposableLambda(ContentVariant.textHeading, -231850563, false);
        labelText = new ComposableLambda(ContentSlot.textLabel, -147687984, false);
        footerText = new ComposableLambda(ContentVariant.textFooter, -900670499, false);
    }
}
