package util

/**
 * String-building and integer-mixing helpers that the compiled code calls (R8 outlined
 * StringBuilder sequences and the obfuscator's modular arithmetic).
 */
object BitMixer {

    /** [prefix], the value, then [suffix]. */
    @JvmStatic
    fun wrap(prefix: String, suffix: String, value: Any?): String = prefix + value + suffix

    /**
     * Same as wrap: wrapValue("a", "b", 1) gives "a1b".
     */
    @JvmStatic
    fun wrapValue(prefix: String, suffix: String, value: Any?): String = wrap(prefix, suffix, value)

    /** The builder's text, then [separator] and [tail]. */
    @JvmStatic
    fun concat(builder: StringBuilder, separator: String, tail: Any?): String =
        builder.append(separator).append(tail).toString()

    /** [prefix], the value, then [suffix]. */
    @JvmStatic
    fun concat(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix

    /**
     * A null prefix or suffix can't reach here; the value is written in decimal, e.g.
     * describeInt(-3, "[", "]") gives "[-3]".
     */
    @JvmStatic
    fun describeInt(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

    @JvmStatic
    fun formatRange(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

    /**
     * A null text is appended as "null". The builder passed in is changed, not copied.
     */
    @JvmStatic
    fun joinWithChar(builder: StringBuilder, text: String?, char: Char): String =
        builder.append(text).append(char).toString()

    /**
     * Changes the caller's builder as well as returning its text.
     */
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Any?, close: String): String =
        builder.append(value).append(close).toString()

    /** Adds [part] to [ranges] and returns the index of the next part. */
    @JvmStatic
    fun appendRange(builder: StringBuilder, part: Any?, ranges: MutableList<Any?>, index: Int, step: Int): Int {
        // The part is added even when it is null.
        ranges.add(part)
        // No bounds check, e.g. index 4, step 2 gives 6 whatever the size of ranges.
        return index + step
    }

    @JvmStatic
    fun addPart(builder: StringBuilder, part: Any?, parts: MutableList<Any?>, index: Int, step: Int): Int =
        appendRange(builder, part, parts, index, step)

    /** The throwable held by a failed result, or an IllegalStateException naming the value. */
    @JvmStatic
    fun createException(value: Any?): Throwable = value as? Throwable ?: IllegalStateException(value.toString())

    /** (a - b - c) mod m: with b = ~y and c = 1 this is (a + y) mod m. */
    @JvmStatic
    fun differenceMod(a: Int, b: Int, c: Int, m: Int): Int = (a - b - c) % m

    /**
     * Same as differenceMod. With a = 5, y = 3 (b = ~3 = -4) and c = 1: (5 + 4 - 1) % m = 8 % m,
     * which is 5 + 3. Kotlin's % keeps the sign of a - b - c, and Int overflow wraps.
     */
    @JvmStatic
    fun combineMod(a: Int, b: Int, c: Int, m: Int): Int = differenceMod(a, b, c, m)

    /**
     * Another name for differenceMod; the result is identical for the same four arguments.
     */
    @JvmStatic
    fun mix(a: Int, b: Int, c: Int, m: Int): Int = differenceMod(a, b, c, m)

    /** (a + b * c) mod m. */
    @JvmStatic
    fun sumMod(a: Int, b: Int, c: Int, m: Int): Int = (a + b * c) % m
}
