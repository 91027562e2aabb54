/*
 * Zero-argument action that refreshes the scan resources of a shared QrScanState from the current
 * account view state, then passes that same state to a callback. The list is written into the
 * existing object rather than a copy, so other holders of the state see it too.
 */
package account.deletion;

import com.valranor.android.shared.api.domain.home.data.model.HomeCard;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.viewstate.AccountViewState;

public final class CardsAssignAction implements Function0 {
    public final int mode;
    public final QrScanState state;
    public final AccountViewState viewState;
    public final Function1 callback;

    public CardsAssignAction(QrScanState state, AccountViewState viewState, Function1 callback, int mode) {
        this.mode = mode;
        this.state = state;
        this.viewState = viewState;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same work, so the result does not depend on mode.
        switch (mode) {
            case 0:
                {
                    HomeCard homeCard = viewState.homeCard;
                    // A missing home card writes null, which clears any earlier list instead of
                    // keeping it.
                    List list = homeCard != null ? homeCard.getCards() : null;
                    QrScanState state = this.state;
                    state.scanResources = list;
                    callback.invoke(state);
                    return Unit.INSTANCE;
                }
            default:
                {
                    HomeCard homeCard = viewState.homeCard;
                    List list = homeCard != null ? homeCard.getCards() : null;
                    QrScanState state = this.state;
                    state.scanResources = list;
                    callback.invoke(state);
                    return Unit.INSTANCE;
                }
        }
    }
}
