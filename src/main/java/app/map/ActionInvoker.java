/*
 * Adapts a one-argument callback into a no-argument call by binding a ShopUi and a kind selector
 * at construction. On invoke it passes the callback either the shop's name or the ShopUi itself,
 * then returns Unit.
 */
package app.map;

import app.shop.ShopUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Invokes the given callback with the shop or with its name.
 */
public final class ActionInvoker implements Function0 {

    /**
     * Selects what invoke passes to the callback: 0 sends the string from shopUi.getName(), while
     * 1 and every other value send the ShopUi object.
     */
    public final int kind;

    public final Function1 callback;

    public final ShopUi shopUi;

    public ActionInvoker(Function1 callback, ShopUi shopUi, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.shopUi = shopUi;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                ShopUi shopUi = this.shopUi;
                Function1 function1 = this.callback;
                String name = shopUi.getName();

                function1.invoke(name);
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 function1 = this.callback;
                ShopUi shopUi = this.shopUi;

                function1.invoke(shopUi);
                return Unit.INSTANCE;
            }
        }
        Function1 function1 = this.callback;
        ShopUi shopUi = this.shopUi;

        function1.invoke(shopUi);
        return Unit.INSTANCE;

    }
}
