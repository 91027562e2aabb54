/*
 * Parcelable notification card: an int id, title, subtitle and text strings, large and small icon
 * bitmaps, a click PendingIntent and a nested ExpandedCard. equals and hashCode cover all eight
 * fields. writeToParcel writes them as ids 1 to 8, with the id behind an explicit 4-byte header.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class NotificationCard extends ParcelBase {
    /**
     * Reading goes through IndexedParcelCreator with index 27.
     */
    public final static Parcelable.Creator<NotificationCard>
        CREATOR = new IndexedParcelCreator(27);
    
    public int id;
    
    public String title;
    
    public Bitmap largeIcon;
    
    public Bitmap smallIcon;
    
    public String subtitle;
    
    public String text;
    
    public PendingIntent clickIntent;
    
    public ExpandedCard expanded;
    public NotificationCard() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof NotificationCard) {
            NotificationCard r = (NotificationCard) obj;
            // The id is compared first; the remaining checks run in declaration order and stop at
            // the first mismatch.
            if(!EqualityHelper.equal(id, r.id)) return false;
            if(!EqualityHelper.equal(title, r.title)) return false;
            if(!EqualityHelper.equal(largeIcon, r.largeIcon)) return false;
            if(!EqualityHelper.equal(smallIcon, r.smallIcon)) return false;
            if(!EqualityHelper.equal(subtitle, r.subtitle)) return false;
            if(!EqualityHelper.equal(text, r.text)) return false;
            if(!EqualityHelper.equal(clickIntent, r.clickIntent)) return false;
            if(!EqualityHelper.equal(expanded, r.expanded)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The id is boxed next to the object fields, so the hash covers the same eight values that
        // equals checks.
        return Arrays.hashCode(new Object[] {
            id,
            title,
            largeIcon,
            smallIcon,
            subtitle,
            text,
            clickIntent,
            expanded });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // Field 1 is the id: a header declaring 4 bytes, then the raw int.
        ParcelWriter
            .writeHeader(out, 1, 4);
        out.writeInt(id);
        ParcelWriter
            .writeString(out, 2, title);
        // The icons are written after the title, as fields 3 and 4, even though subtitle and text
        // are declared after them.
        ParcelWriter
            .writeParcelable(out, 3, largeIcon, flags);
        ParcelWriter
            .writeParcelable(out, 4, smallIcon, flags);
        ParcelWriter
            .writeString(out, 5, subtitle);
        ParcelWriter
            .writeString(out, 6, text);
        ParcelWriter
            .writeParcelable(out, 7, clickIntent, flags);
        // The nested expanded card is the last field, id 8, written just before the object header
        // is finished.
        ParcelWriter
            .writeParcelable(out, 8, expanded, flags);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
