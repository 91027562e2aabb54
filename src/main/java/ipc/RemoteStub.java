/*
 * Server-side base for binder objects: each incoming transaction lands in onTransact, which checks
 * the caller's interface token and then routes the parcel by the kind fixed at construction. Kinds
 * 4 and 5 decode parcels inline by casting this object to ResultListener or ReviewHost, so objects
 * built with those kinds must be instances of those classes. Every other kind hands the parcel to
 * a hook that subclasses supply. Kind 4 turns a Status and a result code into a resolved task
 * through the listener's handler. Kind 5 unpacks a Bundle into a ReviewInfo, detaches the host's
 * callback from its service's registry and delivers the result to it.
 */
package ipc;

import app.parcel.BitmapList;
import app.parcel.BooleanFlag;
import app.parcel.BytesValue;
import app.parcel.CtaBundle;
import app.parcel.ErrorBundle;
import app.parcel.ExtraBundle;
import app.parcel.FlaggedBytes;
import app.parcel.HistoryBundle;
import app.parcel.IntPayload;
import app.parcel.ItemList;
import app.parcel.LongValue;
import app.parcel.PartsBundle;
import app.parcel.RecordBundle;
import app.parcel.ResponseParcel;
import app.parcel.ResultParcel;
import app.parcel.SlotsBundle;
import app.parcel.StateBundle;
import app.parcel.TripleHolder;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import common.ParcelErrors;
import remote.ParcelUtils;
import remote.ResultListener;
import review.ReviewHost;
import review.ReviewInfo;
import tasks.ResultHandler;

import account.deletion.Utils;

import app.service.ClearCallbackTask;
import app.service.PendingCallbacks;
import app.shared.ui.MiscUtils;

public abstract class RemoteStub extends Binder implements IInterface {

    /**
     * Chooses the dispatch branch in onTransact; asBinder ignores it. Kinds 4 and 5 make
     * onTransact cast this object, so a wrong class fails with ClassCastException on the first
     * user transaction.
     */
    public final int kind;

    /**
     * attachInterface records this object and descriptor on the Binder, so getInterfaceDescriptor
     * returns descriptor for the token check in onTransact. A same-process queryLocalInterface
     * with that descriptor then returns this object directly.
     */
    public RemoteStub(String descriptor, int kind) {
        this.kind = kind;
        this.attachInterface(this, descriptor);
    }

    /**
     * Skips attachInterface, so no descriptor or local owner is registered on the Binder.
     */
    public RemoteStub(int kind) {
        this.kind = kind;
    }

    /**
     * Hook for kind 6 and for any kind without its own branch. Return true only when the code was
     * handled.
     */
    public abstract boolean onTransactDefault(int code, Parcel data, Parcel reply);

    /**
     * Hook for kind 0, called after the token check has consumed the header.
     */
    public abstract boolean onTransactPrimary(int code, Parcel data, Parcel reply);

    /**
     * Hook shared by kinds 1 and 3. Unless a subclass overrides it, those kinds handle only codes
     * that Binder.onTransact itself accepts.
     */
    public boolean onTransactOptional(int code, Parcel data, Parcel reply) {
        return false;
    }

    /**
     * Hook for kind 2. Its parameters come in (data, code) order and it gets no reply parcel, so
     * it cannot write results back.
     */
    public abstract boolean onTransactVoid(Parcel data, int code);

    /**
     * Every kind returns this stub itself.
     */
    @Override
    public final IBinder asBinder() {
        switch (kind) {
            case 0:
                return this;
            case 1:
                return this;
            case 2:
                return this;
            case 3:
                return this;
            case 4:
                return this;
            case 5:
                return this;
            case 6:
                return this;
            default:
                return this;
        }
    }

