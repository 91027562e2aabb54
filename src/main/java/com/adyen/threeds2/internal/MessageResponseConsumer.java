/*
 * Binds a handler and a response, both fixed at construction, to a Consumer whose accept call
 * later supplies the matching MessageRequest. The variant decides which static handler step
 * receives the pair and which response subtype the stored value is cast to.
 */
package com.adyen.threeds2.internal;

import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.ErrorMessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.MessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.MessageResponse;

import util.Consumer;

/**
 * Passes the stored {@link MessageResponse} together with the accepted {@link MessageRequest}
 * to the {@link ThreeDS2ChallengeHandler}, as a challenge response (variant 0) or as an error response.
 *
 * @see ThreeDS2ChallengeHandler
 */

public final class MessageResponseConsumer implements Consumer
{
    public final int variant;
    public final ThreeDS2ChallengeHandler threeDS2ChallengeHandler;
    /**
     * The response kept for the later accept call. Its runtime type must match the variant,
     * ChallengeMessageResponse for 0 and ErrorMessageResponse otherwise, or accept throws
     * ClassCastException.
     */
    public final MessageResponse mResponse;
    public MessageResponseConsumer(ThreeDS2ChallengeHandler threeDS2ChallengeHandler, MessageResponse mResponse, int variant)
    {
        this.variant = variant;
        this.threeDS2ChallengeHandler = threeDS2ChallengeHandler;
        this.mResponse = mResponse;
    }

    @Override
    public final void accept(Object messageRequest) {
        switch (variant)
        {
            case 0:
            {
                ThreeDS2ChallengeHandler.openVerificationUi(
                        threeDS2ChallengeHandler,
                        (ChallengeMessageResponse) mResponse,
                        (MessageRequest) messageRequest);
            }
                break;
            // Every variant except 0, such as 1 or -1, routes the pair to open as an error
            // response.
            default:
            {
                ThreeDS2ChallengeHandler.open(
                        threeDS2ChallengeHandler,
                        (ErrorMessageResponse) mResponse,
                        (MessageRequest) messageRequest);
            }
            break;
        }
    }
}
