/*
 * Holds one public mutable boolean flag, which starts out false.
 */
package app.flags3;

public final class FlagHolder {

    public boolean enabled = false;
}
