package app.aldato;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface; transaction codes are fixed per method (setLevel 1, applyProfile 2, setMode 3,
 * getStatus 4, setBoostEnabled 5) and must match the receiving side.
 */
public interface AldaToService extends IInterface {

    int setLevel(int i) throws RemoteException;

    int applyProfile(int i) throws RemoteException;

    int setBoostEnabled(boolean z) throws RemoteException;

    int setMode(int i) throws RemoteException;

    int getStatus() throws RemoteException;

    public static abstract class Stub extends Binder implements AldaToService {

        private static class Proxy implements AldaToService {

            /**
             * Fallback used only when transact returns false; it stays null unless assigned, in
             * which case the reply parcel is read as usual.
             */
            public static AldaToService sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public int setLevel(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    int i2 = 0;
                    // Descriptor goes first so the receiving stub can check it; it must equal the
                    // string used in asInterface.
                    obtain.writeInterfaceToken("com.enhance.gameservice.IAldaToService");
                    obtain.writeInt(i);
                    // A false return with a default implementation set reroutes the call locally;
                    // otherwise readException rethrows any exception the remote wrote before the
                    // int result.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        i2 = obtain2.readInt();
                    } else {
                        i2 = Stub.getDefaultImpl().setLevel(i);
                    }
                    return i2;
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public int applyProfile(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    int i2 = 0;
                    obtain.writeInterfaceToken("com.enhance.gameservice.IAldaToService");
                    obtain.writeInt(i);
                    if (this.mRemote.transact(2, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        i2 = obtain2.readInt();
                    } else {
                        i2 = Stub.getDefaultImpl().applyProfile(i);
                    }
                    return i2;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public int setBoostEnabled(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    int i = 0;
                    obtain.writeInterfaceToken("com.enhance.gameservice.IAldaToService");
                    // The boolean travels as an int, 1 for true and 0 for false.
                    obtain.writeInt(z ? 1 : 0);
                    if (this.mRemote.transact(5, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        i = obtain2.readInt();
                    } else {
                        i = Stub.getDefaultImpl().setBoostEnabled(z);
                    }
                    return i;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public int setMode(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    int i2 = 0;
                    obtain.writeInterfaceToken("com.enhance.gameservice.IAldaToService");
                    obtain.writeInt(i);
                    if (this.mRemote.transact(3, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        i2 = obtain2.readInt();
                    } else {
                        i2 = Stub.getDefaultImpl().setMode(i);
                    }
                    return i2;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public int getStatus() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    int i = 0;
                    obtain.writeInterfaceToken("com.enhance.gameservice.IAldaToService");
                    // No arguments, so only the descriptor precedes the transaction.
                    if (this.mRemote.transact(4, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        i = obtain2.readInt();
                    } else {
                        i = Stub.getDefaultImpl().getStatus();
                    }
                    return i;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static AldaToService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Returns null for a null binder, the local object itself when the service lives in this
         * process, and otherwise a Proxy that marshals every call.
         */
        public static AldaToService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.enhance.gameservice.IAldaToService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AldaToService)) {
                return new Proxy(iBinder);
            }
            return (AldaToService) queryLocalInterface;
        }
    }
}
