/*
 * Parcelable pair of a byte array and a long timestamp, compared and hashed on both fields, with
 * the array compared by content. It is written as byte-array field 1 followed by an 8-byte long
 * field 2.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class TimedBytes extends ParcelBase {
    /**
     * Reading goes through IndexedParcelCreator with index 25.
     */
    public final static Parcelable.Creator<TimedBytes>
        CREATOR = new IndexedParcelCreator(25);
    
    public byte[] data;
    
    public long timestamp;
    public TimedBytes() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof TimedBytes) {
            TimedBytes r = (TimedBytes) obj;
            // The bytes are compared element by element; two null arrays count as equal.
            if(!Arrays.equals(data, r.data)) return false;
            if(!EqualityHelper.equal(timestamp, r.timestamp)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The array's content hash and the boxed timestamp are combined in the same order as the
        // equals checks.
        return Arrays.hashCode(new Object[] {
            Arrays.hashCode(data),
            timestamp });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        ParcelWriter
            .writeByteArray(out, 1, data);
        // The header for field 2 declares 8 bytes, matching the writeLong that follows.
        ParcelWriter
            .writeHeader(out, 2, 8);
        out.writeLong(timestamp);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
