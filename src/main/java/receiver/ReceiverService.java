package receiver;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * The ReceiverService of an installed Facebook app: it takes a bundle of app events.
 */
public interface ReceiverService {
    void sendEvents(Bundle events) throws RemoteException;
}
