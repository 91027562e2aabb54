/*
 * Parcelable holding one boolean, compared and hashed by that value and written as field 1 in an
 * int slot.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class BooleanFlag extends ParcelBase {
    /**
     * Reading goes through IndexedParcelCreator with index 22.
     */
    public final static Parcelable.Creator<BooleanFlag>
        CREATOR = new IndexedParcelCreator(22);
    
    public boolean enabled;
    public BooleanFlag() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof BooleanFlag) {
            BooleanFlag r = (BooleanFlag) obj;
            if(!EqualityHelper.equal(enabled, r.enabled)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The boolean is boxed, so the hash is 31 plus Boolean.hashCode: for true that is 31 +
        // 1231 = 1262, and for false 31 + 1237 = 1268.
        return Arrays.hashCode(new Object[] { enabled });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        ParcelWriter
            .writeHeader(out, 1, 4);
        out.writeInt(enabled ? 1 : 0);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
