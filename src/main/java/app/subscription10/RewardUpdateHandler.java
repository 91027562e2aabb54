/*
 * Flow collector that, for each emitted RewardSummary, updates the wallet view model's UI state
 * with a BaristaCupListLambda built from the view model, the summary and the fixed flag.
 */
package app.subscription10;

import app.barista.BaristaCupListLambda;
import app.coroutines.flow.FlowCollector;

import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RewardUpdateHandler implements FlowCollector {

    public final WalletViewModel viewModel;

    public final boolean flag;

    public RewardUpdateHandler(WalletViewModel walletViewModel, boolean flag) {
        this.viewModel = walletViewModel;
        this.flag = flag;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any emitted value that is not a RewardSummary throws ClassCastException.
        RewardSummary rewardSummary = (RewardSummary) obj;
        WalletViewModel walletViewModel = this.viewModel;
        walletViewModel.uiStateHolder.update(new BaristaCupListLambda(3, walletViewModel, rewardSummary, this.flag));
        // Completes without suspending.
        return Unit.INSTANCE;
    }
}
