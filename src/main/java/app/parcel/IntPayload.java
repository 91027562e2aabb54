/*
 * Immutable parcelable int set only through its constructor. It compares and hashes by that value
 * and writes it as a 4-byte field 1.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class IntPayload extends ParcelBase {
    /**
     * Reading goes through IndexedValueCreator with index 2.
     */
    @NonNull
    public final static Parcelable.Creator<IntPayload>
        CREATOR = new IndexedValueCreator(2);
    
    public final int value;
    
    public IntPayload(int value) { this.value = value; }
    
    public final boolean equals(Object obj) {
        // There is no separate identity check: the same instance still returns true through the
        // value comparison, and null fails instanceof and returns false.
        if(obj instanceof IntPayload) {
            IntPayload r = (IntPayload)obj;
            if(!EqualityHelper.equal(value, r.value)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The result is 31 + value: value 7 gives 38.
        return Arrays.hashCode(new Object[] { value });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // The header declares 4 bytes, and the int follows it directly.
        ParcelWriter
            .writeHeader(out, 1, 4);
        out.writeInt(value);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
