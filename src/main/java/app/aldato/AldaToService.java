/*
 * Client side of a Binder interface whose five calls each send at most one int and get an int
 * back; the boolean is sent as 1 or 0. Stub.asInterface turns an IBinder into an AldaToService: it
 * hands back the object itself when it lives in this process and a Proxy otherwise. Each Proxy
 * method writes the interface descriptor and then its argument into a Parcel, sends it under a
 * fixed transaction code, and reads any remote exception before the int result. When the remote
 * side reports the code as unhandled, the call goes to a process-wide default implementation if
 * one is set.
 */
package app.aldato;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AldaToService extends IInterface {

    int setLevel(int level) throws RemoteException;

    int applyProfile(int profile) throws RemoteException;

    int setBoostEnabled(boolean enabled) throws RemoteException;

    int setMode(int mode) throws RemoteException;

    int getStatus() throws RemoteException;

    public static abstract class Stub extends Binder implements AldaToService {

        private static class Proxy implements AldaToService {

            /**
             * Process-wide fallback shared by every Proxy method and used when transact returns
             * false; while it is null the reply is read as usual.
             */
            public static AldaToService sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public int setLevel(int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    int result = 0;
                    // The receiving side checks this descriptor, so every method writes the same
                    // string first, and asInterface queries with it too.
                    data.writeInterfaceToken("com.enhance.gameservice.IAldaToService");
                    data.writeInt(level);
                    // Each method has a fixed code, and the codes do not follow declaration order:
                    // setLevel 1, applyProfile 2, setMode 3, getStatus 4, setBoostEnabled 5.
                    // Changing one breaks the contract with the remote side.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // readException must come before readInt because the reply starts with an
                        // exception header; a remote failure is rethrown here instead of being
                        // read as a result.
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = Stub.getDefaultImpl().setLevel(level);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public int applyProfile(int profile) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    int result = 0;
                    data.writeInterfaceToken("com.enhance.gameservice.IAldaToService");
                    data.writeInt(profile);
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = Stub.getDefaultImpl().applyProfile(profile);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int setBoostEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    int result = 0;
                    data.writeInterfaceToken("com.enhance.gameservice.IAldaToService");
                    // Booleans travel as an int, so the receiver reads 1 for true and 0 for false.
                    data.writeInt(enabled ? 1 : 0);
                    if (this.mRemote.transact(5, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = Stub.getDefaultImpl().setBoostEnabled(enabled);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int setMode(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    int result = 0;
                    data.writeInterfaceToken("com.enhance.gameservice.IAldaToService");
                    data.writeInt(mode);
                    if (this.mRemote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = Stub.getDefaultImpl().setMode(mode);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    int result = 0;
                    data.writeInterfaceToken("com.enhance.gameservice.IAldaToService");
                    // getStatus takes no argument, so the request holds only the descriptor.
                    if (this.mRemote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = Stub.getDefaultImpl().getStatus();
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static AldaToService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Returns null for a null binder rather than wrapping it.
         */
        public static AldaToService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.enhance.gameservice.IAldaToService");
            // A local match means caller and service share a process, so calls go straight to the
            // object without marshalling; any other binder gets a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AldaToService)) {
                return new Proxy(iBinder);
            }
            return (AldaToService) queryLocalInterface;
        }
    }
}
