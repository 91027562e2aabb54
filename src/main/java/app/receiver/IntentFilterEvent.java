/*
 * ReceiverBinding subclass that forwards a filter and a handler unchanged to its superclass.
 */
package app.receiver;

import analytics.event.ReceiverBinding;

public final class IntentFilterEvent extends ReceiverBinding {
    public IntentFilterEvent(Object filter, Object handler) {
        super(filter, handler);
    }
}
