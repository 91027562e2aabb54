/*
 * Supplies a SubscriptionStateMachine through its single method, source().
 */
package app.reactive;

import reactive.sources.SubscriptionStateMachine;

public interface SourceSupplier {
    SubscriptionStateMachine source();
}
