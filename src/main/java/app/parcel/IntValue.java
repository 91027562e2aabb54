/*
 * Parcelable holder of one mutable int, compared and hashed by that value and written as a 4-byte
 * field 1.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class IntValue extends ParcelBase {
    /**
     * Reading goes through IndexedValueCreator with index 1.
     */
    public final static Parcelable.Creator<IntValue>
        CREATOR = new IndexedValueCreator(1);
    
    public int value;
    public IntValue() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof IntValue) {
            IntValue r = (IntValue) obj;
            if(!EqualityHelper.equal(value, r.value)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The result is 31 plus the boxed value's hash, which is the int itself: value -1 gives
        // 30.
        return Arrays.hashCode(new Object[] { value });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // The declared size of 4 matches the writeInt that follows.
        ParcelWriter
            .writeHeader(out, 1, 4);
        out.writeInt(value);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