    /**
     * Every branch starts the same way. Codes above 16777215 are offered first to
     * Binder.onTransact, and if it handles one the call ends there; otherwise the code reaches the
     * kind's handler without any interface check. Codes up to 16777215 must carry the descriptor's
     * token, and enforceInterface throws SecurityException on a mismatch before any argument is
     * read.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (kind) {
            case 0: {
                if (code > 16777215) {
                    boolean sup = super.onTransact(code, data, reply, flags);
                    if (sup) return true;
                } else {
                    // Must run before any argument read: enforceInterface consumes the header at
                    // the front of the parcel and leaves the read position at the first argument.
                    String descriptor = this.getInterfaceDescriptor();
                    data.enforceInterface(descriptor);
                }
                // Kind 0 passes everything after the token check to onTransactPrimary.
                boolean handled = this.onTransactPrimary(code, data, reply);
                return handled;
            }
            case 1: {
                if (code > 16777215) {
                    boolean sup = super.onTransact(code, data, reply, flags);
                    if (sup) return true;
                } else {
                    String descriptor = this.getInterfaceDescriptor();
                    data.enforceInterface(descriptor);
                }
                // Kind 1 shares onTransactOptional with kind 3.
                boolean handled = this.onTransactOptional(code, data, reply);
                return handled;
            }
            case 2: {
                if (code > 16777215) {
                    boolean sup = super.onTransact(code, data, reply, flags);
                    if (sup) return true;
                } else {
                    String descriptor = this.getInterfaceDescriptor();
                    data.enforceInterface(descriptor);
                }
                // Kind 2 passes no reply parcel to its hook.
                boolean handled = this.onTransactVoid(data, code);
                return handled;
            }
            case 3: {
                if (code > 16777215) {
                    boolean sup = super.onTransact(code, data, reply, flags);
                    if (sup) return true;
                } else {
                    String descriptor = this.getInterfaceDescriptor();
                    data.enforceInterface(descriptor);
                }
                boolean handled = this.onTransactOptional(code, data, reply);
                return handled;
            }
            case 4: {
                if (code > 16777215) {
                    boolean sup = super.onTransact(code, data, reply, flags);
                    if (sup) return true;
                } else {
                    String descriptor = this.getInterfaceDescriptor();
                    data.enforceInterface(descriptor);
                }
                // Kind 4 recognises only the codes listed below; any other code returns false.
                ResultListener self = (ResultListener) this;
                ResultHandler handler;
                switch (code) {
                    case 20: {
                        // Arguments are read in the order the sender wrote them. Each
                        // readParcelable consumes one value, so reordering reads would misalign
                        // every later one.
                        Parcelable.Creator<Status> creator = Status.CREATOR;
                        Status status = (Status) ParcelUtils.readParcelable(data, creator);
                        int resultCode = data.readInt();
                        ParcelUtils.checkNoRemaining(data);
                        handler = self.handler;
                        // Mapping traced: if f() is true and the code is 3, the task resolves with
                        // Status.g and null. Any code other than 1 passes status and code through,
                        // so 3 with f() false gives (status, 3). Code 1 is replaced by 2, giving
                        // (status, 2).
                        if (status.f() && resultCode == 3) {
                            MiscUtils.resolveIntTask(Status.g, null, handler);
                            return true;
                        }
                        if (resultCode != 1) {
                            MiscUtils.resolveIntTask(status, resultCode, handler);
                            return true;
                        }
                        MiscUtils.resolveIntTask(status, 2, handler);
                        return true;
                    }
                    case 23: {
                        Parcelable.Creator<Status> creator2 = Status.CREATOR;
                        Status status2 = (Status) ParcelUtils.readParcelable(data, creator2);
                        Parcelable.Creator<ResultParcel> creator3 = ResultParcel.CREATOR;
                        ResultParcel result = (ResultParcel) ParcelUtils.readParcelable(data, creator3);
                        break;
                    }
                    // Codes 17, 15 and 8 read their full argument list, call checkNoRemaining,
                    // then throw UnsupportedOperationException directly.
                    case 17: {
                        Parcelable.Creator<Status> creator4 = Status.CREATOR;
                        Status status3 = (Status) ParcelUtils.readParcelable(data, creator4);
                        data.readLong();
                        ParcelUtils.checkNoRemaining(data);
                        throw new UnsupportedOperationException();
                    }
                    case 2: {
                        Parcelable.Creator<Status> creator5 = Status.CREATOR;
                        Status status4 = (Status) ParcelUtils.readParcelable(data, creator5);
                        break;
                    }
                    case 4: {
                        Parcelable.Creator<Status> creator6 = Status.CREATOR;
                        Status status5 = (Status) ParcelUtils.readParcelable(data, creator6);
                        Parcelable.Creator<PendingIntent> creator7 = PendingIntent.CREATOR;
                        PendingIntent pendingIntent = (PendingIntent) ParcelUtils.readParcelable(data, creator7);
                        break;
                    }
                    case 6: {
                        Parcelable.Creator<TripleHolder> creator8 = TripleHolder.CREATOR;
                        TripleHolder triple = (TripleHolder) ParcelUtils.readParcelable(data, creator8);
                        break;
                    }
                    case 22: {
                        Parcelable.Creator<Status> creator9 = Status.CREATOR;
                        Status status6 = (Status) ParcelUtils.readParcelable(data, creator9);
                        Parcelable.Creator<ExtraBundle> creator10 = ExtraBundle.CREATOR;
                        ExtraBundle extra = (ExtraBundle) ParcelUtils.readParcelable(data, creator10);
                        break;
                    }
                    case 5: {
                        Parcelable.Creator<Status> creator11 = Status.CREATOR;
                        Status status7 = (Status) ParcelUtils.readParcelable(data, creator11);
                        Parcelable.Creator<HistoryBundle> creator12 = HistoryBundle.CREATOR;
                        HistoryBundle history = (HistoryBundle) ParcelUtils.readParcelable(data, creator12);
                        break;
                    }
                    case 24: {
                        Parcelable.Creator<Status> creator13 = Status.CREATOR;
                        Status status8 = (Status) ParcelUtils.readParcelable(data, creator13);
                        Parcelable.Creator<BooleanFlag> creator14 = BooleanFlag.CREATOR;
                        BooleanFlag flag = (BooleanFlag) ParcelUtils.readParcelable(data, creator14);
                        break;
                    }
                    case 3: {
                        Parcelable.Creator<Status> creator15 = Status.CREATOR;
                        Status status9 = (Status) ParcelUtils.readParcelable(data, creator15);
                        Parcelable.Creator<SlotsBundle> creator16 = SlotsBundle.CREATOR;
                        SlotsBundle slots = (SlotsBundle) ParcelUtils.readParcelable(data, creator16);
                        break;
                    }
                    case 7: {
                        Parcelable.Creator<Status> creator17 = Status.CREATOR;
                        Status status10 = (Status) ParcelUtils.readParcelable(data, creator17);
                        Parcelable.Creator<ResponseParcel> creator18 = ResponseParcel.CREATOR;
                        ResponseParcel response = (ResponseParcel) ParcelUtils.readParcelable(data, creator18);
                        break;
                    }
                    case 14: {
                        Parcelable.Creator<Status> creator19 = Status.CREATOR;
                        Status status11 = (Status) ParcelUtils.readParcelable(data, creator19);
                        Parcelable.Creator<FlaggedBytes> creator20 = FlaggedBytes.CREATOR;
                        FlaggedBytes flaggedBytes = (FlaggedBytes) ParcelUtils.readParcelable(data, creator20);
                        break;
                    }
                    case 9: {
                        Parcelable.Creator<Status> creator21 = Status.CREATOR;
                        Status status12 = (Status) ParcelUtils.readParcelable(data, creator21);
                        Parcelable.Creator<StateBundle> creator22 = StateBundle.CREATOR;
                        StateBundle state = (StateBundle) ParcelUtils.readParcelable(data, creator22);
                        break;
                    }
                    case 13: {
                        Parcelable.Creator<Status> creator23 = Status.CREATOR;
                        Status status13 = (Status) ParcelUtils.readParcelable(data, creator23);
                        Parcelable.Creator<PartsBundle> creator24 = PartsBundle.CREATOR;
                        PartsBundle parts = (PartsBundle) ParcelUtils.readParcelable(data, creator24);
                        break;
                    }
                    case 18: {
                        Parcelable.Creator<Status> creator25 = Status.CREATOR;
                        Status status14 = (Status) ParcelUtils.readParcelable(data, creator25);
                        break;
                    }
                    case 21: {
                        Parcelable.Creator<Status> creator26 = Status.CREATOR;
                        Status status15 = (Status) ParcelUtils.readParcelable(data, creator26);
                        Parcelable.Creator<ErrorBundle> creator27 = ErrorBundle.CREATOR;
                        ErrorBundle error = (ErrorBundle) ParcelUtils.readParcelable(data, creator27);
                        break;
                    }
                    case 16: {
                        Parcelable.Creator<Status> creator28 = Status.CREATOR;
                        Status status16 = (Status) ParcelUtils.readParcelable(data, creator28);
                        Parcelable.Creator<ItemList> creator29 = ItemList.CREATOR;
                        ItemList items = (ItemList) ParcelUtils.readParcelable(data, creator29);
                        break;
                    }
                    case 10: {
                        Parcelable.Creator<CtaBundle> creator30 = CtaBundle.CREATOR;
                        CtaBundle cta = (CtaBundle) ParcelUtils.readParcelable(data, creator30);
                        break;
                    }
                    case 25: {
                        Parcelable.Creator<Status> creator31 = Status.CREATOR;
                        Status status17 = (Status) ParcelUtils.readParcelable(data, creator31);
                        Parcelable.Creator<BitmapList> creator32 = BitmapList.CREATOR;
                        BitmapList bitmaps = (BitmapList) ParcelUtils.readParcelable(data, creator32);
                        break;
                    }
                    case 26: {
                        Parcelable.Creator<Status> creator33 = Status.CREATOR;
                        Status status18 = (Status) ParcelUtils.readParcelable(data, creator33);
                        Parcelable.Creator<IntPayload> creator34 = IntPayload.CREATOR;
                        IntPayload payload = (IntPayload) ParcelUtils.readParcelable(data, creator34);
                        break;
                    }
                    case 19: {
                        Parcelable.Creator<Status> creator35 = Status.CREATOR;
                        Status status19 = (Status) ParcelUtils.readParcelable(data, creator35);
                        Parcelable.Creator<RecordBundle> creator36 = RecordBundle.CREATOR;
                        RecordBundle record = (RecordBundle) ParcelUtils.readParcelable(data, creator36);
                        break;
                    }
                    case 15: {
                        Parcelable.Creator<Status> creator37 = Status.CREATOR;
                        Status status20 = (Status) ParcelUtils.readParcelable(data, creator37);
                        data.createByteArray();
                        ParcelUtils.checkNoRemaining(data);
                        throw new UnsupportedOperationException();
                    }
                    case 12: {
                        Parcelable.Creator<Status> creator38 = Status.CREATOR;
                        Status status21 = (Status) ParcelUtils.readParcelable(data, creator38);
                        Parcelable.Creator<BytesValue> creator39 = BytesValue.CREATOR;
                        BytesValue bytes = (BytesValue) ParcelUtils.readParcelable(data, creator39);
                        break;
                    }
                    case 11: {
                        Parcelable.Creator<Status> creator40 = Status.CREATOR;
                        Status status22 = (Status) ParcelUtils.readParcelable(data, creator40);
                        Parcelable.Creator<LongValue> creator41 = LongValue.CREATOR;
                        LongValue longValue = (LongValue) ParcelUtils.readParcelable(data, creator41);
                        break;
                    }
                    case 8: {
                        Parcelable.Creator<Status> creator42 = Status.CREATOR;
                        Status status23 = (Status) ParcelUtils.readParcelable(data, creator42);
                        data.readInt();
                        ParcelUtils.checkNoRemaining(data);
                        throw new UnsupportedOperationException();
                    }
                    // Unlisted codes return false, so the transaction is reported to the binder
                    // framework as unhandled.
                    default:
                        return false;
                }
                // Every case that ends with break reads its arguments and then arrives here. Those
                // codes are recognised but end in the exception that ParcelErrors builds from
                // data, rather than returning.
                throw ParcelErrors.unsupportedOperation(data);
            }
            case 5: {
                if (code > 16777215) {
                    boolean sup = super.onTransact(code, data, reply, flags);
                    if (sup) return true;
                } else {
                    String descriptor = this.getInterfaceDescriptor();
                    data.enforceInterface(descriptor);
                }
                // Kind 5 recognises only code 2; every other user code returns false.
                ReviewHost host = (ReviewHost) this;
                if (code == 2) {
                    Bundle bundle;
                    Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                    // The sender writes an int marker before the Bundle. Non-zero means a Bundle
                    // follows and is read with Bundle.CREATOR; zero means null, and nothing more
                    // is read for it.
                    int first = data.readInt();
                    if (first != 0) {
                        bundle = (Bundle) creator.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    // Any bytes left after the Bundle fail the call with BadParcelableException,
                    // and the message carries the unread size. For example, 8 leftover bytes put 8
                    // in the message.
                    int avail = data.dataAvail();
                    if (avail > 0) {
                        throw new BadParcelableException(Utils.concatInt(avail, "Parcel data not fully consumed, unread size: "));
                    }
                    // When the service holds a callbacks registry, the host's callback is removed
                    // from its handlers while holding callbacks.lock. A ClearCallbackTask is then
                    // posted through callbacks.handler(). With no registry, both steps are
                    // skipped. Either way this happens before the result is delivered below.
                    PendingCallbacks callbacks = host.service.callbacks;
                    if (callbacks != null) {
                        ResultHandler callback = host.callback;
                        synchronized (callbacks.lock) {
                            callbacks.handlers.remove(callback);
                        }
                        callbacks.handler().post(new ClearCallbackTask(callbacks, 0));
                    }
                    host.logger.log("onGetLaunchReviewFlowInfo");
                    // Bundle.get yields null when confirmation_intent is absent, and getBoolean
                    // yields false when is_review_no_op is absent.
                    PendingIntent confirmationIntent = (PendingIntent) bundle.get("confirmation_intent");
                    boolean isReviewNoOp = bundle.getBoolean("is_review_no_op");
                    ReviewInfo reviewInfo = new ReviewInfo(confirmationIntent, isReviewNoOp);
                    // The result goes to the same host.callback that was just removed from the
                    // registry.
                    ResultHandler callback2 = host.callback;
                    callback2.deliver(reviewInfo);
                    return true;
                }
                return false;
            }
            case 6: {
                if (code > 16777215) {
                    boolean sup = super.onTransact(code, data, reply, flags);
                    if (sup) return true;
                } else {
                    String descriptor = this.getInterfaceDescriptor();
                    data.enforceInterface(descriptor);
                }
                // Kind 6 and every unlisted kind share this path through onTransactDefault.
                boolean handled = this.onTransactDefault(code, data, reply);
                return handled;
            }
            default: {
                if (code > 16777215) {
                    boolean sup = super.onTransact(code, data, reply, flags);
                    if (sup) return true;
                } else {
                    String descriptor = this.getInterfaceDescriptor();
                    data.enforceInterface(descriptor);
                }
                boolean handled = this.onTransactDefault(code, data, reply);
                return handled;
            }
        }
    }
}
