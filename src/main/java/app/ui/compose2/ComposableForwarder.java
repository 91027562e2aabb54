/*
 * Forwards a composer to one of six composable functions chosen by variant, passing arguments
 * captured at construction. The generic constructor takes the variant and untyped slots, while the
 * typed constructors fix variants 2 to 5. invoke casts each slot back to the type its branch
 * needs, so slot contents must match the variant. Several constructors fill slots out of parameter
 * order and invoke reads those same slots back, so both sides must change together. The second
 * invoke argument is never read.
 */
package app.ui.compose2;

import androidx.compose.foundation.F0_2;

import app.callbacks.ProductDetailScreenKt;
import app.common.ParcelUtils;
import app.map.ShopComposables;
import app.menu.model.Product;
import app.shop.ShopUi;
import app.subscription9.SubscriptionComposablesKt;

import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.internal.measurement.K1;
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice;
import com.valranor.android.shared.common.domain.model.Price;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mc.ViewModelStoreHelper;

import signup.LinkItem;

public final class ComposableForwarder implements Function2 {

    /**
     * Selects the branch in invoke. Values 0 and 1 can only come from the generic constructor, and
     * any value above 4 takes the default branch.
     */
    public final int variant;

    public final Object first;

    /**
     * For variants 0, 1, 3 and 5 this is ORed with 1 before being passed on. Variants 2 and 4 pass
     * it as an ordinary argument instead.
     */
    public final int intArg;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public final Object sixth;

    /**
     * The trailing int parameter is not stored.
     */
    public ComposableForwarder(Product product, int intArg, Price price, E1_2 state, Function1 onFirst, Function1 onSecond, Function2 content, int i) {
        this.variant = 2;
        this.first = product;
        this.intArg = intArg;
        this.second = price;
        this.third = state;
        this.fourth = onFirst;
        this.fifth = onSecond;
        this.sixth = content;
    }

    public ComposableForwarder(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Function function, int intArg, int variant) {
        this.variant = variant;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.sixth = function;
        this.intArg = intArg;
    }

    public ComposableForwarder(String str, ShopUi shopUi, x2.A_2 navigation, F0_2 f0_2, Function0 function0, Function1 function1, int intArg) {
        this.variant = 3;
        this.first = str;
        this.second = shopUi;
        this.third = navigation;
        // Out of parameter order: the F0_2 goes to fifth and the Function0 to fourth, which is
        // where variant 3 reads them.
        this.fifth = f0_2;
        this.fourth = function0;
        this.sixth = function1;
        this.intArg = intArg;
    }

    /**
     * The trailing int is not stored. The function array goes to fifth, the image to sixth and the
     * Function0 to fourth.
     */
    public ComposableForwarder(l0.p_2 modifier, int intArg, String str, String str2, Function2[] function2Arr, V0.h_2 image, Function0 function0, int i) {
        this.variant = 4;
        this.first = modifier;
        this.intArg = intArg;
        this.second = str;
        this.third = str2;
        this.fifth = function2Arr;
        this.sixth = image;
        this.fourth = function0;
    }

    public ComposableForwarder(l0.p_2 modifier, x2.A_2 navigation, F0_2 f0_2, Product product, Function1 function1, Function0 function0, int intArg) {
        this.variant = 5;
        this.first = modifier;
        this.second = navigation;
        this.third = f0_2;
        // The product goes to fifth and the Function0 to fourth, as the default branch expects.
        this.fifth = product;
        this.sixth = function1;
        this.fourth = function0;
        this.intArg = intArg;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        switch (this.variant) {
            case 0:
                ViewModelStoreHelper.ProductContent((l0.p_2) this.first, (dn.C_2) this.second, (LinkItem) this.third, (Function0) this.fourth, (Function0) this.fifth, (Function0) this.sixth, composer, Z.b_2.t(this.intArg | 1));
                return Unit.INSTANCE;
            case 1:
                Price price = (Price) this.first;
                Price price2 = (Price) this.second;
                Price price3 = (Price) this.third;
                BottleDepositPrice bottleDepositPrice = (BottleDepositPrice) this.fourth;
                BottleDepositPrice bottleDepositPrice2 = (BottleDepositPrice) this.fifth;
                Function1 onChange = (Function1) this.sixth;
                // Slots are read in order from first to sixth, matching the generic constructor,
                // whose final Function parameter becomes the change callback.
                K1.c(price, price2, price3, bottleDepositPrice, bottleDepositPrice2, onChange, composer, Z.b_2.t(this.intArg | 1));
                return Unit.INSTANCE;
            case 2:
                Product product = (Product) this.first;
                Price price4 = (Price) this.second;
                E1_2 state = (E1_2) this.third;
                // The flags value here is built from the constant 1, not from intArg, while intArg
                // goes to AddToBagSection as its own argument.
                int changedFlags = Z.b_2.t(1);
                ProductDetailScreenKt.AddToBagSection(product, this.intArg, price4, state, (Function1) this.fourth, (Function1) this.fifth, (Function2) this.sixth, composer, changedFlags);
                return Unit.INSTANCE;
            case 3:
                String str = (String) this.first;
                ShopUi shopUi = (ShopUi) this.second;
                x2.A_2 navigation = (x2.A_2) this.third;
                F0_2 f02 = (F0_2) this.fifth;
                Function0 onClick = (Function0) this.fourth;
                ShopComposables.ShopExpandableSection(str, shopUi, navigation, f02, onClick, (Function1) this.sixth, composer, Z.b_2.t(this.intArg | 1));
                return Unit.INSTANCE;
            case 4:
                int t = Z.b_2.t(1);
                SubscriptionComposablesKt.SoftAskView((l0.p_2) this.first, this.intArg, (String) this.second, (String) this.third, (Function2[]) this.fifth, (V0.h_2) this.sixth, (Function0) this.fourth, composer, t);
                return Unit.INSTANCE;
            // Reached for variant 5 and for any value not handled above.
            default:
                ParcelUtils.IngredientScreenContent((l0.p_2) this.first, (x2.A_2) this.second, (F0_2) this.third, (Product) this.fifth, (Function1) this.sixth, (Function0) this.fourth, composer, Z.b_2.t(this.intArg | 1));
                return Unit.INSTANCE;
        }
    }
}
