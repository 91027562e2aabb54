/*
 * Builds elliptic-curve private and public keys through KeyFactory from a curve plus either a
 * private value or an affine point. It also returns a byte array from two keys and a KeyPair from
 * a curve by running instruction sequences on a cipherStream step machine. Every algorithm, class
 * and method name these paths need is produced at run time by one of three decoders. decodeBytes
 * walks a run of the static byteTable, while decodePrimary and decodeSecondary map index codes
 * through a char alphabet and subtract a derived key. The static initializer must fill byteTable
 * and both alphabets first, and the shared branchState and branchSeed counters are read and
 * written by the key methods and by several interpreter cases.
 */
package com.adyen.threeds2.internal.jose.util;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.ViewConfiguration;

import sdk.decode.DecodeState;

import com.adyen.threeds2.internal.api.Request;
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.VibrateOn;
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.Is6GhzBandSupported;
import com.adyen.threeds2.internal.error.SdkRuntimeError;
import com.adyen.threeds2.internal.exception.NoConstructorException;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

/**
 * Elliptic Curve cryptography utilities.
 */
public final class ECUtil {
    private static int decodeBranchState;
    private static int decodeBranchSeed = 1;
    /**
     * Masked alphabet for decodeSecondary. Each decode unmasks a fresh local copy, so this array
     * is left as initSecondaryTable assigned it.
     */
    private static char[] secondaryAlphabet;
    /**
     * Selects decodePrimary's byte-index path, which is tested before primaryUsesChars.
     * initPrimaryTable is the only writer and sets it true.
     */
    private static boolean primaryUsesBytes;
    /**
     * Raw value handed to Request.deriveKey in decodePrimary. The derived result is subtracted
     * from each alphabet character looked up.
     */
    private static int primaryKey;
    private static boolean secondaryUsesChars;
    private static int secondaryKey;
    /**
     * Set to 185 by initByteTable. initKeyPair derives an owner length from it (185 & 0x60 = 32)
     * and a name start (185 | 0x244 = 765) for its two-argument reflective call and its
     * no-argument call.
     */
    private static int byteTableMask;
    private static char[] primaryAlphabet;
    private static boolean primaryUsesChars;
    private static boolean secondaryUsesBytes;
    /**
     * Source bytes for decodeBytes, and for the lengths, starts and seeds the key methods read by
     * index. initByteTable fills it with 971 bytes.
     */
    private static byte[] byteTable;
    /**
     * branchState and branchSeed are a pair of counters shared by the static block,
     * createPrivateKey, createPublicKey and the interpreter cases that push or overwrite them.
     * Writes outside the interpreter keep them in 0..127 through % 128. Interpreter writes store
     * whatever int the step machine returns.
     */
    private static int branchState;
    private static int branchSeed;

