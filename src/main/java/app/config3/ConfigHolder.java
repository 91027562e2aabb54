/*
 * Holds one process-wide PaymentMethodLauncher, created when the class first loads.
 */
package app.config3;

import app.components.PaymentMethodLauncher;

public abstract class ConfigHolder {
    public static final PaymentMethodLauncher INSTANCE = new PaymentMethodLauncher();
}
