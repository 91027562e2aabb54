/*
 * Forwards events to an s0_2 instance through its static a overloads. Code 0 casts the event to
 * q_2 and any other code casts it to t_2, so an event of the wrong class throws
 * ClassCastException.
 */
package app.dispatch5;

import com.braze.events.IEventSubscriber;
import com.braze.events.internal.q_2;
import com.braze.events.internal.t_2;
import com.braze.managers.s0_2;

public final class StorageEventRouter implements IEventSubscriber {
   public final int type;
   public final s0_2 manager;

   public StorageEventRouter(s0_2 manager, int type) {
      this.type = type;
      this.manager = manager;
   }

   @Override
   public final void trigger(Object event) {
      switch(this.type) {
      case 0:
         s0_2.a(this.manager, (q_2)event);
         break;
      default:
         s0_2.a(this.manager, (t_2)event);
      }

   }
}
