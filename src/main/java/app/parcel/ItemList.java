/*
 * Parcelable wrapper for an array of Item2, compared and hashed by its contents and written as
 * typed-array field 1.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import base.ParcelBase;

public final class ItemList extends ParcelBase {
    /**
     * Reading goes through IndexedValueCreator with index 6.
     */
    public final static Parcelable.Creator<ItemList> CREATOR =
        new IndexedValueCreator(6);
    
    public Item2[] items;
    public ItemList() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof ItemList) {
            ItemList r = (ItemList) obj;
            // Compared element by element with Arrays.equals; two null arrays count as equal.
            if(!Arrays.equals(items, r.items)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The content hash keeps hashing in line with the element-wise equals.
        return Arrays.hashCode(new Object[] { Arrays.hashCode(items) });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // Unlike BitmapList, which uses id 2, this array is written under field id 1.
        ParcelWriter
            .writeTypedArray(out, 1, items, flags);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