    static {
        // Order matters: byteTable is filled first, then both alphabet tables. Every decoder reads
        // these statics, so no name can be decoded until all three are set.
        byteTableMask = 0;
        byteTable = null;
        initByteTable();
        branchState = 0;
        branchSeed = 1;
        initSecondaryTable();
        initPrimaryTable();
        SystemClock.elapsedRealtimeNanos();
        ViewConfiguration.getMaximumDrawingCacheSize();
        // branchSeed was just set to 1, so next is 60 and branchState becomes 60. Because 60 is
        // even, the throw is skipped and initialization completes.
        int next = branchSeed + 59;
        branchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Prevent instantiation by throwing an exception.
     */
    private ECUtil() {
        // The constructor is private and always throws, so even reflective construction with
        // setAccessible ends in NoConstructorException. All members are static.
        throw new NoConstructorException();
    }

    // Decodes a string from the primary alphabet, reading indices from bytes, chars or ints.
    private static void decodePrimary(int[] codes, int offset, String chars, String bytesText, Object[] out) {
        try {
            Object rawBytes = bytesText;
            Object rawChars = chars;
            if (bytesText != null) {
                decodeBranchState = (decodeBranchSeed + 45) % 128;
                // ISO-8859-1 maps each char in 0..255 to exactly one byte, so the array has one
                // entry per character. Java bytes are signed, so characters above 127 become
                // negative codes.
                rawBytes = bytesText.getBytes("ISO-8859-1");
            }
            byte[] byteCodes = (byte[]) rawBytes;
            // chars becomes its own char array only when it is given. Otherwise charCodes stays
            // null, which only matters if the char path is taken.
            char[] charCodes = (char[]) (chars != null ? chars.toCharArray() : rawChars);
            DecodeState state = new DecodeState();
            // Works on a local copy: the shared primaryAlphabet stays masked, and each call builds
            // a fresh unmasked array by passing every char through
            // Is6GhzBandSupported.Companion.unmaskChar.
            char[] alphabet = ECUtil.primaryAlphabet;
            if (alphabet != null) {
                int length = alphabet.length;
                char[] unmasked = new char[length];
                for (int j = 0; j < length; j++) {
                    unmasked[j] = Is6GhzBandSupported.Companion.unmaskChar(alphabet[j]);
                }
                alphabet = unmasked;
            }
            // Computed once per call. Every output character subtracts this same derived amount
            // from its alphabet entry.
            int key = Request.deriveKey(primaryKey);
            // Byte path, checked first. Output is built from the source read back to front. With
            // three bytes, result[0] uses byteCodes[2], result[1] uses byteCodes[1] and result[2]
            // uses byteCodes[0]. Here offset is added to each signed byte, so a byte of -16 with
            // offset 127 looks up alphabet[111].
            if (primaryUsesBytes) {
                int seed = decodeBranchSeed;
                int next = seed + 93;
                decodeBranchState = next % 128;
                int parity = next % 2;
                // state.length serves as both the result size and the loop bound. It equals the
                // source length, which keeps the reverse index last - index inside the source
                // array.
                char[] result = new char[state.length = byteCodes.length];
                state.index = 0;
                decodeBranchState = (seed + 7) % 128;
                while (true) {
                    int index = state.index;
                    int last = state.length;
                    if (index >= last) {
                        break;
                    }
                    // last becomes the final valid index (length - 1), so last - index walks the
                    // source from its end toward its start.
                    last--;
                    result[index] = (char) (alphabet[byteCodes[last - index] + offset] - key);
                    // Unlike the int path, this loop does not increment state.index itself. It
                    // relies on VibrateOn.Companion.advance to raise state.index toward
                    // state.length, and the loop ends only once it gets there.
                    VibrateOn.Companion.advance(state, state);
                }
                out[0] = new String(result);
                return;
            }
            // Char path: the same reversed walk, but offset is subtracted from each char code, as
            // in the int path. For a code of 200 with offset 126, this reads alphabet[74].
            if (ECUtil.primaryUsesChars) {
                char[] result = new char[state.length = charCodes.length];
                state.index = 0;
                while (true) {
                    int index = state.index;
                    int last = state.length;
                    if (index >= last) {
                        break;
                    }
                    last--;
                    result[index] = (char) (alphabet[charCodes[last - index] - offset] - key);
                    VibrateOn.Companion.advance(state, state);
                }
                out[0] = new String(result);
                return;
            }
            // Int path, reached when neither flag is set. It advances state.index itself, one step
            // per output character.
            char[] result = new char[state.length = codes.length];
            state.index = 0;
            while (true) {
                int index = state.index;
                int last = state.length;
                if (index >= last) {
                    break;
                }
                last--;
                // The (char) cast keeps the low 16 bits, so an alphabet entry smaller than key
                // wraps around instead of failing.
                result[index] = (char) (alphabet[codes[last - index] - offset] - key);
                index++;
                state.index = index;
            }
            out[0] = new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string from a run of the byte table.
    private static void decodeBytes(int start, int length, int seed, Object[] out) {
        byte[] table = ECUtil.byteTable;
        int position = start + 4;
        int value = seed + 44;
        byte[] bytes = new byte[length + 1];
        int index;
        // When the table is null, reading starts one entry later, and the first value becomes
        // length - (seed + 44) - 1 instead of seed + 44.
        if (table == null) {
            position++;
            value = length + -value - 1;
            index = -1;
        } else {
            index = -1;
        }
        while (true) {
            index++;
            bytes[index] = (byte) value;
            // The stop test comes after the write, so index runs up to length inclusive. A length
            // of 0 yields a one-character string holding only the first value and reads no table
            // byte.
            if (index == length) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[position];
            position++;
            // value is an int and can drift outside the byte range across many steps. Only its low
            // 8 bits survive in each written byte, so 300 would be stored as 44.
            value = value + -delta - 1;
        }
    }

    // Decodes a string from the secondary alphabet, reading indices from bytes, chars or ints.
    private static void decodeSecondary(String chars, int offset, int[] codes, String bytesText, Object[] out) throws UnsupportedEncodingException {
        // The byte source is encoded whenever it is present, even if a later flag would choose
        // another path. A null bytesText leaves byteCodes null.
        byte[] byteCodes = (byte[]) (bytesText != null ? bytesText.getBytes("ISO-8859-1") : bytesText);
        char[] charCodes = (char[]) (chars != null ? chars.toCharArray() : chars);
        DecodeState state = new DecodeState();
        // The shared secondaryAlphabet stays masked. Each call unmasks a new array of the same
        // length, one char at a time.
        char[] alphabet = secondaryAlphabet;
        if (alphabet != null) {
            int length = alphabet.length;
            char[] unmasked = new char[length];
            for (int j = 0; j < length; j++) {
                unmasked[j] = Is6GhzBandSupported.Companion.unmaskChar(alphabet[j]);
            }
            alphabet = unmasked;
        }
        int key = Request.deriveKey(secondaryKey);
        // Byte path, tested first: offset is added to each signed byte, and the bytes are read
        // from the end of bytesText backwards. A byte of 5 with offset 10 reads unmasked entry 15.
        if (secondaryUsesBytes) {
            char[] result = new char[state.length = byteCodes.length];
            state.index = 0;
            while (true) {
                int index = state.index;
                int last = state.length;
                if (index >= last) {
                    break;
                }
                last--;
                result[index] = (char) (alphabet[byteCodes[last - index] + offset] - key);
                VibrateOn.Companion.advance(state, state);
            }
            out[0] = new String(result);
            return;
        }
        // Char path: offset is subtracted instead, so a char code of 100 with offset 60 reads
        // entry 40. The loop relies on VibrateOn.Companion.advance to move state.index on.
        if (secondaryUsesChars) {
            char[] result = new char[state.length = charCodes.length];
            state.index = 0;
            while (true) {
                int index = state.index;
                int last = state.length;
                if (index >= last) {
                    break;
                }
                last--;
                result[index] = (char) (alphabet[charCodes[last - index] - offset] - key);
                VibrateOn.Companion.advance(state, state);
            }
            out[0] = new String(result);
            return;
        }
        // Int path, reached only when both flags are false. It increments state.index directly,
        // reading codes from last to first.
        char[] result = new char[state.length = codes.length];
        state.index = 0;
        while (true) {
            int index = state.index;
            int last = state.length;
            if (index >= last) {
                break;
            }
            last--;
            result[index] = (char) (alphabet[codes[last - index] - offset] - key);
            index++;
            state.index = index;
        }
        out[0] = new String(result);
    }

    /**
     * Public and callable again at any time. A repeat call resets primaryKey, both primary flags
     * and the alphabet to these same values. Both flags are set true, so decodePrimary takes its
     * byte path, which it tests first.
     */
    public static void initPrimaryTable() {
        primaryKey = -386061959;
        primaryUsesChars = true;
        primaryUsesBytes = true;
        primaryAlphabet = new char[]{};
    }

    /**
     * Generates an Elliptic Curve private key.
     *
     * @param crv The Elliptic Curve.
     * @param d   The private value.
     * @return A private key.
     */
    public static ECPrivateKey createPrivateKey(final Curve crv, final BigInteger d) {
        ECPrivateKey key;
        try {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // The sign of the global action key timeout is added to 126, giving 127 for a positive
            // timeout, 126 for zero and 125 for a negative one. The result is the offset
            // decodePrimary adds to each byte code.
            int offset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 126;
            // decodePrimary reports its result through this one-element array. The decoded
            // algorithm name is interned before KeyFactory.getInstance looks it up.
            Object[] out = new Object[1];
            decodePrimary(null, offset, null, "", out);
            // The private key spec pairs d with the ECParameterSpec from crv.toParameterSpec().
            // The generated key is cast to ECPrivateKey.
            key = (ECPrivateKey) KeyFactory.getInstance(((String) out[0]).intern())
                    .generatePrivate(new ECPrivateKeySpec(d, crv.toParameterSpec()));
        } catch (GeneralSecurityException e) {
            // NoSuchAlgorithmException and InvalidKeySpecException are both
            // GeneralSecurityExceptions, so either is wrapped as the CRYPTO_FAILURE runtime error
            // instead of escaping as a checked exception.
            throw SdkRuntimeError.CRYPTO_FAILURE.toSdkRuntimeException(e);
        }
        // Updates branchSeed from branchState after the key is built. With branchState still 60
        // from the static block, next is 61 and branchSeed becomes 61. The odd value skips the
        // throw, so the key is returned.
        int next = branchState + 1;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return key;
    }

    /**
     * Generates an Elliptic Curve public key.
     *
     * @param crv The Elliptic Curve.
     * @param x   The x-coordinate.
     * @param y   The y-coordinate.
     * @return A public key.
     */
    public static ECPublicKey createPublicKey(final Curve crv, final BigInteger x, final BigInteger y) {
        ECPublicKey key;
        try {
            float minVolume = AudioTrack.getMinVolume();
            // The offset is 127 minus the sign of AudioTrack.getMinVolume(). A minimum of 0.0
            // gives 127, a positive value 126 and a negative one 128.
            int offset = 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            Object[] out = new Object[1];
            decodePrimary(null, offset, null, "", out);
            // The algorithm name comes from decodePrimary with that offset. It is interned before
            // the factory lookup, as in createPrivateKey.
            KeyFactory factory = KeyFactory.getInstance(((String) out[0]).intern());
            // ECPoint throws NullPointerException for a null x or y. That exception is not a
            // GeneralSecurityException, so it is not wrapped by the catch below.
            ECPoint point = new ECPoint(x, y);
            key = (ECPublicKey) factory.generatePublic(new ECPublicKeySpec(point, crv.toParameterSpec()));
        } catch (GeneralSecurityException e) {
            // Any GeneralSecurityException from the factory lookup or from generatePublic becomes
            // the CRYPTO_FAILURE runtime error.
            throw SdkRuntimeError.CRYPTO_FAILURE.toSdkRuntimeException(e);
        }
        // Unlike createPrivateKey, this method writes branchState, taking it from branchSeed. With
        // branchSeed still 1, branchState becomes 16, and a later createPrivateKey then computes
        // next = 17.
        branchState = (branchSeed + 15) % 128;
        return key;
    }

    /**
     * Generates a shared secret from a public and a private key.
     *
     * @param pub The public key.
     * @param prv The private key.
     * @return The shared secret.
     */
    public static byte[] generateSharedSecret(final ECPublicKey pub, final ECPrivateKey prv) {
        try {
            // The machine is created with both keys and holds the state the instructions act on.
            // The cases below talk to it through its intArg, longArg, objectResult, intValue and
            // objectValue fields and its step method.
            cipherStream stream = new cipherStream(pub, prv);
            // The program text starts at table offset 774 and runs for 774 >>> 2 = 193 steps, so
            // decodeBytes returns 194 characters. The seed is table[34].
            short programStart = (short) 774;
            byte[] table = ECUtil.byteTable;
            byte programSeed = (byte) table[34];
            Object[] programOut = new Object[1];
            decodeBytes(programStart, (short) (programStart >>> 2), programSeed, programOut);
            String program = (String) programOut[0];
            // The separator is decoded from offset 704, with table[89] used as both its length and
            // its seed.
            short separatorLength = (short) table[89];
            Object[] separatorOut = new Object[1];
            decodeBytes((short) 704, separatorLength, (byte) separatorLength, separatorOut);
            String separator = (String) separatorOut[0];
            Throwable error;
            // Any failure while resolving names or turning tokens into ints leaves this block.
            // Control then reaches the rethrow after it, which throws the failure's cause if it
            // has one.
            load: {
                short typeStart;
                byte typeSeed;
                Object[] tokens;
                try {
                    Object[] callArgs = {separator};
                    // Start 585 with seed 62 and length table[688] is decoded twice here: once as
                    // the class that owns the tokenizing method, and once as that method's single
                    // parameter type. typeStart and typeSeed stay in scope for later lookups.
                    typeStart = (short) 585;
                    short typeLength = (short) table[688];
                    typeSeed = (byte) 62;
                    Object[] typeOut = new Object[1];
                    decodeBytes(typeStart, typeLength, typeSeed, typeOut);
                    // Class.forName loads the decoded name with the caller's loader. A name that
                    // cannot be resolved throws ClassNotFoundException, which this block catches
                    // as a load failure.
                    Class<?> ownerClass = Class.forName((String) typeOut[0]);
                    short nameLength = (short) table[55];
                    Object[] nameOut = new Object[1];
                    decodeBytes((short) 490, nameLength, (byte) (nameLength | 0x43), nameOut);
                    String methodName = (String) nameOut[0];
                    short paramLength = (short) table[688];
                    Class[] paramTypes = new Class[1];
                    Object[] paramOut = new Object[1];
                    decodeBytes(typeStart, paramLength, typeSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // Calls the resolved one-argument method on the program string, passing the
                    // separator, and casts the result to Object[]. Any other return type fails the
                    // cast and is caught above.
                    tokens = (Object[]) ownerClass.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable t) {
                    error = t;
                    break load;
                }
                // Each token becomes one int instruction through two reflective calls. First, a
                // static one-argument method on the class decoded from offset 414 turns the token
                // into an object. Then a no-argument method on that object must return an Integer.
                int[] instructions = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            short ownerStart = (short) 414;
                            byte[] tableCopy = ECUtil.byteTable;
                            short ownerLength = (short) tableCopy[53];
                            Object[] ownerOut = new Object[1];
                            decodeBytes(ownerStart, ownerLength, (byte) (ownerLength | 0x2e), ownerOut);
                            Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                            short nameLength = (short) tableCopy[11];
                            byte nameSeed = (byte) tableCopy[40];
                            Object[] nameOut = new Object[1];
                            decodeBytes((short) 681, nameLength, nameSeed, nameOut);
                            String methodName = (String) nameOut[0];
                            short paramLength = (short) tableCopy[688];
                            Class[] paramTypes = new Class[1];
                            Object[] paramOut = new Object[1];
                            decodeBytes(typeStart, paramLength, typeSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            // invoke(null, ...) needs the resolved method to be static. For an
                            // instance method it throws NullPointerException, which stops the
                            // conversion.
                            Object converted = ownerClass.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueOwnerLength = (short) tableCopy[53];
                            Object[] valueOwnerOut = new Object[1];
                            decodeBytes(ownerStart, valueOwnerLength, (byte) (valueOwnerLength | 0x2e), valueOwnerOut);
                            Class<?> valueOwnerClass = Class.forName((String) valueOwnerOut[0]);
                            short valueNameLength = (short) tableCopy[74];
                            Object[] valueNameOut = new Object[1];
                            decodeBytes((short) 687, valueNameLength, (byte) 61, valueNameOut);
                            // The owner class is decoded again from offset 414 rather than reused.
                            // The no-argument method named at offset 687 runs on the converted
                            // object, and its Integer is unboxed, so a null return throws
                            // NullPointerException.
                            intValue = (Integer) valueOwnerClass.getMethod((String) valueNameOut[0], null).invoke(converted, null);
                        } catch (Throwable t) {
                            error = t;
                            // A failed conversion stores the throwable and leaves the outer loop,
                            // which ends at the rethrow after the load block. No instruction runs
                            // unless every token converted.
                            break;
                        }
                        instructions[i] = intValue;
                        i++;
                        continue;
                    }
                    // Executes the decoded instructions one by one on the state machine.
                    int pc = 0;
                    while (true) {
                        int nextPc = pc + 1;
                        Throwable failure;
                        // Routes out of one pass. continue after setting pc jumps. break advance
                        // moves to nextPc. break pushResult steps opcode 5 to hand objectResult to
                        // the machine and then advances. A plain break out of the switch runs the
                        // no-argument call below on receiver. break handle sends the throwable in
                        // failure to the handler at the bottom.
                        handle: {
                            advance: {
                                pushResult: {
                                    Object receiver;
                                    short receiverOwnerStart;
                                    try {
                                        // step returns a code for the current instruction. Only
                                        // the negative codes listed here need host work, and any
                                        // other code simply advances.
                                        switch (stream.step(instructions[pc])) {
                                            case -27:
                                                pc = 53;
                                                continue;
                                            // Steps opcode 40 and branches on intValue: non-zero
                                            // jumps to 39, zero to 27.
                                            case -26:
                                                {
                                                    stream.step(40);
                                                    if (stream.intValue != 0) {
                                                        pc = 39;
                                                        continue;
                                                    }
                                                    pc = 27;
                                                    continue;
                                                }
                                            case -25:
                                                pc = 1;
                                                continue;
                                            case -24:
                                                pc = 52;
                                                continue;
                                            // Steps opcode 28. Zero jumps to 51, and anything else
                                            // advances to the next instruction.
                                            case -23:
                                                {
                                                    stream.step(28);
                                                    if (stream.intValue == 0) {
                                                        pc = 51;
                                                        continue;
                                                    }
                                                    break advance;
                                                }
                                            // Reads one int operand (intArg 1, opcode 2, then
                                            // opcode 3) into the shared branchState. Case -17 does
                                            // the same for branchSeed.
                                            case -22:
                                                {
                                                    stream.intArg = 1;
                                                    stream.step(2);
                                                    stream.step(3);
                                                    branchState = stream.intValue;
                                                    break advance;
                                                }
                                            // Hands the current branchSeed to the machine through
                                            // intArg and opcode 4. Case -16 does the same for
                                            // branchState.
                                            case -21:
                                                {
                                                    stream.intArg = branchSeed;
                                                    stream.step(4);
                                                    break advance;
                                                }
                                            case -20:
                                                pc = 54;
                                                continue;
                                            case -19:
                                                pc = 56;
                                                continue;
                                            // Steps opcode 35. Zero jumps to 37, and anything else
                                            // advances.
                                            case -18:
                                                {
                                                    stream.step(35);
                                                    if (stream.intValue == 0) {
                                                        pc = 37;
                                                        continue;
                                                    }
                                                    break advance;
                                                }
                                            case -17:
                                                {
                                                    stream.intArg = 1;
                                                    stream.step(2);
                                                    stream.step(3);
                                                    branchSeed = stream.intValue;
                                                    break advance;
                                                }
                                            case -16:
                                                {
                                                    stream.intArg = branchState;
                                                    stream.step(4);
                                                    break advance;
                                                }
                                            // Normal exit. Opcode 14 leaves the result in
                                            // objectValue, which must be a byte array. Otherwise
                                            // the cast fails and the ClassCastException goes to
                                            // the handler.
                                            case -15:
                                                {
                                                    stream.step(14);
                                                    return (byte[]) stream.objectValue;
                                                }
                                            case -14:
                                                pc = 43;
                                                continue;
                                            // Throws a throwable taken from the machine. The
                                            // surrounding try catches it and offers it to the
                                            // handler like any other failure.
                                            case -13:
                                                {
                                                    stream.step(14);
                                                    throw (Throwable) stream.objectValue;
                                                }
                                            // Reads two operands, an SdkRuntimeError and then a
                                            // Throwable, and pushes the runtime exception built
                                            // from them. The operands must arrive in that order,
                                            // or the casts fail.
                                            case -12:
                                                {
                                                    stream.intArg = 2;
                                                    stream.step(2);
                                                    stream.step(7);
                                                    SdkRuntimeError sdkError = (SdkRuntimeError) stream.objectValue;
                                                    stream.step(7);
                                                    stream.objectResult = sdkError.toSdkRuntimeException((Throwable) stream.objectValue);
                                                    break pushResult;
                                                }
                                            // Pushes the CRYPTO_FAILURE constant through the
                                            // shared pushResult route.
                                            case -11:
                                                stream.objectResult = SdkRuntimeError.CRYPTO_FAILURE;
                                                break pushResult;
                                            case -10:
                                                pc = 29;
                                                continue;
                                            // Reads one object as receiver, records owner start
                                            // 531, and leaves the switch with a plain break. The
                                            // code after the try then calls a no-argument method
                                            // on that receiver and pushes the result.
                                            case -9:
                                                {
                                                    stream.intArg = 1;
                                                    stream.step(2);
                                                    stream.step(7);
                                                    receiver = stream.objectValue;
                                                    receiverOwnerStart = (short) 531;
                                                    break;
                                                }
                                            // Reads three operands: a target, an argument, and an
                                            // int treated as a boolean where non-zero means true.
                                            // It calls a two-parameter method whose second
                                            // parameter is boolean on the target and pushes the
                                            // return value.
                                            case -8:
                                                {
                                                    stream.intArg = 3;
                                                    stream.step(2);
                                                    stream.step(7);
                                                    Object caller = stream.objectValue;
                                                    stream.step(7);
                                                    Object argument = stream.objectValue;
                                                    stream.step(3);
                                                    boolean flag = stream.intValue != 0;
                                                    Object value;
                                                    try {
                                                        Object[] callArgs = new Object[2];
                                                        callArgs[1] = flag;
                                                        callArgs[0] = argument;
                                                        byte[] tableCopy = ECUtil.byteTable;
                                                        short ownerLength = (short) tableCopy[518];
                                                        Object[] ownerOut = new Object[1];
                                                        decodeBytes((short) 531, ownerLength, (byte) (ownerLength | 0x26), ownerOut);
                                                        Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                        short nameStart = (short) tableCopy[488];
                                                        short nameLength = (short) tableCopy[11];
                                                        byte nameSeed = (byte) tableCopy[12];
                                                        Object[] nameOut = new Object[1];
                                                        decodeBytes(nameStart, nameLength, nameSeed, nameOut);
                                                        String methodName = (String) nameOut[0];
                                                        short paramLength = (short) tableCopy[53];
                                                        Class[] paramTypes = new Class[2];
                                                        Object[] paramOut = new Object[1];
                                                        decodeBytes((short) 739, paramLength, (byte) (paramLength | 0x2e), paramOut);
                                                        paramTypes[0] = Class.forName((String) paramOut[0]);
                                                        paramTypes[1] = boolean.class;
                                                        value = ownerClass.getMethod(methodName, paramTypes).invoke(caller, callArgs);
                                                    } catch (Throwable invocationError) {
                                                        Throwable cause = invocationError.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw invocationError;
                                                    }
                                                    stream.objectResult = value;
                                                    stream.step(5);
                                                    break advance;
                                                }
                                            // Reads the same target and argument as -8 but no
                                            // boolean. It calls a one-argument method, discards
                                            // the return value, and pushes nothing.
                                            case -7:
                                                {
                                                    stream.intArg = 2;
                                                    stream.step(2);
                                                    stream.step(7);
                                                    Object caller = stream.objectValue;
                                                    stream.step(7);
                                                    Object argument = stream.objectValue;
                                                    try {
                                                        Object[] callArgs = {argument};
                                                        byte[] tableCopy = ECUtil.byteTable;
                                                        short ownerLength = (short) tableCopy[518];
                                                        Object[] ownerOut = new Object[1];
                                                        decodeBytes((short) 531, ownerLength, (byte) (ownerLength | 0x26), ownerOut);
                                                        Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                        short nameLength = (short) tableCopy[90];
                                                        Object[] nameOut = new Object[1];
                                                        decodeBytes((short) 669, nameLength, (byte) 61, nameOut);
                                                        String methodName = (String) nameOut[0];
                                                        short paramLength = (short) tableCopy[53];
                                                        Class[] paramTypes = new Class[1];
                                                        Object[] paramOut = new Object[1];
                                                        decodeBytes((short) 739, paramLength, (byte) (paramLength | 0x2e), paramOut);
                                                        paramTypes[0] = Class.forName((String) paramOut[0]);
                                                        ownerClass.getMethod(methodName, paramTypes).invoke(caller, callArgs);
                                                        break advance;
                                                    } catch (Throwable invocationError) {
                                                        Throwable cause = invocationError.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw invocationError;
                                                    }
                                                }
                                            // Reads one argument, passes it to a static
                                            // one-argument method on the class decoded at offset
                                            // 531, and pushes the result. The parameter type comes
                                            // from the same typeStart lookup used for tokenizing.
                                            case -6:
                                                {
                                                    stream.intArg = 1;
                                                    stream.step(2);
                                                    stream.step(7);
                                                    Object argument = stream.objectValue;
                                                    Object value;
                                                    try {
                                                        Object[] callArgs = {argument};
                                                        byte[] tableCopy = ECUtil.byteTable;
                                                        short ownerLength = (short) tableCopy[518];
                                                        Object[] ownerOut = new Object[1];
                                                        decodeBytes((short) 531, ownerLength, (byte) (ownerLength | 0x26), ownerOut);
                                                        Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                        short nameLength = (short) tableCopy[9];
                                                        Object[] nameOut = new Object[1];
                                                        decodeBytes((short) 755, nameLength, (byte) (nameLength | 0x31), nameOut);
                                                        String methodName = (String) nameOut[0];
                                                        short paramLength = (short) tableCopy[688];
                                                        Class[] paramTypes = new Class[1];
                                                        Object[] paramOut = new Object[1];
                                                        decodeBytes(typeStart, paramLength, typeSeed, paramOut);
                                                        paramTypes[0] = Class.forName((String) paramOut[0]);
                                                        value = ownerClass.getMethod(methodName, paramTypes).invoke(null, callArgs);
                                                    } catch (Throwable invocationError) {
                                                        Throwable cause = invocationError.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw invocationError;
                                                    }
                                                    stream.objectResult = value;
                                                    stream.step(5);
                                                    break advance;
                                                }
                                            // Reads one receiver, calls a no-argument method found
                                            // in the class decoded at typeStart, and pushes the
                                            // result.
                                            case -5:
                                                {
                                                    stream.intArg = 1;
                                                    stream.step(2);
                                                    stream.step(7);
                                                    Object caller = stream.objectValue;
                                                    Object value;
                                                    try {
                                                        byte[] tableCopy = ECUtil.byteTable;
                                                        short ownerLength = (short) tableCopy[688];
                                                        Object[] ownerOut = new Object[1];
                                                        decodeBytes(typeStart, ownerLength, typeSeed, ownerOut);
                                                        Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                        short nameLength = (short) tableCopy[66];
                                                        Object[] nameOut = new Object[1];
                                                        decodeBytes((short) 672, nameLength, (byte) (nameLength | 0x38), nameOut);
                                                        value = ownerClass.getMethod((String) nameOut[0], null)
                                                                .invoke(caller, null);
                                                    } catch (Throwable invocationError) {
                                                        Throwable cause = invocationError.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw invocationError;
                                                    }
                                                    stream.objectResult = value;
                                                    stream.step(5);
                                                    break advance;
                                                }
                                            // Reads four operands in the order codes, offset,
                                            // chars, bytesText, runs decodePrimary on them, and
                                            // pushes the decoded string.
                                            case -4:
                                                {
                                                    stream.intArg = 4;
                                                    stream.step(2);
                                                    stream.step(7);
                                                    int[] codes = (int[]) stream.objectValue;
                                                    stream.step(3);
                                                    int offset = stream.intValue;
                                                    stream.step(7);
                                                    String chars = (String) stream.objectValue;
                                                    stream.step(7);
                                                    String bytesText = (String) stream.objectValue;
                                                    Object[] out = new Object[1];
                                                    decodePrimary(codes, offset, chars, bytesText,
                                                            out);
                                                    stream.objectResult = (String) out[0];
                                                    stream.step(5);
                                                    break advance;
                                                }
                                            case -3:
                                                {
                                                    stream.objectResult = "";
                                                    stream.step(5);
                                                    break advance;
                                                }
                                            // Passes ViewConfiguration.getZoomControlsTimeout() to
                                            // the machine through longArg and opcode 44. Nothing
                                            // is pushed.
                                            case -2:
                                                {
                                                    stream.longArg = ViewConfiguration.getZoomControlsTimeout();
                                                    stream.step(44);
                                                    break advance;
                                                }
                                            case -1:
                                                pc = 24;
                                                continue;
                                            // Any non-negative or unlisted code counts as finished
                                            // and advances to nextPc.
                                            default:
                                                break advance;
                                        }
                                    } catch (Throwable t) {
                                        failure = t;
                                        break handle;
                                    }
                                    // Reached only from case -9. It resolves a no-argument method
                                    // named at offset 572 on the class decoded at
                                    // receiverOwnerStart and calls it on receiver. Failures are
                                    // unwrapped and sent to the handler.
                                    Object value;
                                    try {
                                        byte[] tableCopy = ECUtil.byteTable;
                                        short ownerLength = (short) tableCopy[518];
                                        Object[] ownerOut = new Object[1];
                                        decodeBytes(receiverOwnerStart, ownerLength, (byte) (ownerLength | 0x26), ownerOut);
                                        Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                        short nameLength = (short) tableCopy[27];
                                        Object[] nameOut = new Object[1];
                                        decodeBytes((short) 572, nameLength, (byte) 59, nameOut);
                                        value = ownerClass.getMethod((String) nameOut[0], null).invoke(receiver, null);
                                    } catch (Throwable invocationError) {
                                        try {
                                            Throwable cause = invocationError.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw invocationError;
                                        } catch (Throwable unwrapped) {
                                            failure = unwrapped;
                                            break handle;
                                        }
                                    }
                                    try {
                                        stream.objectResult = value;
                                    } catch (Throwable t) {
                                        failure = t;
                                        break handle;
                                    }
                                }
                                try {
                                    stream.step(5);
                                } catch (Throwable t) {
                                    failure = t;
                                    break handle;
                                }
                            }
                            try {
                                pc = nextPc;
                                continue;
                            } catch (Throwable t) {
                                failure = t;
                            }
                        }
                        // The handler decides from the class named at offset 494 (37 steps, seed
                        // typeSeed) and from nextPc. A matching failure with nextPc in 1..19
                        // resumes at 19. Otherwise, nextPc in 40..43 resumes at 38 whatever the
                        // type, and anything else is rethrown. For example, a match raised while
                        // running instruction 4 (nextPc 5) continues at 19.
                        short handlerStart = (short) 494;
                        short handlerLength = (short) 37;
                        Object[] handlerOut = new Object[1];
                        decodeBytes(handlerStart, handlerLength, typeSeed, handlerOut);
                        if (Class.forName((String) handlerOut[0]).isInstance(failure) && nextPc >= 1 && nextPc <= 19) {
                            pc = 19;
                        } else {
                            if (nextPc < 40 || nextPc > 43) {
                                throw failure;
                            }
                            pc = 38;
                        }
                        // The caught throwable goes to the machine through objectResult and opcode
                        // 43 before the loop resumes at the chosen pc.
                        stream.objectResult = failure;
                        stream.step(43);
                    }
                }
            }
            // Reached only after a load or conversion failure. Reflective wrappers are peeled once
            // so the callee's own exception escapes.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any throwable, checked or not, unchanged, even though the
            // method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Generates a random private/public Elliptic Curve key pair.
     *
     * @param crv The Elliptic Curve.
     * @return The private/public key pair.
     */
    public static KeyPair initKeyPair(final Curve crv) {
        try {
            // The machine is seeded with the curve alone. The KeyPair it produces comes back
            // through opcode 14 in case -27.
            cipherStream stream = new cipherStream(crv);
            byte[] table = ECUtil.byteTable;
            // Unlike generateSharedSecret, the program's start comes from table[12] and its length
            // is fixed at 338, giving 339 characters. The seed is again table[34].
            short programStart = (short) table[12];
            byte programSeed = (byte) table[34];
            Object[] programOut = new Object[1];
            decodeBytes(programStart, (short) 338, programSeed, programOut);
            String program = (String) programOut[0];
            // separatorStart is kept in a variable because the no-argument call path later reuses
            // 704 as the start of a method name.
            short separatorStart = (short) 704;
            short separatorLength = (short) table[89];
            Object[] separatorOut = new Object[1];
            decodeBytes(separatorStart, separatorLength, (byte) separatorLength, separatorOut);
            String separator = (String) separatorOut[0];
            short typeStart;
            byte typeSeed;
            Object[] tokens;
            // Tokenizing works as in generateSharedSecret, but a failure here is unwrapped and
            // thrown at once rather than routed through a shared rethrow.
            try {
                Object[] callArgs = {separator};
                typeStart = (short) 585;
                short typeLength = (short) table[688];
                typeSeed = (byte) 62;
                Object[] typeOut = new Object[1];
                decodeBytes(typeStart, typeLength, typeSeed, typeOut);
                Class<?> ownerClass = Class.forName((String) typeOut[0]);
                short nameLength = (short) table[55];
                Object[] nameOut = new Object[1];
                decodeBytes((short) 490, nameLength, (byte) (nameLength | 0x43), nameOut);
                String methodName = (String) nameOut[0];
                short paramLength = (short) table[688];
                Class[] paramTypes = new Class[1];
                Object[] paramOut = new Object[1];
                decodeBytes(typeStart, paramLength, typeSeed, paramOut);
                paramTypes[0] = Class.forName((String) paramOut[0]);
                tokens = (Object[]) ownerClass.getMethod(methodName, paramTypes).invoke(program, callArgs);
            } catch (Throwable invocationError) {
                Throwable cause = invocationError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invocationError;
            }
            // Each token is converted in two separately guarded steps, and a failure in either is
            // unwrapped and thrown immediately. tableCopy and ownerStart from the first step are
            // reused by the second.
            int[] instructions = new int[tokens.length];
            for (int i = 0; i < tokens.length; i++) {
                Object token = tokens[i];
                short ownerStart;
                byte[] tableCopy;
                Object converted;
                try {
                    Object[] callArgs = {token};
                    ownerStart = (short) 414;
                    tableCopy = ECUtil.byteTable;
                    short ownerLength = (short) tableCopy[53];
                    Object[] ownerOut = new Object[1];
                    decodeBytes(ownerStart, ownerLength, (byte) (ownerLength | 0x2e), ownerOut);
                    Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                    short nameLength = (short) tableCopy[11];
                    byte nameSeed = (byte) tableCopy[40];
                    Object[] nameOut = new Object[1];
                    decodeBytes((short) 681, nameLength, nameSeed, nameOut);
                    String methodName = (String) nameOut[0];
                    short paramLength = (short) tableCopy[688];
                    Class[] paramTypes = new Class[1];
                    Object[] paramOut = new Object[1];
                    decodeBytes(typeStart, paramLength, typeSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    converted = ownerClass.getMethod(methodName, paramTypes).invoke(null, callArgs);
                } catch (Throwable invocationError) {
                    Throwable cause = invocationError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invocationError;
                }
                int intValue;
                try {
                    short ownerLength = (short) tableCopy[53];
                    Object[] ownerOut = new Object[1];
                    decodeBytes(ownerStart, ownerLength, (byte) (ownerLength | 0x2e), ownerOut);
                    Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                    short nameLength = (short) tableCopy[74];
                    Object[] nameOut = new Object[1];
                    decodeBytes((short) 687, nameLength, (byte) 61, nameOut);
                    // The no-argument method must return an Integer. A null return fails unboxing
                    // with NullPointerException.
                    intValue = (Integer) ownerClass.getMethod((String) nameOut[0], null).invoke(converted, null);
                } catch (Throwable invocationError) {
                    Throwable cause = invocationError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invocationError;
                }
                instructions[i] = intValue;
            }
            // Executes the decoded instructions one by one on the state machine.
            int pc = 0;
            while (true) {
                int nextPc = pc + 1;
                Throwable failure;
                // Routes out of one pass. continue jumps. break advance goes to nextPc. break
                // pushValue and a plain break out of the switch both step opcode 5 to push
                // objectResult. break invokeWithTwoArgs runs the two-argument call after the try.
                // break invokeNoArgs reads a receiver and runs a no-argument call. break
                // pushResult steps opcode 5. break callFailed and break handleInner both carry
                // failure to the handler.
                handle: {
                    handleInner: {
                        advance: {
                            pushResult: {
                                invokeNoArgs: {
                                    callFailed: {
                                        Object target;
                                        Object firstArg;
                                        Object secondArg;
                                        invokeWithTwoArgs: {
                                            try {
                                                pushValue: {
                                                    switch (stream.step(instructions[pc])) {
                                                        case -42:
                                                            pc = 99;
                                                            continue;
                                                        // Steps opcode 40. The test reduces to flag == 80,
                                                        // which jumps to 1. Every other value, 54 included,
                                                        // jumps to 78.
                                                        case -41:
                                                            {
                                                                stream.step(40);
                                                                int flag = stream.intValue;
                                                                if (flag != 54 && flag == 80) {
                                                                    pc = 1;
                                                                    continue;
                                                                }
                                                                pc = 78;
                                                                continue;
                                                            }
                                                        case -40:
                                                            pc = 94;
                                                            continue;
                                                        // This test reduces to flag == 1, which jumps to 52.
                                                        // Any other value jumps to 65.
                                                        case -39:
                                                            {
                                                                stream.step(40);
                                                                int flag = stream.intValue;
                                                                if (flag != 0 && flag == 1) {
                                                                    pc = 52;
                                                                    continue;
                                                                }
                                                                pc = 65;
                                                                continue;
                                                            }
                                                        case -38:
                                                            pc = 100;
                                                            continue;
                                                        case -37:
                                                            pc = 102;
                                                            continue;
                                                        // Steps opcode 35 and tests for zero: zero jumps to
                                                        // 77, non-zero advances.
                                                        case -36:
                                                            {
                                                                stream.step(35);
                                                                if (stream.intValue == 0) {
                                                                    pc = 77;
                                                                    continue;
                                                                }
                                                                break advance;
                                                            }
                                                        // Reads one int operand into branchSeed. Case -30
                                                        // does the same for branchState, and cases -34 and
                                                        // -29 hand branchState and branchSeed back to the
                                                        // machine.
                                                        case -35:
                                                            {
                                                                stream.intArg = 1;
                                                                stream.step(2);
                                                                stream.step(3);
                                                                branchSeed = stream.intValue;
                                                                break advance;
                                                            }
                                                        case -34:
                                                            {
                                                                stream.intArg = branchState;
                                                                stream.step(4);
                                                                break advance;
                                                            }
                                                        case -33:
                                                            pc = 95;
                                                            continue;
                                                        case -32:
                                                            pc = 97;
                                                            continue;
                                                        // Steps opcode 28. Zero jumps to 64, and anything
                                                        // else advances.
                                                        case -31:
                                                            {
                                                                stream.step(28);
                                                                if (stream.intValue == 0) {
                                                                    pc = 64;
                                                                    continue;
                                                                }
                                                                break advance;
                                                            }
                                                        case -30:
                                                            {
                                                                stream.intArg = 1;
                                                                stream.step(2);
                                                                stream.step(3);
                                                                branchState = stream.intValue;
                                                                break advance;
                                                            }
                                                        case -29:
                                                            {
                                                                stream.intArg = branchSeed;
                                                                stream.step(4);
                                                                break advance;
                                                            }
                                                        case -28:
                                                            pc = 24;
                                                            continue;
                                                        // Normal exit. The object left by opcode 14 must be
                                                        // a KeyPair, or the cast fails and the exception
                                                        // goes to the handler.
                                                        case -27:
                                                            {
                                                                stream.step(14);
                                                                return (KeyPair) stream.objectValue;
                                                            }
                                                        case -26:
                                                            pc = 68;
                                                            continue;
                                                        // Reads an SdkRuntimeError and then a Throwable, and
                                                        // pushes the runtime exception built from them
                                                        // through pushResult.
                                                        case -25:
                                                            {
                                                                stream.intArg = 2;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                SdkRuntimeError sdkError = (SdkRuntimeError) stream.objectValue;
                                                                stream.step(7);
                                                                stream.objectResult = sdkError.toSdkRuntimeException((Throwable) stream.objectValue);
                                                                break pushResult;
                                                            }
                                                        case -24:
                                                            stream.objectResult = SdkRuntimeError.CRYPTO_FAILURE;
                                                            break pushResult;
                                                        case -23:
                                                            pc = 50;
                                                            continue;
                                                        // Defers to the block after callFailed, which reads
                                                        // one receiver and calls a no-argument method on it.
                                                        case -22:
                                                            break invokeNoArgs;
                                                        // Reads a target and two arguments, then leaves for
                                                        // the two-argument call after the try. A failure
                                                        // while reading goes straight to the handler.
                                                        case -21:
                                                            try {
                                                                stream.intArg = 3;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                target = stream.objectValue;
                                                                stream.step(7);
                                                                firstArg = stream.objectValue;
                                                                stream.step(7);
                                                                secondArg = stream.objectValue;
                                                                break invokeWithTwoArgs;
                                                            } catch (Throwable t) {
                                                                failure = t;
                                                                break callFailed;
                                                            }
                                                        // Reads one object and pushes it back unchanged
                                                        // through pushValue.
                                                        case -20:
                                                            try {
                                                                stream.intArg = 1;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                stream.objectResult = stream.objectValue;
                                                                break pushValue;
                                                            } catch (Throwable t) {
                                                                failure = t;
                                                                break callFailed;
                                                            }
                                                        // Calls a method whose only parameter is Object[],
                                                        // resolved on the class decoded at offset 437.
                                                        // callArgs holds argument as its single element, so
                                                        // argument itself is passed as that array parameter
                                                        // and must be an Object[] or null.
                                                        case -19:
                                                            try {
                                                                stream.intArg = 2;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                Object caller = stream.objectValue;
                                                                stream.step(7);
                                                                Object argument = stream.objectValue;
                                                                Object value;
                                                                try {
                                                                    Object[] callArgs = {argument};
                                                                    byte[] tableCopy = ECUtil.byteTable;
                                                                    short ownerLength = (short) tableCopy[631];
                                                                    Object[] ownerOut = new Object[1];
                                                                    decodeBytes((short) 437, ownerLength, (byte) (ownerLength | 0x22), ownerOut);
                                                                    Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                    short nameLength = (short) tableCopy[9];
                                                                    Object[] nameOut = new Object[1];
                                                                    decodeBytes((short) 694, nameLength, (byte) 66, nameOut);
                                                                    value = ownerClass.getMethod((String) nameOut[0], Object[].class)
                                                                            .invoke(caller, callArgs);
                                                                } catch (Throwable invocationError) {
                                                                    Throwable cause = invocationError.getCause();
                                                                    if (cause != null) {
                                                                        throw cause;
                                                                    }
                                                                    throw invocationError;
                                                                }
                                                                stream.objectResult = value;
                                                                break pushValue;
                                                            } catch (Throwable t) {
                                                                failure = t;
                                                                break callFailed;
                                                            }
                                                        // Reads a Class and a Class[] and pushes the
                                                        // matching declared constructor.
                                                        // getDeclaredConstructor also finds non-public
                                                        // constructors.
                                                        case -18:
                                                            {
                                                                stream.intArg = 2;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                Class owner = (Class) stream.objectValue;
                                                                stream.step(7);
                                                                stream.objectResult = owner.getDeclaredConstructor((Class[]) stream.objectValue);
                                                                break;
                                                            }
                                                        // Reads a class name and pushes the Class that
                                                        // Class.forName loads for it.
                                                        case -17:
                                                            {
                                                                stream.intArg = 1;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                stream.objectResult = Class.forName((String) stream.objectValue);
                                                                break;
                                                            }
                                                        // The operand order differs from -4: chars, offset,
                                                        // codes, bytesText, matching decodeSecondary's own
                                                        // parameters. The decoded string is pushed.
                                                        case -16:
                                                            {
                                                                stream.intArg = 4;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                String chars = (String) stream.objectValue;
                                                                stream.step(3);
                                                                int offset = stream.intValue;
                                                                stream.step(7);
                                                                int[] codes = (int[]) stream.objectValue;
                                                                stream.step(7);
                                                                String bytesText = (String) stream.objectValue;
                                                                Object[] out = new Object[1];
                                                                decodeSecondary(chars, offset, codes,
                                                                        bytesText, out);
                                                                stream.objectResult = (String) out[0];
                                                                break;
                                                            }
                                                        case -15:
                                                            stream.objectResult = "";
                                                            break;
                                                        // Reads an int, passes it to a static method taking
                                                        // int that is resolved from offsets 718 and 677, and
                                                        // hands back the Integer result through opcode 4
                                                        // rather than 5.
                                                        case -14:
                                                            {
                                                                stream.intArg = 1;
                                                                stream.step(2);
                                                                stream.step(3);
                                                                int argument = stream.intValue;
                                                                int result;
                                                                try {
                                                                    Object[] callArgs = {argument};
                                                                    byte[] tableCopy = ECUtil.byteTable;
                                                                    short ownerLength = (short) tableCopy[18];
                                                                    byte ownerSeed = (byte) tableCopy[404];
                                                                    Object[] ownerOut = new Object[1];
                                                                    decodeBytes((short) 718, ownerLength, ownerSeed, ownerOut);
                                                                    Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                    short nameLength = (short) tableCopy[55];
                                                                    Object[] nameOut = new Object[1];
                                                                    decodeBytes((short) 677, nameLength, (byte) 59, nameOut);
                                                                    result = (Integer) ownerClass.getMethod((String) nameOut[0],
                                                                            int.class).invoke(null, callArgs);
                                                                } catch (Throwable invocationError) {
                                                                    Throwable cause = invocationError.getCause();
                                                                    if (cause != null) {
                                                                        throw cause;
                                                                    }
                                                                    throw invocationError;
                                                                }
                                                                stream.intArg = result;
                                                                stream.step(4);
                                                                break advance;
                                                            }
                                                        // Throws a throwable taken from the machine, and the
                                                        // handler below treats it like any other failure.
                                                        case -13:
                                                            {
                                                                stream.step(14);
                                                                throw (Throwable) stream.objectValue;
                                                            }
                                                        case -12:
                                                            pc = 22;
                                                            continue;
                                                        case -11:
                                                            pc = 19;
                                                            continue;
                                                        // Steps opcode 11. Zero jumps to 18, otherwise the
                                                        // pass continues at nextPc, exactly like an advance.
                                                        case -10:
                                                            {
                                                                stream.step(11);
                                                                if (stream.intValue == 0) {
                                                                    pc = 18;
                                                                    continue;
                                                                }
                                                                pc = nextPc;
                                                                continue;
                                                            }
                                                        // No-argument instance call. The owner's start and
                                                        // length both come from table entries 89 and 488
                                                        // instead of a fixed start, and the result is
                                                        // pushed.
                                                        case -9:
                                                            {
                                                                stream.intArg = 1;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                Object caller = stream.objectValue;
                                                                Object value;
                                                                try {
                                                                    byte[] tableCopy = ECUtil.byteTable;
                                                                    short ownerStart = (short) tableCopy[89];
                                                                    short ownerLength = (short) tableCopy[488];
                                                                    Object[] ownerOut = new Object[1];
                                                                    decodeBytes(ownerStart, ownerLength, (byte) (ownerLength | 0x2c), ownerOut);
                                                                    Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                    short nameLength = (short) tableCopy[74];
                                                                    Object[] nameOut = new Object[1];
                                                                    decodeBytes((short) 430, nameLength, (byte) 59, nameOut);
                                                                    value = ownerClass.getMethod((String) nameOut[0], null)
                                                                            .invoke(caller, null);
                                                                } catch (Throwable invocationError) {
                                                                    Throwable cause = invocationError.getCause();
                                                                    if (cause != null) {
                                                                        throw cause;
                                                                    }
                                                                    throw invocationError;
                                                                }
                                                                stream.objectResult = value;
                                                                break;
                                                            }
                                                        case -8:
                                                            pc = 55;
                                                            continue;
                                                        // Reads a Curve and pushes its ECParameterSpec
                                                        // directly, without reflection.
                                                        case -7:
                                                            {
                                                                stream.intArg = 1;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                stream.objectResult = ((Curve) stream.objectValue)
                                                                        .toParameterSpec();
                                                                break;
                                                            }
                                                        // Reads one argument and passes it to a static
                                                        // method on the class decoded at offset 640 with
                                                        // length table[693]. The method name is at offset
                                                        // 755, as in generateSharedSecret's -6.
                                                        case -6:
                                                            {
                                                                stream.intArg = 1;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                Object argument = stream.objectValue;
                                                                Object value;
                                                                try {
                                                                    Object[] callArgs = {argument};
                                                                    byte[] tableCopy = ECUtil.byteTable;
                                                                    short ownerLength = (short) tableCopy[693];
                                                                    Object[] ownerOut = new Object[1];
                                                                    decodeBytes((short) 640, ownerLength, typeSeed, ownerOut);
                                                                    Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                    short nameLength = (short) tableCopy[9];
                                                                    Object[] nameOut = new Object[1];
                                                                    decodeBytes((short) 755, nameLength, (byte) (nameLength | 0x31), nameOut);
                                                                    String methodName = (String) nameOut[0];
                                                                    short paramLength = (short) tableCopy[688];
                                                                    Class[] paramTypes = new Class[1];
                                                                    Object[] paramOut = new Object[1];
                                                                    decodeBytes(typeStart, paramLength, typeSeed, paramOut);
                                                                    paramTypes[0] = Class.forName((String) paramOut[0]);
                                                                    value = ownerClass.getMethod(methodName, paramTypes).invoke(null, callArgs);
                                                                } catch (Throwable invocationError) {
                                                                    Throwable cause = invocationError.getCause();
                                                                    if (cause != null) {
                                                                        throw cause;
                                                                    }
                                                                    throw invocationError;
                                                                }
                                                                stream.objectResult = value;
                                                                break;
                                                            }
                                                        // Reads one receiver and calls the no-argument
                                                        // method named at offset 672 within the class
                                                        // decoded at typeStart, as in generateSharedSecret's
                                                        // -5.
                                                        case -5:
                                                            {
                                                                stream.intArg = 1;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                Object caller = stream.objectValue;
                                                                Object value;
                                                                try {
                                                                    byte[] tableCopy = ECUtil.byteTable;
                                                                    short ownerLength = (short) tableCopy[688];
                                                                    Object[] ownerOut = new Object[1];
                                                                    decodeBytes(typeStart, ownerLength, typeSeed, ownerOut);
                                                                    Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                    short nameLength = (short) tableCopy[66];
                                                                    Object[] nameOut = new Object[1];
                                                                    decodeBytes((short) 672, nameLength, (byte) (nameLength | 0x38), nameOut);
                                                                    value = ownerClass.getMethod((String) nameOut[0], null)
                                                                            .invoke(caller, null);
                                                                } catch (Throwable invocationError) {
                                                                    Throwable cause = invocationError.getCause();
                                                                    if (cause != null) {
                                                                        throw cause;
                                                                    }
                                                                    throw invocationError;
                                                                }
                                                                stream.objectResult = value;
                                                                break;
                                                            }
                                                        // Reads operands in the order codes, offset, chars,
                                                        // bytesText for decodePrimary, and pushes the
                                                        // result.
                                                        case -4:
                                                            {
                                                                stream.intArg = 4;
                                                                stream.step(2);
                                                                stream.step(7);
                                                                int[] codes = (int[]) stream.objectValue;
                                                                stream.step(3);
                                                                int offset = stream.intValue;
                                                                stream.step(7);
                                                                String chars = (String) stream.objectValue;
                                                                stream.step(7);
                                                                String bytesText = (String) stream.objectValue;
                                                                Object[] out = new Object[1];
                                                                decodePrimary(codes, offset, chars,
                                                                        bytesText, out);
                                                                stream.objectResult = (String) out[0];
                                                                break;
                                                            }
                                                        case -3:
                                                            stream.objectResult = "";
                                                            break;
                                                        // Like -14, but the owner is decoded at offset 394
                                                        // and the name at 555. The Integer result goes back
                                                        // through opcode 4.
                                                        case -2:
                                                            {
                                                                stream.intArg = 1;
                                                                stream.step(2);
                                                                stream.step(3);
                                                                int argument = stream.intValue;
                                                                int result;
                                                                try {
                                                                    Object[] callArgs = {argument};
                                                                    byte[] tableCopy = ECUtil.byteTable;
                                                                    short ownerLength = (short) tableCopy[6];
                                                                    byte ownerSeed = (byte) tableCopy[404];
                                                                    Object[] ownerOut = new Object[1];
                                                                    decodeBytes((short) 394, ownerLength, ownerSeed, ownerOut);
                                                                    Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                    short nameLength = (short) tableCopy[465];
                                                                    Object[] nameOut = new Object[1];
                                                                    decodeBytes((short) 555, nameLength, (byte) 66, nameOut);
                                                                    result = (Integer) ownerClass.getMethod((String) nameOut[0],
                                                                            int.class).invoke(null, callArgs);
                                                                } catch (Throwable invocationError) {
                                                                    Throwable cause = invocationError.getCause();
                                                                    if (cause != null) {
                                                                        throw cause;
                                                                    }
                                                                    throw invocationError;
                                                                }
                                                                stream.intArg = result;
                                                                stream.step(4);
                                                                break advance;
                                                            }
                                                        case -1:
                                                            pc = 47;
                                                            continue;
                                                        // Unlisted or non-negative codes advance to nextPc.
                                                        default:
                                                            break advance;
                                                    }
                                                    // A plain break from the switch lands here, and the
                                                    // objectResult set by the case is pushed with opcode
                                                    // 5.
                                                    stream.step(5);
                                                    break advance;
                                                }
                                                // Target of pushValue for -20 and -19. A failure
                                                // while pushing is routed through callFailed to the
                                                // handler.
                                                try {
                                                    stream.step(5);
                                                    break advance;
                                                } catch (Throwable t) {
                                                    failure = t;
                                                    break callFailed;
                                                }
                                            } catch (Throwable t) {
                                                failure = t;
                                                break handleInner;
                                            }
                                        }
                                        // Two-argument call for -21. The owner length is
                                        // byteTableMask & 0x60 = 185 & 96 = 32, with seed 32 |
                                        // 0x1e = 62. The name starts at 185 | 0x244 = 765, and the
                                        // two parameter types come from offsets 600 and 465. The
                                        // return value is dropped and nothing is pushed.
                                        try {
                                            Object[] callArgs = new Object[2];
                                            callArgs[1] = secondArg;
                                            callArgs[0] = firstArg;
                                            byte[] tableCopy = ECUtil.byteTable;
                                            short ownerStart = (short) tableCopy[518];
                                            int mask = ECUtil.byteTableMask;
                                            short ownerLength = (short) (mask & 0x60);
                                            Object[] ownerOut = new Object[1];
                                            decodeBytes(ownerStart, ownerLength, (byte) (ownerLength | 0x1e), ownerOut);
                                            Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                            short nameLength = (short) tableCopy[68];
                                            Object[] nameOut = new Object[1];
                                            decodeBytes((short) (mask | 0x244), nameLength, (byte) (nameLength | 0x34), nameOut);
                                            String methodName = (String) nameOut[0];
                                            short firstTypeLength = (short) tableCopy[44];
                                            Class[] paramTypes = new Class[2];
                                            Object[] firstTypeOut = new Object[1];
                                            decodeBytes((short) 600, firstTypeLength, (byte) (firstTypeLength | 0x16), firstTypeOut);
                                            paramTypes[0] = Class.forName((String) firstTypeOut[0]);
                                            short secondTypeLength = (short) tableCopy[715];
                                            Object[] secondTypeOut = new Object[1];
                                            decodeBytes((short) 465, secondTypeLength, typeSeed, secondTypeOut);
                                            paramTypes[1] = Class.forName((String) secondTypeOut[0]);
                                            ownerClass.getMethod(methodName, paramTypes).invoke(target, callArgs);
                                            break advance;
                                        } catch (Throwable invocationError) {
                                            try {
                                                Throwable cause = invocationError.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw invocationError;
                                            } catch (Throwable unwrapped) {
                                                // Falling out of this catch reaches break handle
                                                // with failure set.
                                                failure = unwrapped;
                                            }
                                        }
                                    }
                                    break handle;
                                }
                                // Target of -22. One receiver is read, and a no-argument method is
                                // resolved on the owner of length 32 with its name at
                                // separatorStart. Its result is pushed by the step that follows
                                // pushResult.
                                Object receiver;
                                try {
                                    stream.intArg = 1;
                                    stream.step(2);
                                    stream.step(7);
                                    receiver = stream.objectValue;
                                } catch (Throwable t) {
                                    failure = t;
                                    break handle;
                                }
                                Object value;
                                try {
                                    byte[] tableCopy = ECUtil.byteTable;
                                    short ownerStart = (short) tableCopy[518];
                                    short ownerLength = (short) (ECUtil.byteTableMask & 0x60);
                                    Object[] ownerOut = new Object[1];
                                    decodeBytes(ownerStart, ownerLength, (byte) (ownerLength | 0x1e), ownerOut);
                                    Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                    short nameLength = (short) tableCopy[430];
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(separatorStart, nameLength, (byte) 59, nameOut);
                                    value = ownerClass.getMethod((String) nameOut[0], null).invoke(receiver, null);
                                } catch (Throwable invocationError) {
                                    try {
                                        Throwable cause = invocationError.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw invocationError;
                                    } catch (Throwable unwrapped) {
                                        failure = unwrapped;
                                        break handleInner;
                                    }
                                }
                                try {
                                    stream.objectResult = value;
                                } catch (Throwable t) {
                                    failure = t;
                                    break handleInner;
                                }
                            }
                            try {
                                stream.step(5);
                            } catch (Throwable t) {
                                failure = t;
                                break handleInner;
                            }
                        }
                        try {
                            pc = nextPc;
                            continue;
                        } catch (Throwable t) {
                            failure = t;
                        }
                    }
                }
                // Handler: the class named at offset 494 is decoded again for each test. Matching
                // failures with nextPc in 1..24, 24..42 or 78..94 resume at 42. nextPc in 24..38
                // resumes at 13 for any type, and that test runs first. Anything else is rethrown.
                // For example, a matching failure at nextPc 30 goes to 13, at 40 goes to 42, and
                // at 50 is rethrown.
                short handlerStart = (short) 494;
                short handlerLength = (short) 37;
                Object[] firstCheck = new Object[1];
                decodeBytes(handlerStart, handlerLength, typeSeed, firstCheck);
                boolean matches = Class.forName((String) firstCheck[0]).isInstance(failure);
                pc = 42;
                if (!matches || nextPc < 1 || nextPc > 13) {
                    Object[] secondCheck = new Object[1];
                    decodeBytes(handlerStart, handlerLength, typeSeed, secondCheck);
                    if (!Class.forName((String) secondCheck[0]).isInstance(failure) || nextPc < 13 || nextPc > 19) {
                        Object[] thirdCheck = new Object[1];
                        decodeBytes(handlerStart, handlerLength, typeSeed, thirdCheck);
                        if (!Class.forName((String) thirdCheck[0]).isInstance(failure) || nextPc < 19 || nextPc > 22) {
                            Object[] fourthCheck = new Object[1];
                            decodeBytes(handlerStart, handlerLength, typeSeed, fourthCheck);
                            if (!Class.forName((String) fourthCheck[0]).isInstance(failure) || nextPc < 22 || nextPc > 24) {
                                if (nextPc >= 24 && nextPc <= 38) {
                                    pc = 13;
                                } else {
                                    Object[] fifthCheck = new Object[1];
                                    decodeBytes(handlerStart, handlerLength, typeSeed, fifthCheck);
                                    if (!Class.forName((String) fifthCheck[0]).isInstance(failure) || nextPc < 24 || nextPc > 42) {
                                        Object[] sixthCheck = new Object[1];
                                        decodeBytes(handlerStart, handlerLength, typeSeed, sixthCheck);
                                        if (!Class.forName((String) sixthCheck[0]).isInstance(failure) || nextPc < 78 || nextPc > 94) {
                                            throw failure;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The caught throwable is handed to the machine through objectResult and opcode 43
                // before the loop continues at the chosen pc.
                stream.objectResult = failure;
                stream.step(43);
            }
        } catch (Throwable thrown) {
            // Checked and unchecked throwables alike leave through sneakyThrow unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies 971 bytes from the ISO-8859-1 encoding of the embedded text into a new array, then
     * sets byteTableMask to 185. System.arraycopy throws IndexOutOfBoundsException when the source
     * holds fewer than 971 bytes, and that error is rethrown unchecked.
     */
    public static void initByteTable() {
        try {
            byte[] bytes = new byte[971];
            System.arraycopy(""
                    .getBytes("ISO-8859-1"), 0, bytes, 0, 971);
            // byteTable is assigned only after the copy completes, so this call never publishes a
            // partly filled array.
            byteTable = bytes;
            byteTableMask = 185;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the state decodeSecondary reads. Both flags are true, so decodeSecondary takes its byte
     * path, which it tests first, and a repeat call restores the same values.
     */
    public static void initSecondaryTable() {
        secondaryKey = -386062147;
        secondaryUsesChars = true;
        secondaryUsesBytes = true;
        secondaryAlphabet = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
