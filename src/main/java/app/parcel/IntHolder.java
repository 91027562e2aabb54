/*
 * Parcelable holding one int count, compared and hashed by that value and written as a 4-byte
 * field 1.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class IntHolder extends ParcelBase {
    /**
     * Reading goes through IndexedValueCreator with index 7.
     */
    public final static Parcelable.Creator<IntHolder>
        CREATOR = new IndexedValueCreator(7);
    
    public int count;
    public IntHolder() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof IntHolder) {
            IntHolder r = (IntHolder) obj;
            if(!EqualityHelper.equal(count, r.count)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The boxed Integer hashes to its own value, so the result is 31 + count: count 5 gives
        // 36.
        return Arrays.hashCode(new Object[] { count });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // The declared size of 4 matches the single writeInt that follows.
        ParcelWriter
            .writeHeader(out, 1, 4);
        out.writeInt(count);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
