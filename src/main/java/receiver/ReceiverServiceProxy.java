/*
 * Packs the events bundle into a binder call that ReceiverServiceStub.onTransact unpacks on the
 * service side.
 */
package receiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends the events bundle to the ReceiverService behind the binder (transaction 1).
 */
public final class ReceiverServiceProxy implements ReceiverService {
    private final IBinder remote;

    public ReceiverServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void sendEvents(Bundle events) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The descriptor written here is the one the stub checks with enforceInterface before
            // reading.
            data.writeInterfaceToken(ReceiverServiceStub.DESCRIPTOR);
            // The 1 marks a bundle as present; the stub reads a Bundle only when this int is
            // nonzero.
            data.writeInt(1);
            events.writeToParcel(data, 0);
            this.remote.transact(1, data, reply, 0);
            // Rethrows on this side any exception the service wrote into the reply.
            reply.readException();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }
}
