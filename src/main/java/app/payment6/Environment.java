/*
 * Two environments, with ordinals 0 and 1, which index the EnvironmentMapping table.
 */
package app.payment6;

public enum Environment {
    SANDBOX,
    PRODUCTION;

    Environment() {
    }
}
