/*
 * Parcelable wrapper for a byte array, compared and hashed by its contents and written as
 * byte-array field 1.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import base.ParcelBase;

public final class BytesValue extends ParcelBase {
    /**
     * Reading goes through IndexedValueCreator with index 3.
     */
    public final static Parcelable.Creator<BytesValue> CREATOR =
        new IndexedValueCreator(3);
    
    public byte[] bytes;
    public BytesValue() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof BytesValue) {
            BytesValue r = (BytesValue) obj;
            // Compared byte by byte, and two null arrays count as equal.
            if(!Arrays.equals(bytes, r.bytes)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The content hash is used, not the array's identity hash, so it agrees with the
        // element-wise equals.
        return Arrays.hashCode(new Object[] { Arrays.hashCode(bytes) });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // No writeHeader call comes before this, unlike the fixed-size int and long fields in the
        // other classes here.
        ParcelWriter
            .writeByteArray(out, 1, bytes);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
