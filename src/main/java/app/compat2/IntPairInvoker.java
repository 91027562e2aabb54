/*
 * Deferred call that holds two ints and, when invoke runs, passes them in their stored order to
 * the static com.braze method picked by id, returning its result.
 */
package app.compat2;

import com.braze.managers.l0_2;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper$open$2;

import kotlin.jvm.functions.Function0;

public final class IntPairInvoker implements Function0 {
    public final int id;
    public final int first;
    public final int second;

    /**
     * The order is first, second, then id. Both ints go to the target by position, so swapping
     * them changes the call, for example g(3, 7) against g(7, 3).
     */
    public IntPairInvoker(int i, int i2, int id) {
        this.id = id;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 5 pick fixed targets, and any other id runs com.braze.requests.util.d_2.b.
        switch (this.id) {
            case 0:
                return BrazeImageUtils.g(this.first, this.second);
            case 1:
                return BrazeImageUtils.v(this.first, this.second);
            case 2:
                return BrazeImageUtils.h(this.first, this.second);
            case 3:
                return ContentCardAdapter.d(this.first, this.second);
            case 4:
                // The dollar signs belong to the imported class name
                // DefaultInAppMessageViewWrapper$open$2.
                return DefaultInAppMessageViewWrapper$open$2.a(this.first, this.second);
            case 5:
                return l0_2.a(this.first, this.second);
            default:
                return com.braze.requests.util.d_2.b(this.first, this.second);
        }
    }
}
