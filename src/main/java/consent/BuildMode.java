/*
 * Five log-style levels, in order from TRACE to ERROR.
 */
package consent;

public enum BuildMode { TRACE, DEBUG, INFO, WARN, ERROR }
