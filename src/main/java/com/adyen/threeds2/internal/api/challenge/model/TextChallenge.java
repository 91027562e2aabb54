/*
 * A text-entry native challenge that can be built from challenge JSON or restored from a Parcel;
 * both constructors hand straight to NativeChallengeWithInput. CREATOR's createFromParcel and
 * newArray each call one dispatch method, which picks a branch from its key arguments.
 * newArrayFromArgs and createFromArgs then call dispatch again with keys that select array
 * allocation or parcel construction.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;

import tn.w_2;

public final class TextChallenge extends NativeChallengeWithInput implements Parcelable {
    private static int staticSeed = 1;
    /**
     * Both Parcelable entry points funnel into the single dispatch method below.
     */
    public static final Parcelable.Creator<TextChallenge> CREATOR = new Parcelable.Creator() {
        private static int flowState;
        private static int flowCounter = 1;

        // Selects the creator operation from the three key arguments.
        public static Object dispatch(Object[] args, int keyA, int keyB, int keyC) {
            int notB = ~keyB;
            int notC = ~keyC;
            int mixed = ~(notB | keyA) | ~(notB | notC) | ~(notC | keyA);
            int notA = ~keyA;
            int selector = (~(notA | notC) | ~(keyB | notC)) * 590
                    + (mixed * -1180 + ((~(keyC | (notA | keyB)) | mixed) * 590 + (keyB * 591 + keyA * -589)));
            if (selector != 1) {
                if (selector != 2) {
                    if (selector != 3) {
                        return createFromArgs(args);
                    }
                    Parcel parcel = (Parcel) args[0];
                    TextChallenge challenge = new TextChallenge(parcel);
                    int counter = flowCounter;
                    // 2*(c | 0x39) - (c ^ 0x39) equals c + 0x39, so this adds 57 before reducing %
                    // 128.
                    flowState = (((counter | 0x39) << 1)
                            - (counter ^ 0x39)) % 128;
                    return challenge;
                }
                // A negative size makes the array creation throw NegativeArraySizeException.
                int size = ((Number) args[0]).intValue();
                int counter = flowCounter;
                flowState = ((counter ^ 0x25)
                        + ((counter & 0x25) << 1)) % 128;
                TextChallenge[] challenges = new TextChallenge[size];
                flowState = (((counter | 0x73) << 1)
                        - (counter ^ 0x73)) % 128;
                return challenges;
            }
            return newArrayFromArgs(args);
        }

        private static Object newArrayFromArgs(Object[] args) {
            // The creator in args[0] is only cast. The size from args[1] is repacked alone and
            // sent with keys summing to 2, the allocation branch.
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) args[0];
            Object[] arrayArgs = new Object[1];
            int size = ((Number) args[1]).intValue();
            flowState = (flowCounter + 83) % 128;
            arrayArgs[0] = size;
            TextChallenge[] challenges = (TextChallenge[]) dispatch(arrayArgs, -697263424, 697263426, size);
            int counter = flowCounter;
            // (c & 0x18) + (c | 0x18) equals c + 0x18, so step is c + 23.
            int step = (counter & 0x18) + (counter | 0x18) - 1;
            flowState = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return challenges;
        }

        private static Object createFromArgs(Object[] args) {
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) args[0];
            Object[] parcelArgs = {(Parcel) args[1]};
            int state = flowState;
            int combined = state | 0x55;
            // ~(s & 0x55) & (s | 0x55) is s ^ 0x55, so step equals s + 85; for example, s = 0
            // gives 85, which is odd.
            int step = (combined << 1) - (~(state & 0x55) & combined);
            flowCounter = step % 128;
            if (step % 2 == 0) {
                TextChallenge challenge = (TextChallenge) dispatch(parcelArgs, -1271362898, 1271362901,
                        (int) System.currentTimeMillis());
                throw null;
            }
            // Keys sum to 3, so dispatch builds the challenge from the parcel. The time value only
            // feeds keyC, which the selector ignores.
            TextChallenge challenge = (TextChallenge) dispatch(parcelArgs, -1271362898, 1271362901,
                    (int) System.currentTimeMillis());
            int counter = flowCounter;
            int common = counter & 0x41;
            int doubled = (counter ^ 0x41 | common) << 1;
            int negated = -((counter | 0x41) & ~common);
            // doubled + negated equals 2*(c | 0x41) - (c ^ 0x41), which is c + 0x41.
            flowState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
            return challenge;
        }

        // Reaches the allocation branch directly, without the creator slot that newArrayFromArgs
        // expects in args.
        private static TextChallenge[] newArrayInternal(int size) {
            return (TextChallenge[]) dispatch(new Object[]{Integer.valueOf(size)}, -697263424, 697263426, size);
        }

        private static TextChallenge createInternal(Parcel parcel) {
            return (TextChallenge) dispatch(new Object[]{parcel}, -1271362898, 1271362901,
                    (int) System.currentTimeMillis());
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            // args[0] is the creator and args[1] the parcel, matching the indexes createFromArgs
            // reads.
            return dispatch(new Object[]{this, parcel}, 1597018897, -1597018897, System.identityHashCode(this));
        }

        @Override
        public final Object[] newArray(int size) {
            return (Object[]) dispatch(new Object[]{this, Integer.valueOf(size)}, -2022424074, 2022424075, size);
        }
    };
    private static int staticState;

    static {
        int seed = staticSeed;
        // Same addition identity as in CREATOR: with seed 1 the state becomes (1 + 0x6d) % 128 =
        // 110.
        staticState = (((seed | 0x6d) << 1) - (seed ^ 0x6d)) % 128;
    }

    public TextChallenge(w_2 json) throws ThreeDS2ChallengeException {
        super(json);
    }

    public TextChallenge(Parcel parcel) {
        super(parcel);
    }
}
