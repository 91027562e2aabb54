/*
 * Turns an integer from a clickable text into a callback call when the captured TextValue finds a
 * match for it. The tag passed to resolve is fixed by mode, and only a non-null first result
 * triggers the callback. Modes 0 and 1 behave identically, as do mode 2 and every other value.
 */
package app.carddetails;

import app.category.CategoryType;
import app.ui.text.TextResult;
import app.ui.text.TextValue;
import app.util.CollectionUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickableMenuLambda implements Function1 {
    // Selects which annotation tag is looked up and what the callback receives.
    public final int mode;
    public final TextValue resolver;
    public final Function1 callback;

    public ClickableMenuLambda(TextValue resolver, Function1 callback, int mode) {
        this.mode = mode;
        this.resolver = resolver;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        int mode = this.mode;
        // Unboxed before the switch, so a null or non-Integer argument fails for every mode. The
        // same value is passed as both int arguments of resolve.
        int value1 = ((Integer) p1).intValue();
        TextValue resolver = this.resolver;
        switch (mode) {
            case 0:
                TextResult firstByPredicateOrNull = (TextResult) CollectionUtils2.firstOrNull(resolver.resolve(value1, "menu", value1));
                // With no result the callback is skipped, and Unit is still returned.
                if (firstByPredicateOrNull != null) {

                    String key = CategoryType.MENU.getKey();
                    this.callback.invoke(key);
                }
                return Unit.INSTANCE;

            case 1:
                TextResult firstByPredicateOrNull2 = (TextResult) CollectionUtils2.firstOrNull(resolver.resolve(value1, "menu", value1));
                if (firstByPredicateOrNull2 != null) {
                    String key2 = CategoryType.MENU.getKey();
                    this.callback.invoke(key2);
                }
                return Unit.INSTANCE;

            case 2:
                TextResult firstByPredicateOrNull3 = (TextResult) CollectionUtils2.firstOrNull(resolver.resolve(value1, "clickable", value1));
                if (firstByPredicateOrNull3 != null) {
                    // Mode 2 and the default pass this boxed resource id, where the menu modes
                    // pass the category key string. So callback must accept an Integer in these
                    // modes and a String in modes 0 and 1.
                    Integer resId = 2131952829;
                    this.callback.invoke(resId);
                }
                return Unit.INSTANCE;

            default:
                TextResult firstByPredicateOrNull4 = (TextResult) CollectionUtils2.firstOrNull(resolver.resolve(value1, "clickable", value1));
                if (firstByPredicateOrNull4 != null) {
                    Integer resId = 2131952829;
                    this.callback.invoke(resId);
                }
                return Unit.INSTANCE;
        }
    }
}
