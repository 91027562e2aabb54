package app.callbacks;

import androidx.lifecycle.c0_2;

import app.barista.BaristaLoadingResetLambda;
import app.barista.ProductDetailsViewModel;

import coroutines.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * UI action on ProductDetailsViewModel; variant selects which state change it makes.
 */
public final class ViewModelAction implements Function0 {
    public final int variant;
    public final ProductDetailsViewModel viewModel;

    public ViewModelAction(ProductDetailsViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ProductDetailsViewModel model = this.viewModel;
                // The state is updated before refresh so the new state is already in place when
                // the refresh starts.
                model.uiState.update(new SwitchLambda(16));
                model.source.refresh();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.uiState.update(new SwitchLambda(15));
                return Unit.INSTANCE;
            default:
                ProductDetailsViewModel current = this.viewModel;
                // Fails fast with an exception if the view model is null before the coroutine is
                // launched.
                current.getClass();
                // The trailing 3 is the default mask, so the two null arguments take their default
                // values.
                CoroutineLauncher.launch(c0_2.i(current), null, null, new BaristaLoadingResetLambda(current, null), 3);
                return Unit.INSTANCE;
        }
    }
}
