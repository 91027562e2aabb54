/*
 * Base for SafeParcelable types; the final describeContents always returns 0.
 */
package parcel;

public abstract class AbstractParcelable implements SafeParcelable {
  @Override
  public final int describeContents() {
    return 0;
  }
}
