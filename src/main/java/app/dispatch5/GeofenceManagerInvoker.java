/*
 * Binds a BrazeGeofenceManager instance and a code into a Kotlin Function0, so one of four static
 * methods taking that manager runs only when invoke is called.
 */
package app.dispatch5;

import com.braze.managers.BrazeGeofenceManager;

import kotlin.jvm.functions.Function0;

public final class GeofenceManagerInvoker implements Function0 {
   public final int type;
   public final BrazeGeofenceManager manager;

   public GeofenceManagerInvoker(BrazeGeofenceManager manager, int type) {
      this.type = type;
      this.manager = manager;
   }

   @Override
   public final Object invoke() {
      switch(this.type) {
      case 0:
         return BrazeGeofenceManager.n(this.manager);
      case 1:
         return BrazeGeofenceManager.a(this.manager);
      case 2:
         return BrazeGeofenceManager.p(this.manager);
      // Codes other than 0, 1 and 2 all run r.
      default:
         return BrazeGeofenceManager.r(this.manager);
      }
   }
}
