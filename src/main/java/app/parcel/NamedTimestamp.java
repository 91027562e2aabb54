/*
 * Parcelable key, timestamp and value triple, compared and hashed on all three fields. It is
 * written as string field 1, an 8-byte long field 2 and string field 3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class NamedTimestamp extends ParcelBase {
    /**
     * Reading goes through IndexedParcelCreator with index 20.
     */
    public final static Parcelable.Creator<NamedTimestamp>
        CREATOR = new IndexedParcelCreator(20);
    
    public String key;
    
    public long timestamp;
    
    public String value;
    public NamedTimestamp() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof NamedTimestamp) {
            NamedTimestamp r = (NamedTimestamp) obj;
            if(!EqualityHelper.equal(key, r.key)) return false;
            if(!EqualityHelper.equal(timestamp, r.timestamp)) return false;
            if(!EqualityHelper.equal(value, r.value)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The timestamp is boxed as a Long next to the two strings, in the same order that equals
        // uses.
        return Arrays.hashCode(new Object[] {
            key,
            timestamp,
            value });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        ParcelWriter
            .writeString(out, 1, key);
        // The header for field 2 declares 8 bytes, matching the writeLong that follows; the
        // strings around it need no such header call.
        ParcelWriter
            .writeHeader(out, 2, 8);
        out.writeLong(timestamp);
        // The value string comes after the timestamp, so the written order is key, timestamp,
        // value.
        ParcelWriter
            .writeString(out, 3, value);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
