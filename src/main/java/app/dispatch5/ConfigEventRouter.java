package app.dispatch5;

import com.braze.events.IEventSubscriber;
import com.braze.events.internal.a0_2;
import com.braze.events.internal.b0_2;
import com.braze.managers.y_2;

/**
 * Subscribes a y_2 instance to four event classes. The code selects the class the incoming Object
 * is cast to, and that cast selects which static y_2.a overload receives the manager and the
 * event.
 */
public final class ConfigEventRouter implements IEventSubscriber {
   public final int type;
   public final y_2 manager;

   public ConfigEventRouter(y_2 manager, int type) {
      this.type = type;
      this.manager = manager;
   }

   @Override
   public final void trigger(Object event) {
      switch(this.type) {
      case 0:
         y_2.a(this.manager, (a0_2)event);
         break;
      case 1:
         y_2.a(this.manager, (b0_2)event);
         break;
      case 2:
         y_2.a(this.manager, (com.braze.events.internal.o_2)event);
         break;
      // Any code other than 0, 1 or 2 casts to h_2. An event of another class throws
      // ClassCastException before the handler runs.
      default:
         y_2.a(this.manager, (com.braze.events.internal.h_2)event);
      }

   }
}
