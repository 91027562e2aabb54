/*
 * Turns a NavigationViewModel and a variant number into a no-argument callback, so one class
 * serves several buttons of the account screens. Each invoke runs the one action chosen by
 * variant. The actions are going back to the account graph, dismissing a sheet, opening the terms
 * and conditions page in a web view, and moving to the delete-account success or subscription
 * details destination. The variant is fixed in the constructor.
 */
package account.deletion;

import com.google.android.gms.internal.measurement.K1;
import com.valranor.android.shared.navigation.domain.model.NavigationGraphs;
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.navigation.Navigator;
import routes.NavigationGraph;
import app.translations.StringResource;
import app.home3.NavigationViewModel;

public final class AccountNavigationAction implements Function0 {
    public final int variant;
    public final NavigationViewModel viewModel;

    public AccountNavigationAction(NavigationViewModel viewModel, int i) {
        this.variant = i;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                NavigationViewModel viewModel = this.viewModel;
                NavigationGraph graph = NavigationGraphs.accountGraph;
                // K1.f0 receives the account graph and the marketing preference destination before
                // the back navigation runs.
                K1.f0(graph, MarketingPreferenceScreen.INSTANCE.destination);
                // Goes back to the account graph's route through the navigator held by the view
                // model.
                Navigator.navigateBack$default(viewModel.navigator, graph.route, null, false, false, 14);
                return Unit.INSTANCE;
            }
            case 1:
                // Variants 1 and 6 both only dismiss the sheet.
                this.viewModel.setSheetDismissed();
                return Unit.INSTANCE;
            case 2: {
                Object companion = NavigatorDestination.WebViewScreenDestination.Companion;
                StringResource termsKey = StringResource.mobile_urls_terms_and_conditions;
                NavigationViewModel viewModel = this.viewModel;
                // The URL is looked up through getTranslation on every invoke, not once at
                // construction.
                String url = viewModel.getTranslation(termsKey);
                Navigator.navigate$default(viewModel, new NavigatorDestination.WebViewScreenDestination(url, 2131951971, null, false, 12, null),
                        false, null, 62);
                return Unit.INSTANCE;
            }
            case 3: {
                Object companion = NavigatorDestination.WebViewScreenDestination.Companion;
                NavigationViewModel viewModel = this.viewModel;
                String url = viewModel.getTranslation(StringResource.mobile_urls_terms_and_conditions);
                Navigator.navigate$default(viewModel, new NavigatorDestination.WebViewScreenDestination(url, 2131951971, null, false, 12, null),
                        false, null, 62);
                return Unit.INSTANCE;
            }
            case 4:
                // Goes straight to the delete-account success destination, with no check of
                // subscription state.
                Navigator.navigate$default(this.viewModel.navigator, NavigatorDestination.DeleteAccountSuccessScreenDestination.INSTANCE, false, null, 62);
                return Unit.INSTANCE;
            case 5:
                Navigator.navigate$default(this.viewModel.navigator, NavigatorDestination.SubscriptionDetailsDestination.INSTANCE, false,
                        NavigationGraphs.accountGraph.route, 58);
                return Unit.INSTANCE;
            case 6:
                this.viewModel.setSheetDismissed();
                return Unit.INSTANCE;
            default:
                // Reached for variant 7 and any other unlisted value, including negative ones.
                Navigator.navigateBack$default(this.viewModel.navigator, NavigationGraphs.accountGraph.route, null, false, false, 14);
                return Unit.INSTANCE;
        }
    }
}
