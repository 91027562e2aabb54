/*
 * Parcelable sub-interface that gives implementers the shared NULL string constant.
 */
package parcel;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface SafeParcelable extends Parcelable {
  @NonNull String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
