/*
 * A stateless singleton options object. Its equals compares no fields: after the type check it
 * only calls areEqual(null, null), so the result is the same for any two DefaultAuthOptions.
 */
package auth.identity;

import options.Keyed;

import options.Validator;

import common.Preconditions;

import java.util.Arrays;

public final class DefaultAuthOptions implements Keyed, Validator {
  public static final DefaultAuthOptions instance = new DefaultAuthOptions();

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof DefaultAuthOptions)) {
      return false;
    }
    if (Preconditions.areEqual(null, null)
        && Preconditions.areEqual(null, null)
        && Preconditions.areEqual(null, null)
        && Preconditions.areEqual(null, null)
        && Preconditions.areEqual(null, null)) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash comes from a fixed array of FALSE and null entries, so every instance has the same
    // hash.
    Boolean bool = Boolean.FALSE;
    return Arrays.hashCode(
        new Object[] {
          bool, bool, null, bool, bool, null, null, null, null,
        });
  }
}
