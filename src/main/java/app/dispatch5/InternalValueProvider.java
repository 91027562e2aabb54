/*
 * Defers one of two static calls on a stored o_2 event behind a Kotlin Function0. Code 0 passes
 * the event to y_2.a, and any other code passes it to g_2.a in the requests framework package.
 */
package app.dispatch5;

import com.braze.managers.y_2;

import kotlin.jvm.functions.Function0;

public final class InternalValueProvider implements Function0 {
   public final int type;
   public final com.braze.events.internal.o_2 event;

   public InternalValueProvider(com.braze.events.internal.o_2 event, int type) {
      this.type = type;
      this.event = event;
   }

   @Override
   public final Object invoke() {
      switch(this.type) {
      case 0:
         return y_2.a(this.event);
      default:
         return com.braze.requests.framework.g_2.a(this.event);
      }
   }
}
