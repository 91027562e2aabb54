/*
 * Zero-argument function that passes a product's SKU to a two-argument callback. The second
 * argument is the product's availability for kind 0 and its name for any other kind.
 */
package app.ui.components;

import app.menu.model.Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeferredCall implements Function0 {

    public final Function2 callback;

    public final Product product;

    /**
     * Only 0 is special-cased; every other value takes the name branch.
     */
    public final int kind;

    public DeferredCall(final int kind, final Product product, final Function2 callback) {
        this.kind = kind;
        this.callback = callback;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final Function2 callback = this.callback;
                final Product product = this.product;
                // The product is read at invoke time, not at construction.
                callback.invoke(product.getSku(), product.isAvailable());
                return Unit.INSTANCE;
            }
            default: {
                final Product product = this.product;
                final Function2 callback = this.callback;
                callback.invoke(product.getSku(), product.getName());
                return Unit.INSTANCE;
            }
        }
    }
}
