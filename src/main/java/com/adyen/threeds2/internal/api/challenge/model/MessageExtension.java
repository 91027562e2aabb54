/*
 * Holds one 3-D Secure message extension (name, id, criticality flag and a data object) read from
 * challenge JSON, and can write it back out with toJson. fromList walks a JSON array and passes
 * each object entry to the private constructor, which checks the fields in order and throws
 * ThreeDS2ChallengeException on the first bad one. The text of each such exception comes from
 * decrypt. The static counters flowCounter and flowState are shared by every instance and are
 * updated by most methods.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import atd.cipher.CipherState;

import com.adyen.threeds2.ChallengeResult;
import com.adyen.threeds2.InitializeResultKt;
import com.adyen.threeds2.internal.api.JsonExtensionsKt;
import com.adyen.threeds2.internal.api.JsonObjectExtensionsKt;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.result.MessageField;
import com.adyen.threeds2.internal.result.Result;
import com.adyen.threeds2.internal.result.ResultCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tn.e_2;
import tn.k;
import tn.w_2;

final class MessageExtension {

    /**
     * Inclusive bound measured in chars: a 64-char name passes, while a 65-char name makes the
     * constructor throw MESSAGE_FIELD_TOO_LONG tagged with the name field.
     */
    private static final int MAX_NAME_LENGTH = 64;

    private static final int MAX_ID_LENGTH = 64;

    /**
     * Compared against the length of the data object's toString form, so the limit covers the
     * whole serialized object rather than a count of keys.
     */
    private static final int MAX_DATA_LENGTH = 8059;

    /**
     * All four counters are static and shared. decryptState and decryptCounter change only inside
     * decrypt; flowCounter and flowState change in the other methods. Each is reduced % 128 from
     * non-negative sums, so it stays in 0..127.
     */
    private static int decryptState;
    private static int decryptCounter = 1;
    private static long decryptKey;
    private static int flowCounter = 1;
    private static int flowState;
    private String name;
    private String id;
    /**
     * The JSON constructor only completes when this is false; the public constructor sets it to
     * false directly.
     */
    private boolean criticality;
    private w_2 data;

    static {
        // The static initializer runs before any instance exists, so the key is already set when a
        // constructor error path calls decrypt.
        initDecryptKey();
        Color.argb(0, 0, 0, 0);
        TextUtils.indexOf("", "", 0, 0);
        TextUtils.indexOf("", '0', 0, 0);
        int step = flowCounter + 71;
        flowState = step % 128;
        if (step % 2 != 0) {
            int trap = 29 / 0;
        }
    }

    public MessageExtension(String name, String id, w_2 data) {
        this.name = name;
        this.id = id;
        criticality = false;
        this.data = data;
    }

    /**
     * Ignores all three key arguments and returns the name of args[0], which must be a
     * MessageExtension or the cast throws ClassCastException.
     */
    public static Object dispatch(Object[] args, int keyA, int keyB, int keyC) {
        return getNameFromArgs(args);
    }

    private static Object getNameFromArgs(Object[] args) {
        MessageExtension extension = (MessageExtension) args[0];
        int step = flowState + 25;
        flowCounter = step % 128;
        int parity = step % 2;
        String value = extension.name;
        if (parity == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Builds one extension per entry that converts to a JSON object. Entries whose conversion
     * result isn't Result.Success are skipped silently. An object that fails validation ends the
     * whole call with the constructor's exception, and no partial list is returned. An empty array
     * gives an empty list.
     */
    public static List<MessageExtension> fromList(e_2 jsonArray) {
        ArrayList<MessageExtension> messageExtensions = new ArrayList<>();
        int index = 0;
        while (index < jsonArray.a.size()) {
            Result<w_2> result = JsonObjectExtensionsKt.asJsonObject((k) jsonArray.a.get(index), MessageField.NONE);
            if (result instanceof Result.Success) {
                messageExtensions.add(new MessageExtension((w_2) ((Result.Success) result).getValue()));
            }
            index++;
            flowState = (flowCounter + 17) % 128;
        }
        int step = flowCounter + 91;
        flowState = step % 128;
        if (step % 2 != 0) {
            int trap = 32 / 0;
        }
        return messageExtensions;
    }

    public final String getId() {
        int step = flowState + 115;
        int next = step % 128;
        flowCounter = next;
        if (step % 2 == 0) {
            throw null;
        }
        String value = id;
        next += 89;
        flowState = next % 128;
        if (next % 2 != 0) {
            int trap = 44 / 0;
        }
        return value;
    }

    /**
     * Goes through dispatch, which reads the name field; the key values passed here have no effect
     * on the result.
     */
    public final String getName() {
        return (String) dispatch(new Object[]{this}, 500102484, -500102484, System.identityHashCode(this));
    }

    /**
     * Checks run in a fixed order (name length, id length, criticality, data size) and stop at the
     * first failure. For example, an over-long name is reported even if the id is also too long.
     * Fields are assigned before each check, but the object never escapes when the constructor
     * throws.
     */
    private MessageExtension(w_2 json) {
        try {
            MessageField nameField = MessageField.MESSAGE_EXTENSION_NAME;
            if ((name = (String) JsonObjectExtensionsKt.getString(json, nameField).getOrThrow()).length()
                    <= MAX_NAME_LENGTH) {
                MessageField idField = MessageField.MESSAGE_EXTENSION_ID;
                if ((id = (String) JsonObjectExtensionsKt.getString(json, idField).getOrThrow()).length()
                        <= MAX_ID_LENGTH) {
                    // A critical extension is rejected whatever its data: when the indicator is
                    // true, the exception carries MESSAGE_EXTENSION_MISSING and
                    // MESSAGE_EXTENSION_IS_CRITICAL and names no field.
                    if (!(criticality = (Boolean) JsonObjectExtensionsKt.getBoolean(json,
                            MessageField.MESSAGE_EXTENSION_CRITICALITY_INDICATOR).getOrThrow())) {
                        MessageField dataField = MessageField.MESSAGE_EXTENSION_DATA;
                        // data is assigned before its size is tested; a data object whose toString
                        // is 8060 chars long falls through and is reported against the data field.
                        if ((data = (w_2) JsonObjectExtensionsKt.getJsonObject(json, dataField)
                                .getOrThrow()).toString().length() <= MAX_DATA_LENGTH) {
                            return;
                        }
                        int decryptOffset = ExpandableListView.getPackedPositionGroup(0L);
                        Object[] decrypted = new Object[1];
                        decrypt("",
                                decryptOffset, decrypted);
                        // decrypt hands its string back through the one-slot array; intern returns
                        // the canonical String instance for that text.
                        String message = ((String) decrypted[0]).intern();
                        ErrorType type = ErrorType.DATA_ELEMENT_INVALID_FORMAT;
                        ResultCode code = ResultCode.MESSAGE_FIELD_TOO_LONG;
                        throw new ThreeDS2ChallengeException(message, type, code, dataField);
                    }
                    int decryptOffset = -1 - TextUtils.lastIndexOf("", '0', 0);
                    Object[] decrypted = new Object[1];
                    decrypt("",
                            decryptOffset, decrypted);
                    String message = ((String) decrypted[0]).intern();
                    ErrorType type = ErrorType.MESSAGE_EXTENSION_MISSING;
                    ResultCode code = ResultCode.MESSAGE_EXTENSION_IS_CRITICAL;
                    throw new ThreeDS2ChallengeException(message, type, code);
                }
                int decryptOffset = android.os.Process.myTid() >> 22;
                Object[] decrypted = new Object[1];
                decrypt("",
                        decryptOffset, decrypted);
                String message = ((String) decrypted[0]).intern();
                ErrorType type = ErrorType.DATA_ELEMENT_INVALID_FORMAT;
                ResultCode code = ResultCode.MESSAGE_FIELD_TOO_LONG;
                throw new ThreeDS2ChallengeException(message, type, code, idField);
            }
            float minVolume = AudioTrack.getMinVolume();
            int decryptOffset = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
            Object[] decrypted = new Object[1];
            decrypt("",
                    decryptOffset, decrypted);
            String message = ((String) decrypted[0]).intern();
            ErrorType type = ErrorType.DATA_ELEMENT_INVALID_FORMAT;
            ResultCode code = ResultCode.MESSAGE_FIELD_TOO_LONG;
            throw new ThreeDS2ChallengeException(message, type, code, nameField);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the version from inside the data object, not from the extension's top level. Returns
     * null when data is null (for example after clear) or when the lookup result is not
     * Result.Success.
     */
    public final String getVersion() {
        int step = flowState + 57;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            w_2 data = this.data;
            int trap = 27 / 0;
            if (data == null) {
                return null;
            }
        } else if (this.data == null) {
            return null;
        }
        Result<String> version = JsonObjectExtensionsKt.getString(this.data,
                MessageField.MESSAGE_EXTENSION_VERSION);
        if (version instanceof Result.Success) {
            String value = (String) ((Result.Success) version).getValue();
            flowCounter = (flowState + 11) % 128;
            return value;
        }
        int next = flowCounter + 55;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    // Decodes an obfuscated string; the result is written to out[0].
    private static void decrypt(String encoded, int offset, Object[] out) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        CipherState state = new CipherState();
        // The stored key is XORed with a fixed mask before prepare. The loop below treats indexes
        // 0 to 3 of the returned array as a four-char prefix ahead of the payload.
        char[] decoded = CipherState.prepare(decryptKey ^ 0x1e22cd2f140bc253L, chars, offset);
        state.index = 4;
        decryptState = (decryptCounter + 15) % 128;
        while (true) {
            int index = state.index;
            if (index >= decoded.length) {
                break;
            }
            decryptCounter = (decryptState + 95) % 128;
            int position = state.position = index - 4;
            // Each payload char is XORed with a prefix char chosen cyclically by index % 4 (index
            // 5 uses decoded[1]). The result then goes to decryptChar with its zero-based payload
            // position, and advanceCipher updates state before the next pass reads state.index.
            decoded[index] = ChallengeResult.Cancelled.decryptChar(decoded[index] ^ decoded[index % 4], position,
                    decryptKey);
            InitializeResultKt.advanceCipher(state, state);
        }
        // Drops the four-char prefix, so a four-char array yields an empty string.
        String text = new String(decoded, 4, decoded.length - 4);
        int step = decryptCounter + 103;
        decryptState = step % 128;
        if (step % 2 != 0) {
            int trap = 50 / 0;
            out[0] = text;
            return;
        }
        out[0] = text;
    }

    public static void initDecryptKey() {
        // The key decrypt combines with its mask; calling this again only resets the same value.
        decryptKey = 254788429054016197L;
    }

    /**
     * Wraps message extension data into a Json object.
     *
     * @return The message extension data represented in a Json object.
     */
    public final JSONObject toJson() throws JSONException {
        // Uses the same MessageField identifiers the JSON constructor reads. After clear, name and
        // id are null, and org.json's put with a null value removes the key instead of storing
        // null.
        JSONObject object = new JSONObject();
        object.put(MessageField.MESSAGE_EXTENSION_NAME.getIdentifier(), name);
        object.put(MessageField.MESSAGE_EXTENSION_ID.getIdentifier(), id);
        object.put(MessageField.MESSAGE_EXTENSION_CRITICALITY_INDICATOR.getIdentifier(), criticality);
        object.put(MessageField.MESSAGE_EXTENSION_DATA.getIdentifier(),
                JsonExtensionsKt.toJSONObject(data));
        flowCounter = (flowState + 93) % 128;
        return object;
    }

    /**
     * Clear object from sensitive data.
     */
    public final void clear() {
        // Nulls name, id and data, after which getVersion returns null. criticality is set to a
        // boolean chosen by the parity of the shared counter.
        int counter = flowCounter;
        int step = counter + 27;
        flowState = step % 128;
        boolean clearedCriticality;
        if (step % 2 != 0) {
            name = null;
            id = null;
            clearedCriticality = true;
        } else {
            name = null;
            id = null;
            clearedCriticality = false;
        }
        criticality = clearedCriticality;
        data = null;
        counter += 61;
        flowState = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by this extension
     * and by toJson.
     */
    public final w_2 getData() {
        int counter = flowCounter;
        w_2 data = this.data;
        int step = counter + 61;
        flowState = step % 128;
        if (step % 2 != 0) {
            int trap = 2 / 0;
        }
        return data;
    }

    /**
     * The cast to the type parameter is unchecked at run time, so any Throwable, checked or not,
     * is thrown unchanged and no RuntimeException is ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
