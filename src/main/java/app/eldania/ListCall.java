/*
 * Defers one operation on a stored list until invoke runs, choosing it by kind and returning its
 * result.
 */
package app.eldania;

import com.braze.managers.i0_2;
import com.braze.managers.z_2;
import com.braze.triggers.managers.f_2;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class ListCall implements Function0 {
    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> f_2.b(items);
            // Returns the size boxed as an Integer; a null list throws here.
            case 1 -> items.size();
            case 2 -> i0_2.a(items);
            case 3 -> z_2.a(items);
            // Cases 4 and 5 read element 0 as a KType. An empty list therefore throws
            // IndexOutOfBoundsException, and a non-KType first element throws ClassCastException.
            case 4 -> ((KType)items.get(0)).d();
            case 5 -> ((KType)items.get(0)).d();
            default -> com.braze.models.outgoing.e_2.a(items);
        };
    }

    public ListCall(List v, int k) {
        kind = k;
        items = v;
    }
    public final int kind;
    public final List items;
}
