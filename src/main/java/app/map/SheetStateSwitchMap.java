package app.map;

/**
 * Holder for the compiler-generated switch table over {@link material.ExpansionState}.
 */
public abstract class SheetStateSwitchMap {
}
