/*
 * Runs a two-argument composable call that is chosen by a fixed kind code. Kinds 0, 1 and 5 to 8,
 * and every value outside 0 to 8, pass the stored click callback and label function on to a single
 * screen composable. Kinds 2, 3 and 4 build a subscription chip directly. For those chips the
 * label comes from the label function, or from a string resource when the label is empty. The
 * click handler is kept in the composer and is rebuilt only when g reports a change or L returns
 * the EMPTY marker.
 */
package app.handlers;

import analytics.AnalyticsEvents;

import androidx.compose.ui.platform.TestTagKt;

import app.bag5.ShoppingBagUiKt;
import app.bag6.CategoriesScreenKt;
import app.home.cards2.ComposeScreens;
import app.home.cards2.ProductListScreen;
import app.perks.ui.DeferredCallback;
import app.runtime.state.Composer;
import app.runtime.state.ComposerEmpty;
import app.runtime.state.ComposerUtils;
import subscription.ActionLambda;
import app.subscription9.SubscriptionComposablesKt;
import theme.ThemeColors;
import app.theme.ThemeLocals;
import app.translations.StringResource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.pagecache.Modifier;
import app.pagecache.ModifierCompanion;

import resources.StringResources;

/**
 * Composable block taking a click callback and a label lookup; {@code kind} selects the content.
 */
public final class ComposeBlockLambda implements Function2 {

    /**
     * Passed as-is to the forwarded composables; for kinds 2 to 4 it is wrapped in a cached click
     * handler.
     */
    public final Function0 onClick;
    /**
     * Set once by the constructor and read only by invoke, where any value outside 0 to 8 falls to
     * the default branch.
     */
    public final int kind;
    /**
     * Turns a StringResource into a CharSequence; the chip kinds cast the text they choose to
     * String, so a non-empty result must be a String at runtime or the cast throws
     * ClassCastException.
     */
    public final Function1 onLabel;


    /**
     * Stores the callback and the label function, and takes kind from the last argument.
     */
    public ComposeBlockLambda(Function0 function0, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.onClick = function0;
        this.onLabel = function1;
    }

    /**
     * Same fields as the other constructors, with kind taken directly from the third argument.
     */
    public ComposeBlockLambda(Function1 function1, Function0 function0, int i) {
        this.kind = i;
        this.onLabel = function1;
        this.onClick = function0;
    }

    /**
     * Same as the three-argument form, except that kind is read from the fourth argument.
     */
    public ComposeBlockLambda(Function1 function1, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.onLabel = function1;
        this.onClick = function0;
    }


