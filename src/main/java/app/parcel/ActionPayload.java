/*
 * Parcelable bundle of two actions, a title, a body and a content PendingIntent. equals compares
 * all five fields and hashCode hashes the same five. writeToParcel writes them as numbered fields
 * 1 to 5 between a begin-header call and a finish-header call.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.common.ParcelWriter;
import equality.EqualityHelper;
import base.ParcelBase;

public final class ActionPayload extends ParcelBase {
    /**
     * Reading goes through IndexedParcelCreator with index 24, and what it reads has to line up
     * with the fields that writeToParcel writes.
     */
    public final static Parcelable.Creator<ActionPayload>
        CREATOR = new IndexedParcelCreator(24);
    
    public Action2 primaryAction;
    
    public String title;
    
    public String body;
    
    public Action2 secondaryAction;
    
    public PendingIntent contentIntent;
    public ActionPayload() {}
    
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof ActionPayload) {
            ActionPayload r = (ActionPayload) obj;
            if(!EqualityHelper.equal(primaryAction, r.primaryAction)) return false;
            if(!EqualityHelper.equal(title, r.title)) return false;
            if(!EqualityHelper.equal(body, r.body)) return false;
            if(!EqualityHelper.equal(secondaryAction, r.secondaryAction)) return false;
            if(!EqualityHelper.equal(contentIntent, r.contentIntent)) return false;
            return true;
        }
        return false;
    }
    
    public final int hashCode() {
        // The fields are boxed into one array in the same order that equals checks them, so
        // payloads that compare equal field by field give the same hash.
        return Arrays.hashCode(new Object[] {
            primaryAction,
            title,
            body,
            secondaryAction,
            contentIntent });
    }
    
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns an int that finishObjectHeader takes back at the end; every
        // field write must sit between these two calls.
        int l1 = ParcelWriter
            .beginObjectHeader(out, 0x4f45);
        // Field ids 1 to 5 follow declaration order; changing an id or the kind of value written
        // under it changes the parceled format that the creator reads.
        ParcelWriter
            .writeParcelable(out, 1, primaryAction, flags);
        ParcelWriter
            .writeString(out, 2, title);
        ParcelWriter
            .writeString(out, 3, body);
        ParcelWriter
            .writeParcelable(out, 4, secondaryAction, flags);
        ParcelWriter
            .writeParcelable(out, 5, contentIntent, flags);
        ParcelWriter
            .finishObjectHeader(out, l1);
    }
}
