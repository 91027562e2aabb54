/*
 * Adapts steps of a ThreeDS2ChallengeHandler to the Consumer interface. The constructor fixes the
 * handler and a variant, and each accept call casts its argument to MessageRequest and forwards it
 * to one static handler method together with the stored handler.
 */
package com.adyen.threeds2.internal;

import com.adyen.threeds2.internal.api.challenge.model.MessageRequest;

import util.Consumer;

/**
 * Passes a {@link MessageRequest} to one of the {@link ThreeDS2ChallengeHandler} steps,
 * chosen by the variant.
 *
 * @see ThreeDS2ChallengeHandler
 */
public final class MessageRequestConsumer implements Consumer
{
    public final int variant;
    public final ThreeDS2ChallengeHandler threeDS2ChallengeHandler;
    public MessageRequestConsumer(ThreeDS2ChallengeHandler threeDS2ChallengeHandler, int variant)
    {
        this.variant = variant;
        this.threeDS2ChallengeHandler = threeDS2ChallengeHandler;
    }

    @Override
    public final void accept(Object messageRequest) {
        switch (variant)
        {
            case 0:
            {
                ThreeDS2ChallengeHandler.handleMessageRequest(threeDS2ChallengeHandler, (MessageRequest) messageRequest);
            }
            break;
            case 1:
            {
                ThreeDS2ChallengeHandler.openExternalUi(threeDS2ChallengeHandler, (MessageRequest) messageRequest);
            }
            break;
            // Any variant other than 0 or 1, negative values included, opens the challenge.
            default:
            {
                ThreeDS2ChallengeHandler.openChallenge(threeDS2ChallengeHandler, (MessageRequest) messageRequest);
            }
            break;
        }
    }
}
