/*
 * Client-side wrapper around a remote IBinder that builds request parcels and sends them as binder
 * transactions. A caller takes a parcel from obtainRequest, which already holds the interface
 * token, writes its arguments, then passes it to one of the transact or send methods. Each of
 * those recycles the request, so the parcel must not be touched afterwards. Methods that return a
 * reply hand it to the caller, who must recycle it. Errors that the remote side wrote into the
 * reply are rethrown locally by readException.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

    /**
     * Selects the variant in asBinder, obtainRequest and transactVoid; in all three, every value
     * takes the same path.
     */
    public final int kind;

    public final String descriptor;
    public final IBinder binder;

    public RemoteProxy(IBinder binder, String descriptor, int kind) {
        this.kind = kind;
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        switch (kind) {
            case 0:
                return binder;
            case 1:
                return binder;
            case 2:
                return binder;
            case 3:
                return binder;
            case 4:
                return binder;
            case 5:
                return binder;
            case 6:
                return binder;
            default:
                return binder;
        }
    }

    /**
     * Synchronous call (flags 0). On success the reply is returned, positioned after its exception
     * header, and the caller owns it. A RuntimeException, including one decoded by readException,
     * recycles the reply before it propagates. The finally block recycles the request in every
     * case.
     */
    public Parcel transactReplyChecked(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException ex) {
            reply.recycle();
            throw ex;
        } finally {
            data.recycle();
        }
    }

    /**
     * Same call with no result: both parcels are recycled in finally, and a RemoteException
     * escapes unchecked through sneakyThrow, so no throws clause is needed.
     */
    public void transactVoidChecked(Parcel request, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, request, reply, 0);
                reply.readException();
            } finally {
                request.recycle();
                reply.recycle();
            }
        } catch (RemoteException ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Behaves like transactReplyChecked; a RemoteException from transact propagates as a declared
     * checked exception.
     */
    public Parcel transactReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException ex) {
            reply.recycle();
            throw ex;
        } finally {
            data.recycle();
        }
    }

    /**
     * Every kind returns a fresh pooled parcel that already starts with the token for descriptor,
     * which a receiving stub such as RemoteStub checks with enforceInterface.
     */
    public Parcel obtainRequest() {
        switch (kind) {
            case 0: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(descriptor);
                return data;
            }
            case 1: {
                Parcel data1 = Parcel.obtain();
                data1.writeInterfaceToken(descriptor);
                return data1;
            }
            case 2: {
                Parcel data2 = Parcel.obtain();
                data2.writeInterfaceToken(descriptor);
                return data2;
            }
            case 3: {
                Parcel data3 = Parcel.obtain();
                data3.writeInterfaceToken(descriptor);
                return data3;
            }
            default: {
                Parcel data4 = Parcel.obtain();
                data4.writeInterfaceToken(descriptor);
                return data4;
            }
        }
    }

    /**
     * One-way call with fixed code 2 and FLAG_ONEWAY: no reply parcel is passed, so nothing comes
     * back from the remote side, but the request is still recycled.
     */
    public void sendOneway(Parcel data) throws RemoteException {
        try {
            binder.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    /**
     * Like transactReply but declares no checked exception: a RemoteException is rethrown
     * unchanged through sneakyThrow.
     */
    public Parcel transactExpectReply(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RuntimeException ex) {
                reply.recycle();
                throw ex;
            } finally {
                data.recycle();
            }
        } catch (RemoteException ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Same behaviour as transactExpectReply.
     */
    public Parcel transactExpectReplyChecked(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RuntimeException ex) {
                reply.recycle();
                throw ex;
            } finally {
                data.recycle();
            }
        } catch (RemoteException ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Every branch does the same work whatever the kind: a synchronous call, the exception check,
     * then both parcels recycled in finally.
     */
    public void transactVoid(Parcel request, int code) {
        try {
            switch (kind) {
                case 2: {
                    Parcel reply2 = Parcel.obtain();
                    try {
                        binder.transact(code, request, reply2, 0);
                        reply2.readException();
                    } finally {
                        request.recycle();
                        reply2.recycle();
                    }
                    break;
                }
                case 3: {
                    Parcel reply3 = Parcel.obtain();
                    try {
                        binder.transact(code, request, reply3, 0);
                        reply3.readException();
                    } finally {
                        request.recycle();
                        reply3.recycle();
                    }
                    break;
                }
                default: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, request, reply, 0);
                        reply.readException();
                    } finally {
                        request.recycle();
                        reply.recycle();
                    }
                    break;
                }
            }
        } catch (RemoteException ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it cannot fail and the original throwable
        // propagates unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(ex), so the compiler sees that path end.
        throw (T) thrown;
    }
}
