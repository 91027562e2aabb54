/*
 * Holds the CompositeAnalyticsListener passed in as its session, in a public final field.
 */
package app.session4;

import analytics.event.CompositeAnalyticsListener;

public final class ErrorEvents {
   public final CompositeAnalyticsListener session;

   public ErrorEvents(CompositeAnalyticsListener session) {
      this.session = session;
   }
}
