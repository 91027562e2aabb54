/*
 * Parcelable pair of a boolean flag and a byte array. equals and hashCode compare the array by its
 * contents, and writeToParcel writes the flag as int field 1 and the bytes as field 2.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class FlaggedBytes extends ParcelBase {
    /**
     * Reading goes through IndexedParcelCreator with index 23.
     */
    public final static Parcelable.Creator<FlaggedBytes>
        CREATOR = new IndexedParcelCreator(23);
    
    public boolean enabled;
    
    public byte[] data;
    public FlaggedBytes() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof FlaggedBytes) {
            FlaggedBytes r = (FlaggedBytes) obj;
            if(!EqualityHelper.equal(enabled, r.enabled)) return false;
            // Compared byte by byte; two null arrays count as equal.
            if(!Arrays.equals(data, r.data)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The array goes in as its content hash, so the hash agrees with the element-wise equals.
        return Arrays.hashCode(new Object[] {
            enabled,
            Arrays.hashCode(data) });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // Field 1 gets a 4-byte header, and the flag follows it as int 1 or 0.
        ParcelWriter
            .writeHeader(out, 1, 4);
        out.writeInt(enabled ? 1 : 0);
        // The byte array has no separate writeHeader call before it.
        ParcelWriter
            .writeByteArray(out, 2, data);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
