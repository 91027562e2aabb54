/*
 * Lazily invoked supplier bound to a MainActivity: the integer id chosen at construction decides
 * which dependency invoke returns. Ids 0 to 8 each look up one service by its class through K1.L
 * on the activity, passing the class key with two null arguments. Every other id builds
 * MainViewModel from the activity's view model store and default creation extras. Each call
 * performs a fresh lookup; nothing is cached here, so any reuse of instances comes from the caller
 * or from what K1.L returns.
 */
package app.main;

import app.client.AppUtils;

import app.dropin.DropInPaymentHelper;

import app.navigation3.CardActionHolder;

import messaging.BrazeManagerProvider;

import tracking.AnalyticsProvider;

import com.google.android.gms.internal.measurement.K1;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.valranor.android.main.MainActivity;

import featureflags.FeatureFlagStore;

import device.DeviceInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import navigation.DeepLinkHandler;
import app.navigation.Navigator;

public final class DependencyResolverAction implements Function0 {
    public final int $r8$classId;
    public final MainActivity f$0;

    public DependencyResolverAction(MainActivity mainActivity, int i) {
        this.$r8$classId = i;
        this.f$0 = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The id is fixed per instance, so one instance is needed per dependency; for example id 5
        // returns the FeatureFlagStore lookup, while id 12 falls through to the view model case.
        switch (this.$r8$classId) {
            case 0:
                return K1.L(this.f$0).get(Reflection.a.b(Navigator.class), null, null);
            case 1:
                return K1.L(this.f$0).get(Reflection.a.b(AutocompleteSessionToken.class), null, null);
            case 2:
                return K1.L(this.f$0).get(Reflection.a.b(CardActionHolder.class), null, null);
            case 3:
                return K1.L(this.f$0).get(Reflection.a.b(DeepLinkHandler.class), null, null);
            case 4:
                return K1.L(this.f$0).get(Reflection.a.b(DropInPaymentHelper.class), null, null);
            case 5:
                return K1.L(this.f$0).get(Reflection.a.b(FeatureFlagStore.class), null, null);
            case 6:
                return K1.L(this.f$0).get(Reflection.a.b(BrazeManagerProvider.class), null, null);
            case 7:
                return K1.L(this.f$0).get(Reflection.a.b(AnalyticsProvider.class), null, null);
            case 8:
                return K1.L(this.f$0).get(Reflection.a.b(DeviceInfo.class), null, null);
            default:
                MainActivity mainActivity = this.f$0;
                // Unlike the other cases this also needs the activity's ViewModelStore and default
                // creation extras, so it must run only once the activity can supply them.
                return AppUtils.createViewModel(Reflection.a.b(MainViewModel.class), mainActivity.getViewModelStore(), mainActivity.getDefaultViewModelCreationExtras(), K1.L(mainActivity));
        }
    }
}
