/*
 * Base for ids that have a hex form; ZERO is the shared zero LongId.
 */
package uuid;

public abstract class Identifier {

    public static final LongId ZERO = LongId.of(0L);

    public abstract String toHex();

}
