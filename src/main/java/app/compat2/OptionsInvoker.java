/*
 * Deferred call that holds one object and two ints and, when invoke runs, passes them to the
 * static com.braze method picked by id. target is cast to the type that method expects only at
 * invoke time.
 */
package app.compat2;

import android.graphics.BitmapFactory;

import com.braze.BrazeUser;
import com.braze.enums.Month;
import com.braze.support.BrazeImageUtils;

import kotlin.jvm.functions.Function0;

public final class OptionsInvoker implements Function0 {
    public final int id;
    public final int first;
    public final Object target;
    public final int second;

    public OptionsInvoker(Object obj, int i, int i2, int id) {
        this.id = id;
        this.target = obj;
        this.first = i;
        this.second = i2;
    }

    /**
     * This overload always sets id 1, which matches the Month cast in branch 1 of invoke.
     */
    public OptionsInvoker(int i, Month month, int i2) {
        this.id = 1;
        this.first = i;
        this.target = month;
        this.second = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return BrazeImageUtils.r((BitmapFactory.Options) this.target, this.first, this.second);
            case 1:
                // Branch 1 puts the Month between the two ints, first then month then second;
                // other branches put the object first.
                return BrazeUser.y(this.first, (Month) this.target, this.second);
            default:
                // For any id other than 0 or 1, target must be a com.braze.requests.util.b_2, or
                // the cast throws when invoke runs.
                return com.braze.requests.util.b_2.a((com.braze.requests.util.b_2) this.target, this.first, this.second);
        }
    }
}
