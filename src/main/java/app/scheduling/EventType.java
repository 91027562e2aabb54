/*
 * An enum of four event kinds with one shared static TypeCompanion.
 */
package app.scheduling;

public enum EventType {
  ACTION,
  RESOURCE,
  ERROR,
  LONG_TASK;

  public static final TypeCompanion Companion = new TypeCompanion();
}
