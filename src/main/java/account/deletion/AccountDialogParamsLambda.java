/*
 * Stores the arguments of showDialog or ContentSheet so that invoke can replay them into the
 * matching call, using the first argument it receives. The constructor picks the variant: two
 * Strings give 0, and an h0.b_2 with a Function0 gives 1. invoke casts first and second back to
 * those types.
 */
package account.deletion;

import app.subscription9.ComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountDialogParamsLambda implements Function2 {
    public final int variant;
    /**
     * Holds a String for variant 0 and an h0.b_2 for variant 1.
     */
    public final Object first;
    public final boolean enabled;
    /**
     * Holds a String for variant 0 and a Function0 for variant 1.
     */
    public final Object second;
    public final int changedFlags;
    /**
     * Forwarded exactly as given, unlike changedFlags, whose lowest bit is set before the call.
     */
    public final int defaultFlags;

    public AccountDialogParamsLambda(String str, String str2, boolean z, int i, int i2) {
        this.variant = 0;
        this.first = str;
        this.second = str2;
        this.enabled = z;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    public AccountDialogParamsLambda(h0.b_2 content, boolean z, Function0 function0, int i, int i2) {
        this.variant = 1;
        this.first = content;
        this.enabled = z;
        this.second = function0;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Z.p_2 composer = (Z.p_2) obj;
                ((Integer) obj2).getClass();
                int changedFlags = Z.b_2.t(this.changedFlags | 1);
                ApplyPromoContinuation.showDialog((String) this.first, (String) this.second, this.enabled, composer, changedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            default:
                Z.p_2 composer2 = (Z.p_2) obj;
                ((Integer) obj2).getClass();
                int changedFlags2 = Z.b_2.t(this.changedFlags | 1);
                ComponentsKt.ContentSheet((h0.b_2) this.first, this.enabled, (Function0) this.second, composer2, changedFlags2, this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
