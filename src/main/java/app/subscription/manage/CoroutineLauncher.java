/*
 * Starts a coroutine in the captured scope through dn.H_2.o. Kind 0 launches a FetchThenDoneLambda
 * and every other kind launches a RefreshCoroutine. Each is built from the sheet state and the
 * navigator, with null as its last argument.
 */
package app.subscription.manage;

import U.O1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CoroutineLauncher implements Function0 {

    public final int k;
    public final dn.C_2 data;
    public final O1_2 model;
    public final x2.A_2 navigator;

    /**
     * Constructor arguments are stored under other names: scope goes to data and sheetState goes
     * to model.
     */
    public CoroutineLauncher(dn.C_2 scope, O1_2 sheetState, x2.A_2 navigator, int k) {
        this.k = k;
        this.data = scope;
        this.model = sheetState;
        this.navigator = navigator;
    }

    @Override
    public Object invoke() {
        switch (this.k) {
            case 0: {
                FetchThenDoneLambda refreshCoroutine = new FetchThenDoneLambda(this.model, this.navigator, null);
                dn.H_2.o(this.data, null, null, refreshCoroutine, 3);
                return Unit.INSTANCE;
            }

        }
        RefreshCoroutine bagCodeInputCoroutine = new RefreshCoroutine(this.model, this.navigator, null);
        dn.H_2.o(this.data, null, null, bagCodeInputCoroutine, 3);
        return Unit.INSTANCE;

    }
}
