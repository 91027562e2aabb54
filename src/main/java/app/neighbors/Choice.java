package app.neighbors;

/**
 * One of two fixed instances.
 */
public final class Choice {
    /**
     * Compared by identity only, since the class defines no equals; only these two instances exist
     * outside the class.
     */
    public static final Choice FIRST = new Choice();
    public static final Choice SECOND = new Choice();
}
