/*
 * Enum with a single constant, MethodCalled.
 */
package app.sampling;

public enum MethodCallType {
    MethodCalled;

    MethodCallType() {
    }
}
