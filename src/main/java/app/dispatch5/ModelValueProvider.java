/*
 * Stores an l_2 model with a code and, on invoke, passes the model to one of five static r_2
 * methods. Codes 0 to 3 pick b, c, d and e in that order, and any other code picks a.
 */
package app.dispatch5;

import com.braze.managers.r_2;

import kotlin.jvm.functions.Function0;

public final class ModelValueProvider implements Function0 {
    public final int type;
    public final com.braze.models.l_2 model;

    public ModelValueProvider(com.braze.models.l_2 model, int type) {
        this.type = type;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch(this.type) {
            case 0:
                return r_2.b(this.model);
            case 1:
                return r_2.c(this.model);
            case 2:
                return r_2.d(this.model);
            case 3:
                return r_2.e(this.model);
            default:
                return r_2.a(this.model);
        }
    }
}
