/*
 * Lists the three states that a SyncService keeps in its atomic state field.
 */
package app.kronos;

public enum SyncState {
    IDLE,
    SYNCING,
    STOPPED
}
