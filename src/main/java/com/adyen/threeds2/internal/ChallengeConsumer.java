package com.adyen.threeds2.internal;

import com.adyen.threeds2.internal.api.challenge.input.ChallengeInput;
import com.adyen.threeds2.internal.api.challenge.model.MessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.MessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType;

import util.Consumer;

/**
 * Passes the stored value and text to the {@link ThreeDS2ChallengeHandler}:
 * variant 0 treats the value as an {@link ErrorType} and accepts a {@link MessageRequest},
 * any other variant treats it as a {@link ChallengeInput} and accepts a {@link MessageResponse}.
 *
 * @see ThreeDS2ChallengeHandler
 */

public final class ChallengeConsumer implements Consumer
{
    public final int variant;
    public final ThreeDS2ChallengeHandler threeDS2ChallengeHandler;
    public final Object value;
    public final String message;

    public ChallengeConsumer(ThreeDS2ChallengeHandler threeDS2ChallengeHandler, Object value, String message, int variant)
    {
        this.variant = variant;
        this.threeDS2ChallengeHandler = threeDS2ChallengeHandler;
        this.value = value;
        this.message = message;
    }

    @Override
    public final void accept(Object challengeResponse) {
        // The variant decides how both the stored value and the accepted argument are cast, so the
        // value passed to the constructor must match the variant.
        switch (variant)
        {
            case 0:
            {
                // The accepted argument must be a MessageRequest in this branch, while the other
                // branch expects a MessageResponse; a mismatch throws ClassCastException.
                ThreeDS2ChallengeHandler.handleError(
                        this.threeDS2ChallengeHandler,
                        (ErrorType) value,
                        message,
                        (MessageRequest) challengeResponse);
            }
            break;
            default:
            {
                // The stored value must be a ChallengeInput here; the message is passed along
                // unchanged and may be null.
                ThreeDS2ChallengeHandler.handleChallengeResponse(
                        this.threeDS2ChallengeHandler,
                        (ChallengeInput) value,
                        message,
                        (MessageResponse) challengeResponse);
            }
            break;
        }

    }
}