    /**
     * The first argument must be a Composer and the second a Number holding an integer mask; every
     * branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The forwarding kinds read the incoming mask but ignore it, and always pass
                // updateChangedFlags(1) together with the composer, onClick and onLabel.
                PickupScreenKt.showErrorView(ComposerUtils.updateChangedFlags(1), composer, onClick, onLabel);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                AnalyticsEvents.Content(ComposerUtils.updateChangedFlags(1), composer2, onClick, onLabel);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // O receives the mask's low bit and whether its two low bits differ from 2. For
                // example, a mask of 2 gives (0, false) and a mask of 3 gives (1, true). When O
                // returns false, the else branch calls R instead of drawing the chip.
                if (composer3.O(intValue & 1, (intValue & 3) != 2)) {
                    // The label lookup and the fallback sit between this X call with a fixed key
                    // and the p(false) call made after the text is chosen.
                    composer3.X(980357402);
                    StringResource mobile_subscription_manage_cancelScheduled_message_button = StringResource.mobile_subscription_manage_cancelScheduled_message_button;
                    CharSequence charSequence = (CharSequence) onLabel.invoke(mobile_subscription_manage_cancelScheduled_message_button);
                    CharSequence str = charSequence;
                    // an empty lookup result falls back to the bundled string resource
                    if (charSequence.length() == 0) {
                        str = StringResources.stringResource(2131952678, composer3);
                    }
                    // The chosen text, whether it came from onLabel or from the resource, is cast
                    // to String here before it reaches the chip.
                    String str2 = (String) str;
                    composer3.p(false);
                    // The text color and the accent color both read the same gray700 value from
                    // the theme colors obtained through k.
                    long textColor = ((ThemeColors) composer3.k(ThemeLocals.LocalThemeColors)).gray700;
                    long accentColor = ((ThemeColors) composer3.k(ThemeLocals.LocalThemeColors)).gray700;
                    Function0 function0 = onClick;
                    // If g on onClick is true, or L returns EMPTY, a new DeferredCallback (tag 27)
                    // wrapping onClick is built and stored with i0. Otherwise the object from L is
                    // used as the click handler.
                    boolean changed = composer3.g(function0);
                    Object remembered = composer3.L();
                    Object callback = remembered;
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        DeferredCallback deferredCallback = new DeferredCallback(function0, 27);
                        composer3.i0(deferredCallback);
                        callback = deferredCallback;
                    }
                    // Draws the chip without a modifier, using the chosen text, the two colors and
                    // the cached handler, followed by the flag arguments 0 and 86.
                    SubscriptionComposablesKt.SelectableChip(str2, null, false, textColor, 0L, accentColor, false, (Function0) callback, composer3, 0, 86);
                } else {
                    composer3.R();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                // Follows the same chip flow as kind 2, but with the resume-now label and its own
                // fallback resource.
                if (composer4.O(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer4.X(2022504060);
                    StringResource mobile_subscription_manage_resumeNow_message_button = StringResource.mobile_subscription_manage_resumeNow_message_button;
                    CharSequence charSequence2 = (CharSequence) onLabel.invoke(mobile_subscription_manage_resumeNow_message_button);
                    CharSequence str3 = charSequence2;
                    if (charSequence2.length() == 0) {
                        str3 = StringResources.stringResource(2131952791, composer4);
                    }
                    String str4 = (String) str3;
                    composer4.p(false);
                    long textColor2 = ((ThemeColors) composer4.k(ThemeLocals.LocalThemeColors)).gray700;
                    long accentColor2 = ((ThemeColors) composer4.k(ThemeLocals.LocalThemeColors)).gray700;
                    Function0 function02 = onClick;
                    boolean changed2 = composer4.g(function02);
                    Object remembered2 = composer4.L();
                    Object callback2 = remembered2;
                    if (changed2 || remembered2 == ComposerEmpty.EMPTY) {
                        // The cached handler for this chip is an ActionLambda with tag 5 rather
                        // than a DeferredCallback.
                        ActionLambda actionLambda = new ActionLambda(function02, 5);
                        composer4.i0(actionLambda);
                        callback2 = actionLambda;
                    }
                    SubscriptionComposablesKt.SelectableChip(str4, null, false, textColor2, 0L, accentColor2, false, (Function0) callback2, composer4, 0, 86);
                } else {
                    composer4.R();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if (composer5.O(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // Only this chip gets a modifier, carrying the test tag "remove_pause", and it
                    // is drawn with the flag arguments 48 and 84 instead of 0 and 86.
                    Modifier testTagModifier = TestTagKt.testTag(ModifierCompanion.INSTANCE, "remove_pause");
                    composer5.X(-1583521149);
                    StringResource mobile_subscription_manage_pauseScheduled_message_button = StringResource.mobile_subscription_manage_pauseScheduled_message_button;
                    CharSequence charSequence3 = (CharSequence) onLabel.invoke(mobile_subscription_manage_pauseScheduled_message_button);
                    CharSequence str5 = charSequence3;
                    if (charSequence3.length() == 0) {
                        str5 = StringResources.stringResource(2131952707, composer5);
                    }
                    String str6 = (String) str5;
                    composer5.p(false);
                    long textColor3 = ((ThemeColors) composer5.k(ThemeLocals.LocalThemeColors)).gray700;
                    long accentColor3 = ((ThemeColors) composer5.k(ThemeLocals.LocalThemeColors)).gray700;
                    Function0 function03 = onClick;
                    boolean changed3 = composer5.g(function03);
                    Object remembered3 = composer5.L();
                    Object callback3 = remembered3;
                    if (changed3 || remembered3 == ComposerEmpty.EMPTY) {
                        // An ActionLambda with tag 4 wraps onClick as the cached handler for this
                        // chip.
                        ActionLambda actionLambda2 = new ActionLambda(function03, 4);
                        composer5.i0(actionLambda2);
                        callback3 = actionLambda2;
                    }
                    SubscriptionComposablesKt.SelectableChip(str6, testTagModifier, false, textColor3, 0L, accentColor3, false, (Function0) callback3, composer5, 48, 84);
                } else {
                    composer5.R();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                // Kinds 5 to 8 and the default repeat the forwarding pattern of kinds 0 and 1,
                // each with a different target composable.
                ProductListScreen.ErrorView(ComposerUtils.updateChangedFlags(1), composer6, onClick, onLabel);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposeScreens.CategoriesErrorView(ComposerUtils.updateChangedFlags(1), composer7, onClick, onLabel);
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Number) obj2).intValue();
                ShoppingBagUiKt.showTermsAndConditions(ComposerUtils.updateChangedFlags(1), composer8, onClick, onLabel);
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Number) obj2).intValue();
                ShoppingBagUiKt.showUnavailableBanner(ComposerUtils.updateChangedFlags(1), composer9, onClick, onLabel);
                return Unit.INSTANCE;
            // Taken by every kind outside 0 to 8, including negative values.
            default:
                Composer composer10 = (Composer) obj;
                ((Number) obj2).intValue();
                CategoriesScreenKt.CategoriesErrorView(ComposerUtils.updateChangedFlags(1), composer10, onClick, onLabel);
                return Unit.INSTANCE;
        }
    }
}
