/*
 * Two consent modes; ConsentModeMapping numbers them 1 and 2.
 */
package app.consent;

public enum ConsentMode {
    CONSENT,
    PREFERENCES
}
