/*
 * Builds one Koin Module when the class loads by handing a new Module to SwitchLambda(8).invoke,
 * then keeps it in DEFAULTS.
 */
package defaults;

import app.subscription.manage.SwitchLambda;

import org.koin.core.module.Module;

public abstract class SharedHolder {
  public static final Module DEFAULTS;

  static {
    SwitchLambda define = new SwitchLambda(8);
    Module moduleBuilder = new Module();
    define.invoke(moduleBuilder);
    DEFAULTS = moduleBuilder;
  }
}
