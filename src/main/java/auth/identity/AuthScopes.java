/*
 * A static ScopeSet filled once at class load with the "profile" and "email" scopes.
 */
package auth.identity;

import signin.ScopeSet;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {
  public static final ScopeSet scopes = new ScopeSet(4);

  static {
    scopes.add(new Scope(1, "profile"));
    scopes.add(new Scope(1, "email"));
  }
}
