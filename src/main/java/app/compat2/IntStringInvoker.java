/*
 * Deferred call that holds an int and a String and, when invoke runs, passes them to one of three
 * static com.braze methods picked by id. The first constructor always sets id 0; the second takes
 * the id explicitly.
 */
package app.compat2;

import com.braze.BrazeUser;
import com.braze.support.BrazeFileUtils;

import kotlin.jvm.functions.Function0;

public final class IntStringInvoker implements Function0 {
    public final int id;
    public final int number;
    public final String text;

    /**
     * Here the int comes before the String, while the three-argument constructor takes the String
     * first.
     */
    public IntStringInvoker(int i, String str) {
        this.id = 0;
        this.number = i;
        this.text = str;
    }

    public IntStringInvoker(String str, int i, int id) {
        this.id = id;
        this.text = str;
        this.number = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return BrazeFileUtils.e(this.number, this.text);
            case 1:
                String domain = this.text;
                return BrazeUser.G(this.number, domain);
            default:
                // The default branch passes text before number, which reverses the order used by
                // ids 0 and 1.
                return com.braze.models.outgoing.event.a_2.b(this.text, this.number);
        }
    }
}
