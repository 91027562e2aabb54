/*
 * Parcelable wrapper around a Bitmap array, compared and hashed by the array's contents and
 * written as a single typed-array field.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import base.ParcelBase;

public final class BitmapList extends ParcelBase {
    public final static Parcelable.Creator<BitmapList>
        CREATOR = new IndexedValueCreator(4);
    
    public Bitmap[] bitmaps;
    public BitmapList() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof BitmapList) {
            BitmapList r = (BitmapList) obj;
            // Arrays.equals compares the arrays element by element, and two null arrays count as
            // equal.
            if(!Arrays.equals(bitmaps, r.bitmaps)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The array's content hash is wrapped in a one-element array, so two lists with
        // element-wise equal arrays hash alike.
        return Arrays.hashCode(new Object[] { Arrays.hashCode(bitmaps) });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // The array is written under field id 2, not 1; a reader expecting field 1 would not find
        // it.
        ParcelWriter
            .writeTypedArray(out, 2, bitmaps, flags);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
