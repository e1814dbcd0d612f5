// Stand-in for the phone's game service behind com.enhance.gameservice.IAldaToService (a device
// service, not rebuilt): it keeps what it is sent and answers from that.
package com.enhance.gameservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.aldato.AldaToService;

public class GameService extends AldaToService.Stub {
    public static final String DESCRIPTOR = "com.enhance.gameservice.IAldaToService";

    private int level;
    private int profile;
    private int mode;
    private boolean boostEnabled;

    /**
     * Checks the caller's descriptor and answers codes 1-5 with the method's int.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 5) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int result;
        switch (code) {
            case 1:
                result = setLevel(data.readInt());
                break;
            case 2:
                result = applyProfile(data.readInt());
                break;
            case 3:
                result = setMode(data.readInt());
                break;
            case 4:
                result = getStatus();
                break;
            default:
                result = setBoostEnabled(data.readInt() != 0);
                break;
        }
        reply.writeNoException();
        reply.writeInt(result);
        return true;
    }

    // Each setter answers the value it replaces.
    @Override
    public int setLevel(int i) {
        int old = level;
        level = i;
        return old;
    }

    @Override
    public int applyProfile(int i) {
        int old = profile;
        profile = i;
        return old;
    }

    @Override
    public int setMode(int i) {
        int old = mode;
        mode = i;
        return old;
    }

    @Override
    public int setBoostEnabled(boolean z) {
        int old = boostEnabled ? 1 : 0;
        boostEnabled = z;
        return old;
    }

    /**
     * The level in effect: the level set while boost is enabled, else 0.
     */
    @Override
    public int getStatus() {
        return boostEnabled ? level : 0;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
