package com.adyen.threeds2.internal;

/**
 * Cancels the handler's shared timeout.
 */
public final class CancelTask implements Runnable
{
    @Override
    public final void run() {
        // Works on a static field, so every instance cancels the same timeout shared by all
        // handlers.
        ThreeDS2ChallengeHandler.timeout.cancel();
    }
}
