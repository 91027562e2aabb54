/*
 * Mutable holder for a single boolean flag, false until set.
 */
package app.flag;

public final class ToggleState {
    public boolean enabled;
}
