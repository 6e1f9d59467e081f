package receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service side of ReceiverService: a transaction from ReceiverServiceProxy reaches
 * sendEvents.
 */
public abstract class ReceiverServiceStub extends Binder implements ReceiverService {
    public static final String DESCRIPTOR = "com.facebook.ppml.receiver.IReceiverService";

    /**
     * The service lives in the Facebook app, so its binder is always reached through the proxy.
     */
    public static ReceiverService asInterface(IBinder binder) {
        return binder == null ? null : new ReceiverServiceProxy(binder);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        sendEvents(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        return true;
    }
}
