/*
 * Parcelable list of NamedTimestamp entries with a separate int count. It is compared and hashed
 * on both fields, with the array compared by content, and written as int field 1 followed by
 * typed-array field 2.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class RecordList extends ParcelBase {
    /**
     * Reading goes through IndexedParcelCreator with index 21.
     */
    public final static Parcelable.Creator<RecordList> CREATOR =
        new IndexedParcelCreator(21);
    
    /**
     * count is stored, compared and written on its own; nothing here keeps it equal to
     * items.length.
     */
    public int count;
    
    public NamedTimestamp[] items;
    public RecordList() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof RecordList) {
            RecordList r = (RecordList) obj;
            if(!EqualityHelper.equal(count, r.count)) return false;
            // Compared element by element; two null arrays count as equal.
            if(!Arrays.equals(items, r.items)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // items goes in as its content hash, which agrees with the element-wise comparison in
        // equals.
        return Arrays.hashCode(new Object[] {
            count,
            Arrays.hashCode(items) });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // The count gets an explicit 4-byte header before its int, and the array written after it
        // needs none.
        ParcelWriter
            .writeHeader(out, 1, 4);
        out.writeInt(count);
        ParcelWriter
            .writeTypedArray(out, 2, items, flags);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
