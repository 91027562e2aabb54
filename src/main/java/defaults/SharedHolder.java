package defaults;

import app.subscription.manage.SwitchLambda;

import modules.ModuleBuilder;

public abstract class SharedHolder {
  public static final ModuleBuilder DEFAULTS;

  static {
    // Runs once at class initialization, so DEFAULTS is fully configured before first access.
    SwitchLambda define = new SwitchLambda(8);
    ModuleBuilder moduleBuilder = new ModuleBuilder();
    define.invoke(moduleBuilder);
    DEFAULTS = moduleBuilder;
  }
}
