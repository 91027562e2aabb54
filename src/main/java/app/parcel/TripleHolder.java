/*
 * Parcelable group of three nested parcelables, an IntValue, a SecondBlock and a ThirdBlock.
 * equals and hashCode cover all three, and writeToParcel writes them as parcelable fields 1 to 3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class TripleHolder extends ParcelBase {
    /**
     * Reading goes through IndexedValueCreator with index 0.
     */
    public final static Parcelable.Creator<TripleHolder> CREATOR =
        new IndexedValueCreator(0);
    
    public IntValue first;
    
    public SecondBlock second;
    
    public ThirdBlock third;
    public TripleHolder() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof TripleHolder) {
            TripleHolder r = (TripleHolder) obj;
            // The checks run in the order first, second, third and stop at the first mismatch.
            if(!EqualityHelper.equal(first, r.first)) return false;
            if(!EqualityHelper.equal(second, r.second)) return false;
            if(!EqualityHelper.equal(third, r.third)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // Each nested object is hashed through its own hashCode, in the same order as the equals
        // checks.
        return Arrays.hashCode(new Object[] {
            first,
            second,
            third });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // All three are written with writeParcelable under ids 1 to 3, between the header calls.
        ParcelWriter
            .writeParcelable(out, 1, first, flags);
        ParcelWriter
            .writeParcelable(out, 2, second, flags);
        ParcelWriter
            .writeParcelable(out, 3, third, flags);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
