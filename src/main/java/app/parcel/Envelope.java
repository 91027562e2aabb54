/*
 * Parcelable record of an int id, an ongoing flag, tag and channel strings, a nested ActionPayload
 * and an Extras object. equals compares all six fields and hashCode boxes the same six.
 * writeToParcel writes them as fields 1 to 6; the two primitives each get an explicit 4-byte
 * header followed by the raw int.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class Envelope extends ParcelBase {
    /**
     * Reading goes through IndexedParcelCreator with index 29.
     */
    public final static Parcelable.Creator<Envelope> CREATOR =
        new IndexedParcelCreator(29);
    
    public int id;
    
    public boolean ongoing;
    
    public String tag;
    
    public String channel;
    
    public ActionPayload payload;
    
    public Extras extra;
    public Envelope() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof Envelope) {
            Envelope r = (Envelope) obj;
            if(!EqualityHelper.equal(id, r.id)) return false;
            if(!EqualityHelper.equal(ongoing, r.ongoing)) return false;
            if(!EqualityHelper.equal(tag, r.tag)) return false;
            if(!EqualityHelper.equal(channel, r.channel)) return false;
            if(!EqualityHelper.equal(payload, r.payload)) return false;
            if(!EqualityHelper.equal(extra, r.extra)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // id and ongoing are boxed next to the object fields; the order matches the equals checks.
        return Arrays.hashCode(new Object[] {
            id,
            ongoing,
            tag,
            channel,
            payload,
            extra });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // Field 1 is the id: a header declaring 4 bytes, then the int itself.
        ParcelWriter
            .writeHeader(out, 1, 4);
        out.writeInt(id);
        ParcelWriter
            .writeHeader(out, 2, 4);
        // The ongoing flag is stored as int 1 or 0 under field 2, with the same 4-byte header form
        // as the id.
        out.writeInt(ongoing ? 1 : 0);
        ParcelWriter
            .writeString(out, 3, tag);
        ParcelWriter
            .writeString(out, 4, channel);
        // The nested payload and extras go in as parcelable fields 5 and 6, before the object
        // header is finished.
        ParcelWriter
            .writeParcelable(out, 5, payload, flags);
        ParcelWriter
            .writeParcelable(out, 6, extra, flags);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
