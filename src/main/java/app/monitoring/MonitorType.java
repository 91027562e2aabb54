/*
 * Lists three monitoring kinds; declaration order fixes each constant's ordinal.
 */
package app.monitoring;

public enum MonitorType {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
}
