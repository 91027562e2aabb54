/*
 * An enum of five status values that also implements ReasonCode.
 */
package app.scheduling;

public enum ActionStatus implements ReasonCode {
  DISABLED,
  NO_ACTION,
  NO_ELIGIBLE_ACTION,
  NO_PREVIOUS_VIEW,
  UNKNOWN;
}
