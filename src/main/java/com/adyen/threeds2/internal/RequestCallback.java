/*
 * Wraps one MessageRequest so that a Consumer can hand it to a static ThreeDS2ChallengeHandler
 * step once the second argument arrives. No handler instance is held, only the request and the
 * variant.
 */
package com.adyen.threeds2.internal;

import com.adyen.threeds2.internal.api.challenge.ThreeDS2ChallengeClient;
import com.adyen.threeds2.internal.api.challenge.model.MessageRequest;

import java.util.concurrent.atomic.AtomicInteger;

import util.Consumer;

/**
 * Passes the stored {@link MessageRequest} to the {@link ThreeDS2ChallengeHandler} together with
 * an {@link AtomicInteger} (variant 0) or a {@link ThreeDS2ChallengeClient}.
 *
 * @see ThreeDS2ChallengeHandler
 */
public final class RequestCallback implements Consumer
{
    public final int variant;
    public final MessageRequest messageRequest;
    public RequestCallback(MessageRequest messageRequest, int variant)
    {
        this.variant = variant;
        this.messageRequest = messageRequest;
    }

    @Override
    public final void accept(Object argument)  {
        switch (variant)
        {
            case 0:
            {
                ThreeDS2ChallengeHandler.countRequest(messageRequest, (AtomicInteger) argument);
            }
            break;
            // Any non-zero variant, such as 1, sends the stored request through the client passed
            // to accept.
            default:
            {
                ThreeDS2ChallengeHandler.sendRequest(this.messageRequest, (ThreeDS2ChallengeClient) argument);
            }
            break;
        }
    }
}
