/*
 * Callback that takes no arguments and returns nothing, run for effect.
 */
package app.callbacks2;

public interface Task {
    void run();
}
