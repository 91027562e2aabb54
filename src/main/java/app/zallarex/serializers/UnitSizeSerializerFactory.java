/*
 * Supplies one of many serializers or values on demand, chosen by the kind fixed at construction.
 * The results are cached serializers of model classes, values that e0_2.d builds from a fully
 * qualified enum class name and that enum's values(), d_2 instances wrapping an element serializer
 * with 0, results of static helpers on other classes, and Unit. Nothing is kept between calls, so
 * every invoke repeats the e0_2.d and d_2 construction.
 */
package app.zallarex.serializers;

import com.braze.ui.actions.brazeactions.steps.BaseBrazeActionStep$Companion$runOnUser$1;
import com.braze.ui.contentcards.BrazeContentCardUtils;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.braze.ui.contentcards.managers.BrazeContentCardsManager;
import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem;
import com.valranor.android.shared.api.domain.bag.domain.model.MilkType;
import com.valranor.android.shared.api.domain.categories.data.model.Category;
import com.valranor.android.shared.zallarex.domain.model.SubscriptionPlan;

import app.bag.model.CoffeeType;
import app.bag.model.CupSize;
import app.bag.model.DiscountType;
import app.bag.model.LineItemSubSetSerializer;
import app.serial.bag.SubLineItemSerializer;
import app.serial.location.DistanceUnitLabel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sn.d_2;
import sn.e0_2;

// One lambda class shared by several call sites; kind selects which body runs.
public final class UnitSizeSerializerFactory implements Function0 {

    /**
     * Fixed by the constructing call site; values outside 0 to 28 all reach the default branch.
     */
    public final int kind;

    public UnitSizeSerializerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {

        switch (kind) {
            case 0:
                // Kinds 0 and 1 return serializers already cached on SubscriptionPlan rather than
                // building new ones.
                return SubscriptionPlan.featureListSerializer$cached();
            case 1:
                return SubscriptionPlan.buttonActionSerializer$cached();
            case 2:
                return BaseBrazeActionStep$Companion$runOnUser$1.a();
            case 3:
                return OrderHistoryItem.get$cachedChildSerializers();
            case 4:
                return BrazeContentCardUtils.a();
            case 5:
                return ContentCardsFragment.o();
            case 6:
                return ContentCardsFragment.n();
            case 7:
                return ContentCardsFragment.l();
            case 8:
                return ContentCardsFragment.i();
            case 9:
                // Kinds 9 through 13 share one body, each returning Unit.INSTANCE.
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                // values() on an enum returns a fresh array each call, so each invoke passes a new
                // array to e0_2.d.
                return e0_2.d(
                        "com.valranor.android.shared.location.domain.model.UnitSize",
                        DistanceUnitLabel.values());
            case 15:
                return ContentCardAdapter.b();
            case 16:
                return CupSize.Companion.serializer();
            case 17:
                return CoffeeType.Companion.serializer();
            case 18:
                return e0_2.d(
                        "com.valranor.android.shared.api.domain.bag.domain.model.MilkType",
                        MilkType.values());
            case 19:
                return e0_2.d(
                        "com.valranor.android.shared.api.domain.bag.domain.model.CoffeeType",
                        CoffeeType.values());
            case 20:
                return e0_2.d(
                        "com.valranor.android.shared.api.domain.bag.domain.model.CupSize",
                        CupSize.values());
            case 21:
                return e0_2.d(
                        "com.valranor.android.shared.api.domain.bag.domain.model.DiscountType",
                        DiscountType.values());
            // Kinds 21, 23 and 25 build the same DiscountType value, and kinds 22 and 26 build the
            // same d_2 around SubLineItemSerializer; each call still makes a new instance.
            case 22:
                return new d_2(SubLineItemSerializer.INSTANCE, 0);
            case 23:
                return e0_2.d(
                        "com.valranor.android.shared.api.domain.bag.domain.model.DiscountType",
                        DiscountType.values());
            case 24:
                // Kind 24 differs from 22 and 26 only in wrapping LineItemSubSetSerializer.
                return new d_2(LineItemSubSetSerializer.INSTANCE, 0);
            case 25:
                return e0_2.d(
                        "com.valranor.android.shared.api.domain.bag.domain.model.DiscountType",
                        DiscountType.values());
            case 26:
                return new d_2(SubLineItemSerializer.INSTANCE, 0);
            case 27:
                return BrazeContentCardsManager.a();
            case 28:
                return Z.b_2.l(Boolean.TRUE);
            default:
                // Every kind above 28, and any negative kind, returns Category's cached child
                // serializers.
                return Category.get$cachedChildSerializers();
        }
    }
}
