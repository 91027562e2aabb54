/*
 * Enumerates five connection states: RAW, CONNECTING, OPEN, CLOSED and SHUTDOWN.
 */
package app.dispatch2;

public enum ConnectionState {
    RAW,
    CONNECTING,
    OPEN,
    CLOSED,
    SHUTDOWN
}
