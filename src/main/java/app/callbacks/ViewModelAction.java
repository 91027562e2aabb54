package app.callbacks;

import androidx.lifecycle.ViewModelKt;

import app.barista.BaristaLoadingResetLambda;
import app.barista.ProductDetailsViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
                // Waits for the view model with a ProductState (error, loading state, contentful
                // product list) and a refreshable source, which exist nowhere:
                // ProductDetailsViewModel model = this.viewModel;
                // The state is updated before refresh so the new state is already in place when
                // the refresh starts.
                // model.uiState.update(new SwitchLambda(16));
                // model.source.refresh();
                return Unit.INSTANCE;
            case 1:
                // Waits for the same ProductState (its status field):
                // this.viewModel.uiState.update(new SwitchLambda(15));
                return Unit.INSTANCE;
            default:
                ProductDetailsViewModel current = this.viewModel;
                // Fails fast with an exception if the view model is null before the coroutine is
                // launched.
                current.getClass();
                // The trailing 3 is the default mask, so the two null arguments take their default
                // values.
                BuildersKt.launch(ViewModelKt.getViewModelScope(current), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new BaristaLoadingResetLambda(current).invoke((Continuation) continuation));
                return Unit.INSTANCE;
        }
    }
}
