/*
 * Derives key bytes from a shared secret by hashing one round of input: the round number 1 as
 * encoded by intBytes, the secret, three length-prefixed UTF-8 strings and the key length, with
 * the digest then cut short. The digest algorithm name is not written as a literal; decodeChars
 * rebuilds it at run time from a stored character table, using helpers in other classes. Each
 * helper rewrites the static int fields modulo 128, and their values choose branches later, so the
 * output depends on the order of earlier calls.
 */
package com.adyen.threeds2.internal.jose.util;

import android.view.View;

import atd.counter.Counter;

import com.adyen.threeds2.internal.Charsets;
import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput;
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName;
import com.adyen.threeds2.internal.error.SdkRuntimeError;
import com.adyen.threeds2.internal.exception.NoConstructorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * A single-round Concat KDF implementation based on a {@link MessageDigest}.
 */
public final class ConcatKdf {

    private static int pendingState;
    private static int baseState = 1;

    /**
     * Both are recomputed by every helper, and their parity selects the buffer size in intBytes
     * and the truncation branch in deriveKeyForSharedSecret.
     */
    private static int stateCounter;
    private static int state = 1;

    /**
     * Passed unchanged to decodeChar for every character.
     */
    private static long seed = 2845785751086727871L;

    /**
     * The table that decodeChars reads from; its contents are used only through decodeChar.
     */
    private static char[] encodedChars = {'\uaa1b', '\u82f7', '\ufbe7', '\ud080', '\u09a6', '\u66ae', '\u5fb4'};

    private ConcatKdf() {
        // Throws so that no instance can be created and only the static methods are used.
        throw new NoConstructorException();
    }

    /**
     * Returns a length-prepended {@code UTF8} representation of the given {@code data};
     * a null value is treated as an empty string.
     *
     * @param data a String.
     *
     * @return A byte array.
     */
    private static byte[] utf8LengthPrefixed(String data) {
        state = (stateCounter + 11) % 128;
        if (data == null) {
            data = "";
        }
        byte[] dataBytes = data.getBytes(Charsets.UTF_8);
        // A 4-byte big-endian length followed by the bytes, so "ab" gives 00 00 00 02 61 62 and
        // null gives four zero bytes.
        byte[] out = ByteBuffer.allocate(dataBytes.length + 4)
                .putInt(dataBytes.length)
                .put(dataBytes)
                .array();

        stateCounter = (state + 35) % 128;
        return out;
    }

    /**
     * Decodes {@code lengthOfEncodedDataString} characters of {@code encodedChars}, starting at
     * {@code lengthOfEncodedCharArray}, and stores the resulting string in {@code objectArray[0]}.
     */
    private static void decodeChars(char securityVars, int lengthOfEncodedDataString, int lengthOfEncodedCharArray, Object[] objectArray) {
        Counter counter = new Counter();
        long[] decoded = new long[lengthOfEncodedDataString];
        counter.index = 0;
        pendingState = (baseState + 11) % 128;
        // The first pass decodes each table char at offset start + index using its position, seed
        // and key char; the second pass narrows each long to a char. Both loops depend on advance
        // to move counter.index forward.
        while (counter.index < lengthOfEncodedDataString) {
            decoded[counter.index] = GetInstallerPackageName.Companion.decodeChar(NoEntryChallengeInput.widenChar(encodedChars[lengthOfEncodedCharArray + counter.index]), counter.index, seed, securityVars);
            CancelledChallengeInput.advance(counter, counter);
        }
        char[] chars = new char[lengthOfEncodedDataString];
        counter.index = 0;
        while (counter.index < lengthOfEncodedDataString) {
            pendingState = (baseState + 81) % 128;
            chars[counter.index] = (char) (int) decoded[counter.index];
            CancelledChallengeInput.advance(counter, counter);
        }
        objectArray[0] = new String(chars);
    }

    /**
     * Derives a key given the shared secret and other details.
     *
     * @param secretKeyBytes            a byte array.
     * @param keyLengthInBits           an int.
     * @param algorithmId               a string.
     * @param partyUInfo                a string.
     * @param partyVInfo                a string.
     *
     * @return A byte array.
     */
    public static byte[] deriveKeyForSharedSecret(byte[] secretKeyBytes, int keyLengthInBits,
                                                  String algorithmId, String partyUInfo,
                                                  String partyVInfo) {
        byte[] round = intBytes(1);
        byte[] alg = utf8LengthPrefixed(algorithmId);
        byte[] pU = utf8LengthPrefixed(partyUInfo);
        byte[] pV = utf8LengthPrefixed(partyVInfo);
        byte[] len = intBytes(keyLengthInBits);
        // Zero-length supplemental info, so it adds no bytes to the digest input.
        byte[] empty = new byte[0];

        ByteArrayOutputStream digestInput = new ByteArrayOutputStream();
        try {
            digestInput.write(round);
            digestInput.write(secretKeyBytes);
            digestInput.write(alg);
            digestInput.write(pU);
            digestInput.write(pV);
            digestInput.write(len);
            digestInput.write(empty);
        } catch (IOException e) {
            // Needed because OutputStream.write(byte[]) declares IOException.
            throw SdkRuntimeError.CRYPTO_FAILURE.toSdkRuntimeException(e);
        }

        stateCounter = (state + 17) % 128;
        MessageDigest digest;
        try {
            Object[] objectArray0 = {null};
            // The key char is (20 + priority) >> 6, since + binds before >>;
            // MeasureSpec.getMode(0) is 0, so the count is 7, which is the whole table.
            decodeChars((char) (20 + android.os.Process.getThreadPriority(0) >> 6), 7 - View.MeasureSpec.getMode(0), (android.os.Process.myPid() >> 22), objectArray0);
            // A missing algorithm surfaces as an SDK runtime error through the catch below.
            digest = MessageDigest.getInstance(((String) objectArray0[0]).intern());
        } catch (NoSuchAlgorithmException e) {
            throw SdkRuntimeError.CRYPTO_FAILURE.toSdkRuntimeException(e);
        }

        int nextState = state + 63;
        stateCounter = nextState % 128;
        if (nextState % 2 != 0) {
            (digest).update((digestInput).toByteArray());
            return Arrays.copyOf(digest.digest(), keyLengthInBits + 67);
        }
        (digest).update((digestInput).toByteArray());
        // Keeps the first keyLengthInBits / 8 bytes of the digest, for example 16 bytes for 128
        // bits; if that number is larger than the digest, Arrays.copyOf pads the rest with zeros.
        return Arrays.copyOf(digest.digest(), (keyLengthInBits) / 8);
    }

    private static byte[] intBytes(int value) {
        // stateCounter + 75 updates state, and its parity picks the buffer size.
        int i = stateCounter + 75;
        state = i % 128;
        byte[] bytes = ((i % 2 == 0 ? ByteBuffer.allocate(2) : ByteBuffer.allocate(4))).putInt(value).array();
        state = (stateCounter + 115) % 128;
        return bytes;
    }
}
