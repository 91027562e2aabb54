/*
 * An enum of four status values that also implements ReasonCode.
 */
package app.scheduling;

public enum ResourceStatus implements ReasonCode {
  NO_RESOURCES,
  NO_INITIAL_RESOURCES,
  NOT_SETTLED_YET,
  UNKNOWN;
}
