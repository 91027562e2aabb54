/*
 * Packs thirty distinct static no-argument calls behind one Kotlin Function0 type, picked by the
 * integer code given at construction, so a caller builds a deferred value by number rather than
 * needing a class per call. invoke does no work of its own: it runs the selected call each time it
 * is invoked and returns that result unchanged, with no caching and no shared state. Codes 0
 * through 28 map one to one onto the cases, and every other value falls to the default branch.
 */
package app.dispatch5;

import com.braze.managers.n0_2;
import com.braze.managers.q_2;
import com.braze.managers.r_2;
import com.braze.managers.s;
import com.braze.managers.s0_2;
import com.braze.managers.t_2;

import kotlin.jvm.functions.Function0;

public final class BrazeCoreStaticProvider implements Function0 {
    /**
     * Fixed at construction, so renumbering the cases changes which call every existing creator of
     * this class gets.
     */
    public final int type;

    public BrazeCoreStaticProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch(this.type) {
            case 0:
                return com.braze.managers.m_2.E();
            case 1:
                return com.braze.managers.m_2.A();
            case 2:
                return com.braze.managers.m_2.D();
            case 3:
                return com.braze.managers.m_2.x();
            case 4:
                return com.braze.managers.m_2.j();
            case 5:
                return com.braze.managers.m_2.v();
            case 6:
                return com.braze.managers.m_2.k();
            case 7:
                return com.braze.managers.m_2.l();
            case 8:
                return com.braze.managers.m_2.m();
            case 9:
                return com.braze.managers.m_2.s();
            case 10:
                return com.braze.managers.n_2.c();
            case 11:
                return com.braze.managers.n_2.d();
            case 12:
                return n0_2.a();
            case 13:
                return n0_2.b();
            case 14:
                return com.braze.managers.o_2.a();
            case 15:
                return com.braze.managers.p_2.a();
            case 16:
                return q_2.a();
            case 17:
                return r_2.m();
            case 18:
                return r_2.j();
            case 19:
                return r_2.b();
            case 20:
                return r_2.c();
            case 21:
                return r_2.e();
            case 22:
                return s.a();
            case 23:
                return s0_2.j();
            case 24:
                return s0_2.h();
            case 25:
                return s0_2.d();
            case 26:
                return s0_2.e();
            case 27:
                return s0_2.f();
            case 28:
                return s0_2.b();
            // Code 29 and any unlisted code end here; for example 29, 100 and -1 all run this
            // call.
            default:
                return t_2.g();
        }
    }
}
