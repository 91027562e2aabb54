/*
 * An enum of four scheduling modes with no fields or methods.
 */
package app.scheduling;

public enum ScheduleMode {
  DISABLED,
  TIME_BASED_DEFAULT,
  TIME_BASED_CUSTOM,
  CUSTOM;
}
