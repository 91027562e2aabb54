/*
 * Parcelable description of an expanded card: title, subtitle, text and summary strings, content
 * and action PendingIntents, one image, an image array and a CardStyle. equals and hashCode cover
 * all nine fields, and only the image array gets element-wise comparison and a content hash.
 * writeToParcel writes the fields as ids 1 to 9 in declaration order.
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

public final class ExpandedCard extends ParcelBase {
    /**
     * Reading goes through IndexedParcelCreator with index 28.
     */
    public final static Parcelable.Creator<ExpandedCard>
        CREATOR = new IndexedParcelCreator(28);
    
    public String title;
    
    public String subtitle;
    
    public String text;
    
    public PendingIntent contentIntent;
    
    public String summary;
    
    public PendingIntent actionIntent;
    
    public Bitmap image;
    
    public Bitmap[] images;
    
    public CardStyle style;
    public ExpandedCard() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof ExpandedCard) {
            ExpandedCard r = (ExpandedCard) obj;
            if(!EqualityHelper.equal(title, r.title)) return false;
            if(!EqualityHelper.equal(subtitle, r.subtitle)) return false;
            if(!EqualityHelper.equal(text, r.text)) return false;
            if(!EqualityHelper.equal(contentIntent, r.contentIntent)) return false;
            if(!EqualityHelper.equal(summary, r.summary)) return false;
            if(!EqualityHelper.equal(actionIntent, r.actionIntent)) return false;
            if(!EqualityHelper.equal(image, r.image)) return false;
            // The images array is the only field compared with Arrays.equals, element by element;
            // a null array equals only another null array.
            if(!Arrays.equals(images, r.images)) return false;
            if(!EqualityHelper.equal(style, r.style)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // images goes in as its content hash, so cards with element-wise equal arrays hash alike;
        // the other eight fields are hashed as they are.
        return Arrays.hashCode(new Object[] {
            title,
            subtitle,
            text,
            contentIntent,
            summary,
            actionIntent,
            image,
            Arrays.hashCode(images),
            style });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        // Everything from field 1 to field 9 has to be written between this call and
        // finishObjectHeader with the returned int.
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        ParcelWriter
            .writeString(out, 1, title);
        ParcelWriter
            .writeString(out, 2, subtitle);
        ParcelWriter
            .writeString(out, 3, text);
        ParcelWriter
            .writeParcelable(out, 4, contentIntent, flags);
        ParcelWriter
            .writeString(out, 5, summary);
        ParcelWriter
            .writeParcelable(out, 6, actionIntent, flags);
        // The single image is written with writeParcelable as field 7, while the array at field 8
        // uses writeTypedArray.
        ParcelWriter
            .writeParcelable(out, 7, image, flags);
        ParcelWriter
            .writeTypedArray(out, 8, images, flags);
        ParcelWriter
            .writeParcelable(out, 9, style, flags);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
