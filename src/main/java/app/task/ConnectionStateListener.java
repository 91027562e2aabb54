/*
 * Callback interface that receives one boolean through onConnectionChanged.
 */
package app.task;

public interface ConnectionStateListener {
    void onConnectionChanged(boolean z);
}
