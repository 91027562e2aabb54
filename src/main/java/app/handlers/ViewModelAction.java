/*
 * Wraps a product list view model call as a no-argument callback that returns Unit. Kind 0
 * navigates immediately through the view model's resource provider. Any other kind starts a
 * coroutine and returns at once, without waiting for it to finish.
 */
package app.handlers;

import androidx.lifecycle.ViewModelKt;

import app.productlist2.LoadingOffLambdaKt;
import app.productlist2.ProductListViewModel;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.navigation.Navigator;

/**
 * View model action; {@code kind} 0 opens the bag screen, any other value launches a coroutine in the view model scope.
 */
public final class ViewModelAction implements Function0 {
    public final int kind;
    public final ProductListViewModel viewModel;

    public ViewModelAction(ProductListViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Navigates to the bag destination with every boolean option set to false and a
                // null third argument.
                this.viewModel.getResourceProvider().navigate(NavigatorDestination.BagScreenDestination.INSTANCE, false, null, false, false, false);
                return Unit.INSTANCE;
            default:
                ProductListViewModel viewModel = this.viewModel;
                // getClass throws NullPointerException if the view model is null, so the failure
                // happens before any coroutine is launched.
                viewModel.getClass();
                // The coroutine runs in the view model scope with the default start mode, so the
                // loadingOff work is cancelled when that scope is.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadingOffLambdaKt.loadingOff(viewModel, (Continuation) continuation));
                return Unit.INSTANCE;
        }
    }
}
