/*
 * Parcelable holder of one long timestamp, compared and hashed by that value and written as an
 * 8-byte field 1.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class LongValue extends ParcelBase {
    /**
     * Reading goes through IndexedValueCreator with index 5.
     */
    public final static Parcelable.Creator<LongValue>
        CREATOR = new IndexedValueCreator(5);
    
    public long timestamp;
    public LongValue() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof LongValue) {
            LongValue r = (LongValue) obj;
            if(!EqualityHelper.equal(timestamp, r.timestamp)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // Long.hashCode folds the high and low 32 bits with XOR, and Arrays.hashCode adds 31:
        // timestamp 10 gives 41.
        return Arrays.hashCode(new Object[] { timestamp });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // The declared size of 8 matches the writeLong that follows; a size of 4 here would not
        // match the value written.
        ParcelWriter
            .writeHeader(out, 1, 8);
        out.writeLong(timestamp);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
