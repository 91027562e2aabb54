/*
 * Unchecked exception for schema errors, with an optional cause.
 */
package app.schema;

public final class SchemaException extends RuntimeException {
    public SchemaException(String str) {
        super(str);
    }

    public SchemaException(String str, Throwable th) {
        super(str, th);
    }
}
