/*
 * Acts as a zero-argument Kotlin function whose result depends only on the int fixed at
 * construction, so one class serves as many separate providers. invoke switches on that number: 0
 * builds a cache key, 1 to 6 return values from the Braze action classes, 7 a main-thread Handler,
 * 8 the largest int, and 9 to 28 serializers of the app's domain models. Every other number,
 * negative or above 28, falls to the default branch.
 */
package app.braze.factory;

import android.os.Handler;
import android.os.Looper;

import com.braze.ui.actions.NewsfeedAction;
import com.braze.ui.actions.UriAction;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.valranor.android.shared.zallarex.domain.model.DetailSection;
import com.valranor.android.shared.zallarex.domain.model.HomeCardAction;
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage;
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard;
import com.valranor.android.shared.zallarex.domain.model.OrderNowOptionItem;
import com.valranor.android.shared.zallarex.domain.model.OrderNowScreen;
import com.valranor.android.shared.zallarex.domain.model.PageCta;
import com.valranor.android.shared.zallarex.domain.model.PageCtaAction;
import com.valranor.android.shared.zallarex.domain.model.PopupPurpose;
import com.valranor.android.shared.zallarex.domain.model.SubscriptionPlan;

import cache.CacheKey;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0 {
    /**
     * Selects the branch of invoke; being final, it makes an instance return the same kind of
     * value on every call.
     */
    public final int type;

    public ProviderFactory(int i) {
        type = i;
    }

    @Override
    public final Object invoke() {
        // Cases 0 and 7 use new, so each call yields a fresh CacheKey or Handler; what the other
        // calls return is up to the classes called.
        switch (type) {
            case 0:
                return new CacheKey("order_history");
            case 1:
                return NewsfeedAction.a();
            case 2:
                return UriAction.b();
            case 3:
                return UriAction.h();
            case 4:
                return UriAction.m();
            case 5:
                return UriAction.l();
            case 6:
                return BrazeActionParser.e();
            case 7:
                // The Handler is bound to the main thread's looper whichever thread calls invoke.
                return new Handler(Looper.getMainLooper());
            case 8:
                // Returned boxed as an Integer, since invoke returns Object.
                return Integer.MAX_VALUE;
            case 9:
                return DetailSection.serializer();
            case 10:
                return DetailSection.CallToAction.childSerializers();
            case 11:
                return DetailSection.IconFeatureList.childSerializers();
            case 12:
                return DetailSection.ImageText.childSerializers();
            case 13:
                return DetailSection.MoreInformationLinks.childSerializers();
            case 14:
                return DetailSection.ProductList.childSerializers();
            case 15:
                return DetailSection.SubscriptionPlanSelector.childSerializers();
            case 16:
                return HomeCardAction.serializer();
            case 17:
                return NativeDetailPage.marketSerializer();
            case 18:
                return NativeDetailPage.detailSectionsSerializer();
            case 19:
                return NativeHomeCard.richContentSerializer();
            case 20:
                return NativeHomeCard.actionSerializer();
            case 21:
                return NativeHomeCard.marketingPreferencesSerializer();
            case 22:
                return NativeHomeCard.popupPurposeSerializer();
            case 23:
                return OrderNowOptionItem.marketSerializer();
            case 24:
                return OrderNowScreen.itemsSerializer();
            case 25:
                return OrderNowScreen.marketSerializer();
            case 26:
                return PageCta.actionSerializer();
            case 27:
                return PageCtaAction.serializer();
            case 28:
                return PopupPurpose.serializer();
            // Reached for any type not matched above, for example 29 or -1, so no selector value
            // throws here.
            default:
                return SubscriptionPlan.additionalFeatureListSerializer();
        }
    }
}
