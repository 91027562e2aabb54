/*
 * Holds only a selector and turns it into a call to one of thirty static no-argument methods, so
 * instances with equal modes are interchangeable. Modes 0 to 26 go to BrazeInAppMessageManager and
 * the rest to DefaultInAppMessageViewWrapper; invoke returns the called method's result unchanged.
 */
package app.braze.bridge;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

public final class ManagerNoArgInvoker implements Function0 {
    public final int mode;
    public ManagerNoArgInvoker(int mode) {
        this.mode = mode;
    }
    @Override public Object invoke() {
        switch (mode) {
            // The case order is the only map from mode to method, so renumbering or inserting a
            // case changes which method every caller at and after that number gets.
            case 0: return BrazeInAppMessageManager.F();
            case 1: return BrazeInAppMessageManager.O();
            case 2: return BrazeInAppMessageManager.N();
            case 3: return BrazeInAppMessageManager.h();
            case 4: return BrazeInAppMessageManager.s();
            case 5: return BrazeInAppMessageManager.G();
            case 6: return BrazeInAppMessageManager.k();
            case 7: return BrazeInAppMessageManager.o();
            case 8: return BrazeInAppMessageManager.x();
            case 9: return BrazeInAppMessageManager.z();
            case 10: return BrazeInAppMessageManager.d();
            case 11: return BrazeInAppMessageManager.v();
            case 12: return BrazeInAppMessageManager.K();
            case 13: return BrazeInAppMessageManager.r();
            case 14: return BrazeInAppMessageManager.n();
            case 15: return BrazeInAppMessageManager.Q();
            case 16: return BrazeInAppMessageManager.g();
            case 17: return BrazeInAppMessageManager.L();
            case 18: return BrazeInAppMessageManager.t();
            case 19: return BrazeInAppMessageManager.p();
            case 20: return BrazeInAppMessageManager.f0();
            case 21: return BrazeInAppMessageManager.j();
            case 22: return BrazeInAppMessageManager.C();
            case 23: return BrazeInAppMessageManager.J();
            case 24: return BrazeInAppMessageManager.Z();
            case 25: return BrazeInAppMessageManager.T();
            case 26: return BrazeInAppMessageManager.U();
            case 27: return DefaultInAppMessageViewWrapper.h();
            case 28: return DefaultInAppMessageViewWrapper.n();
            // Reached for mode 29, for anything larger and for negative values, so an unexpected
            // mode still makes a call rather than throwing.
            default: return DefaultInAppMessageViewWrapper.p();
        }
    }
}
