/*
 * Maps an integer code chosen at construction onto one of thirty static calls and exposes it as a
 * Kotlin Function0, so the call runs only when invoke is called, and runs again on each later
 * invoke. Codes 0 to 28 have their own case, and any other value, including a negative one,
 * reaches the default. No state is kept beyond the code, so one instance may be invoked any number
 * of times.
 */
package app.dispatch5;

import com.braze.managers.b0_2;
import com.braze.managers.l0_2;

import kotlin.jvm.functions.Function0;

public final class BrazeManagerStaticProvider implements Function0 {
    public final int type;

    public BrazeManagerStaticProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch(this.type) {
            case 0:
                return b0_2.k();
            case 1:
                // Passes null as the only argument, so what the callee does with null decides the
                // result.
                return com.braze.managers.f_2.b(null);
            case 2:
                return com.braze.managers.g_2.c(null);
            case 3:
                return com.braze.managers.h_2.d();
            case 4:
                // The cast fixes the argument's static type to d_2, so this call binds to the
                // one-argument b that takes that type and not to the no-argument b used by code 5.
                return com.braze.managers.h_2.b((com.braze.managers.d_2) null);
            case 5:
                return com.braze.managers.h_2.b();
            case 6:
                return com.braze.managers.h_2.c();
            case 7:
                return com.braze.managers.h_2.l();
            case 8:
                return com.braze.managers.h_2.k();
            case 9:
                return com.braze.managers.h_2.h();
            case 10:
                return com.braze.managers.h_2.i();
            case 11:
                return com.braze.managers.h_2.g();
            case 12:
                return com.braze.managers.h_2.f();
            case 13:
                return com.braze.managers.i_2.a();
            case 14:
                return com.braze.managers.i_2.b();
            case 15:
                return com.braze.managers.k.c();
            case 16:
                return l0_2.a();
            case 17:
                return com.braze.managers.m_2.t();
            case 18:
                return com.braze.managers.m_2.b();
            case 19:
                return com.braze.managers.m_2.y();
            case 20:
                return com.braze.managers.m_2.c();
            case 21:
                return com.braze.managers.m_2.a();
            case 22:
                return com.braze.managers.m_2.p();
            case 23:
                return com.braze.managers.m_2.q();
            case 24:
                return com.braze.managers.m_2.r();
            case 25:
                return com.braze.managers.m_2.n();
            case 26:
                return com.braze.managers.m_2.h();
            case 27:
                return com.braze.managers.m_2.i();
            case 28:
                return com.braze.managers.m_2.g();
            default:
                return com.braze.managers.m_2.e();
        }
    }
}
