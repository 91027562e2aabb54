/*
 * A single Function2 whose kind field picks one of six bodies. Each body casts the three stored
 * objects to the types it needs and forwards them, with the call's own arguments, to one routine.
 * Kind 2 expects two Floats; every other kind expects a p_2 and an Integer. Every branch returns
 * Unit.INSTANCE.
 */
package app.theme;

import A.q0_2;
import app.bag.model.NewLineItem;
import U.S0_2;
import Z.p_2;
import dn.C_2;
import dn.H_2;
import app.productrow.r_2;
import app.cache.eviction.u_2;
import app.bag5.BagViewModel;
import app.bag5.ShoppingBagUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeferredInvoker implements Function2 {

    /**
     * Chooses the branch in invoke: 0 to 4 each have a case, and any other value, negative ones
     * included, runs the showErrorView branch.
     */
    public final int kind;
    public final Object receiver;
    public final Object callback;
    public final Object holder;

    /**
     * A receiver, callback or holder of the wrong type for the given kind is not detected here. It
     * throws ClassCastException only when invoke casts it.
     */
    public DeferredInvoker(Object receiver, int kind, Object callback, Object holder) {
        this.kind = kind;
        this.receiver = receiver;
        this.callback = callback;
        this.holder = holder;
    }

    /**
     * Fills the same fields as the other constructor, taking the arguments in a different order:
     * receiver, callback, holder, then kind.
     */
    public DeferredInvoker(Object receiver, Object callback, Object holder, int state, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                AppColors colors = (AppColors) this.receiver;
                AppTypography typography = (AppTypography) this.callback;
                h0.b_2 content = (h0.b_2) this.holder;

                p_2 composer = (p_2) first;
                int flags = ((Integer) second).intValue();

                // The call gets flags & 1 and whether the low two bits differ from 2: flags 2
                // gives 0 and false, flags 3 gives 1 and true. The S0_2.f call runs only when it
                // returns true; otherwise composer.R() runs.
                if (composer.O(flags & 1,
                        (flags & 3) != 2)) {

                    // Every content wrapped by kind 0 gets the shared DefaultBorder.defaultBorder
                    // and the material parts of the stored colors and typography.
                    S0_2.f(
                            colors.materialColors,
                            typography.materialTypography,
                            DefaultBorder.defaultBorder,
                            content,
                            composer,
                            390
                    );

                } else {
                    composer.R();
                }

                return Unit.INSTANCE;
            }

            case 1: {
                x2.i_2 entry = (x2.i_2) this.receiver;
                i0.c_2 viewState = (i0.c_2) this.callback;
                h0.b_2 content = (h0.b_2) this.holder;

                p_2 composer = (p_2) first;

                ((Integer) second).intValue();

                r_2.a(
                        entry,
                        viewState,
                        content,
                        composer,
                        Z.b_2.t(385)
                );

                return Unit.INSTANCE;
            }

            case 2: {
                C_2 scope = (C_2) this.receiver;
                q0_2 scrollState = (q0_2) this.callback;
                x2.i_2 parent = (x2.i_2) this.holder;

                // Both arguments must be non-null Floats, or the cast and unboxing throw before
                // H_2.o is called. The first becomes the value given to u_2.
                float value = ((Float) first).floatValue();
                ((Float) second).floatValue();

                H_2.o(
                        scope,
                        null,
                        null,
                        new u_2(
                                value,
                                scrollState,
                                parent,
                                null
                        ),
                        3
                );

                return Unit.INSTANCE;
            }

            case 3: {
                NewLineItem item = (NewLineItem) this.receiver;
                Function1 callback = (Function1) this.callback;
                BagViewModel vm = (BagViewModel) this.holder;

                p_2 composer = (p_2) first;

                ((Integer) second).intValue();

                // Kinds 3, 4 and the default each hand their three stored objects and the composer
                // to a ShoppingBagUiKt function, always with Z.b_2.t(1) as the last argument.
                ShoppingBagUiKt.showUnavailableItem(
                        item,
                        callback,
                        vm,
                        composer,
                        Z.b_2.t(1)
                );

                return Unit.INSTANCE;
            }

            case 4: {
                Function0 dismiss = (Function0) this.receiver;
                Function0 remove = (Function0) this.callback;
                BagViewModel vm = (BagViewModel) this.holder;

                p_2 composer = (p_2) first;

                ((Integer) second).intValue();

                ShoppingBagUiKt.showRemoveDialog(
                        dismiss,
                        remove,
                        vm,
                        composer,
                        Z.b_2.t(1)
                );

                return Unit.INSTANCE;
            }

            default: {
                String error = (String) this.receiver;
                Function1 onRetry = (Function1) this.callback;
                Function0 onExit = (Function0) this.holder;

                p_2 composer = (p_2) first;

                ((Integer) second).intValue();

                ShoppingBagUiKt.showErrorView(
                        error,
                        onRetry,
                        onExit,
                        composer,
                        Z.b_2.t(1)
                );

                return Unit.INSTANCE;
            }
        }
    }
}
