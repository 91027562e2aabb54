/*
 * Turns an integer code into one of thirty static calls, mostly on the geofence manager and its
 * Companion, behind a Kotlin Function0 so the call waits until invoke runs. Most cases return the
 * callee's result directly. Codes 21 and 26 instead store a boolean in result and leave the
 * switch, and the method then returns it autoboxed. Codes outside 0 to 28 fall to the default.
 */
package app.dispatch5;

import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.a0_2;
import com.braze.managers.b0_2;

import kotlin.jvm.functions.Function0;

public final class BrazeStaticValueProvider implements Function0 {
    public final int type;

    public BrazeStaticValueProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Only cases 21 and 26 write this. Every other case returns before the switch ends, so the
        // final return never reads it unassigned.
        boolean result;
        switch (this.type) {
            case 0:
                return BrazeGeofenceManager.l();
            case 1:
                return BrazeGeofenceManager.v();
            case 2:
                return BrazeGeofenceManager.w();
            case 3:
                return BrazeGeofenceManager.f();
            case 4:
                return BrazeGeofenceManager.h();
            case 5:
                return BrazeGeofenceManager.g();
            case 6:
                return BrazeGeofenceManager.i();
            case 7:
                return BrazeGeofenceManager.u();
            case 8:
                return BrazeGeofenceManager.o();
            case 9:
                // Calls through the Companion object held in the manager's static field.
                return BrazeGeofenceManager.Companion.h();
            case 10:
                return BrazeGeofenceManager.Companion.a();
            case 11:
                return BrazeGeofenceManager.Companion.b();
            case 12:
                return BrazeGeofenceManager.Companion.c();
            case 13:
                return BrazeGeofenceManager.Companion.f();
            case 14:
                return com.braze.managers.a_2.b();
            case 15:
                return a0_2.i();
            case 16:
                return a0_2.j();
            case 17:
                return a0_2.b();
            case 18:
                return a0_2.e();
            case 19:
                return a0_2.d();
            case 20:
                return com.braze.managers.b_2.b();
            case 21:
                // This value is stored here and not returned. The return after the switch
                // autoboxes it, so true comes back as Boolean.TRUE.
                result = b0_2.c();
                break;
            case 22:
                return b0_2.f();
            case 23:
                return b0_2.g();
            case 24:
                return b0_2.h();
            case 25:
                return b0_2.i();
            case 26:
                // Takes the same path as code 21, with the boolean passing through result.
                result = b0_2.d();
                break;
            case 27:
                return b0_2.e();
            case 28:
                return b0_2.b();
            default:
                return b0_2.j();
        }
        return result;
    }
}
