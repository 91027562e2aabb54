/*
 * Checked exception whose only payload is the conflict description, passed through as its message.
 */
package reflect.types;

public final class ConflictException extends Exception {
    public ConflictException(String conflict) {
        super(conflict);
    }
}
