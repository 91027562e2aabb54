/*
 * Delivers events to an m_2 instance through static m_2.a overloads, with the code choosing the
 * cast: s for 0, u_2 for 1 and v_2 for any other code. An event of another class fails the cast
 * with ClassCastException.
 */
package app.dispatch5;

import com.braze.events.IEventSubscriber;
import com.braze.events.internal.s;
import com.braze.events.internal.u_2;
import com.braze.events.internal.v_2;

public final class SubscriptionEventRouter implements IEventSubscriber {
   public final int type;
   public final com.braze.managers.m_2 manager;

   public SubscriptionEventRouter(com.braze.managers.m_2 manager, int type) {
      this.type = type;
      this.manager = manager;
   }

   @Override
   public final void trigger(Object event) {
      switch(this.type) {
      case 0:
         com.braze.managers.m_2.a(this.manager, (s)event);
         break;
      case 1:
         com.braze.managers.m_2.a(this.manager, (u_2)event);
         break;
      default:
         com.braze.managers.m_2.a(this.manager, (v_2)event);
      }

   }
}
