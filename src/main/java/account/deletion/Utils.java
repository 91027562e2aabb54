/*
 * Static helpers that shorten repeated call sequences: string and StringBuilder joins, map
 * insertions that wrap arguments in entry objects, small arithmetic, hash steps, and a few
 * composition and exception helpers. The class holds no fields. Each helper works only on its
 * arguments and returns a value, or changes the builder, map or composer it was given.
 */
package account.deletion;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.internal.measurement.E1_2;
import com.valranor.android.shared.common.domain.model.Price;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.KotlinNothingValueException;
import kotlin.NoWhenBranchMatchedException;

import coroutines.CoroutineRunner;
import entries.NavItem;
import entries.RequestEntry;
import errors.Errors;
import foundation.SpacerComposable;
import mapping.DefaultEntry;
import navigation.Destination;
import app.runtime.state.Composer;
import app.pagecache.ModifierCompanion;

public abstract class Utils {

    /**
     * Builds a modifier from companion and the value CoroutineRunner.run gives for size and
     * composer, then emits the spacer into spacerComposer, which need not be the same composer.
     */
    public static void emitSpacer(int size, Composer composer, ModifierCompanion companion, Composer spacerComposer) {
        SpacerComposable.emit(spacerComposer,
                androidx.compose.foundation.layout.c_2.f(companion, CoroutineRunner.run(size, composer)));
    }

    /**
     * A key already present is overwritten, so its previous entry is lost.
     */
    public static void putRequestEntry(int code, String value, HashMap map, String key) {
        map.put(key, new RequestEntry(code, value));
    }

    /**
     * Booleans are written as text. Appending true, ", ", false, ")" adds "true, false)" after
     * whatever the builder already held.
     */
    public static void appendFlags(StringBuilder builder, boolean first, String separator, boolean second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }

    /**
     * Every destination gets a DefaultEntry built with 18, and a repeated destination replaces its
     * earlier entry.
     */
    public static void putDefaultEntry(HashMap map, Destination destination) {
        map.put(destination, new DefaultEntry(18));
    }

    /**
     * Value 5, origin 2, scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * Plain int addition that wraps on overflow: Integer.MAX_VALUE + 1 + 0 + 0 yields
     * Integer.MIN_VALUE.
     */
    public static int sum(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    /**
     * One rolling-hash step: a hash of 7 with seed 3 and multiplier 31 gives 310, and overflow
     * wraps silently. A null value throws when hashCode is called.
     */
    public static int combineMeasurementHash(E1_2 value, int seed, int multiplier) {
        return (value.hashCode() + seed) * multiplier;
    }

    /**
     * Same step as the measurement variant; price 10, seed 0, multiplier 31 gives 310.
     */
    public static int combinePriceHash(Price price, int seed, int multiplier) {
        return (price.hashCode() + seed) * multiplier;
    }

    /**
     * Wraps prefix in a fresh builder and passes it, with the other arguments, to the
     * com.braze.managers helper, returning whatever SharedPreferences it produces.
     */
    public static SharedPreferences getBrazePreferences(String prefix, Context context, String first, String second, int mode) {
        return com.braze.managers.c_2.a(context, first, second, new StringBuilder(prefix), mode);
    }

    /**
     * offset counts back from the end: 1 gives the last element and list.size() the first. An
     * offset of 0 or above the size throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, ArrayList list) {
        return list.get(list.size() - offset);
    }

    /**
     * The prefix comes first despite the parameter order: (42, "id=") gives "id=42".
     */
    public static String withInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Appends the Uri's toString, or "null" when uri is null.
     */
    public static String withUri(Uri uri, String prefix) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    /**
     * ("size ", 3, "x", 4) gives "size 3x4".
     */
    public static String joinTwoInts(String prefix, int first, String separator, int second) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String withLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Changes the caller's builder before returning its text, so a later append continues after
     * the suffix.
     */
    public static String appendLongAndBuild(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Leaves builder unchanged. The Object cast selects append(Object), which copies the builder's
     * current text after prefix.
     */
    public static String prefixBuilder(StringBuilder builder, String prefix) {
        return new StringBuilder(prefix).append((Object) builder).toString();
    }

    /**
     * Like appendLongAndBuild, this extends the caller's builder rather than a copy.
     */
    public static String appendThreeAndBuild(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * The boolean is written as "true" or "false" into the caller's builder.
     */
    public static String appendBooleanAndBuild(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; (5, "[", "]") holds
     * "[5]".
     */
    public static StringBuilder builderWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOf(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder builderOfTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * value lands between prefix and suffix even though it is the last parameter.
     */
    public static StringBuilder builderWithLong(String prefix, String suffix, long value) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOfThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder builderOfFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static ArrayList newList() {
        new ArrayList<>();
        return new ArrayList<>();
    }

    /**
     * Runs Errors.fail with message first, then returns the exception rather than throwing it, so
     * the caller must throw it.
     */
    public static KotlinNothingValueException nothingValueError(String message) {
        Errors.fail(message);
        return new KotlinNothingValueException();
    }

    /**
     * Records key and then flag on the composer before returning the exception, which the caller
     * must throw itself.
     */
    public static NoWhenBranchMatchedException noWhenBranch(Composer composer, int key, boolean flag) {
        composer.recordKey(key);
        composer.recordFlag(flag);
        return new NoWhenBranchMatchedException();
    }

    /**
     * Stores a NavItem of first, second and destination under key, replacing any item already
     * there. HashMap also allows a null key.
     */
    public static void putNavItem(int first, int second, Destination destination, HashMap map, Integer key) {
        map.put(key, new NavItem(first, second, destination));
    }
}
