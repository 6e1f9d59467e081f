package engine;

import android.os.Handler;
import android.os.Message;

/**
 * Recycles the Resource of each message 1 on the handler's thread. Only kind 0 exists.
 */
public final class RecyclerCallback implements Handler.Callback {
    public final int kind;

    public RecyclerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        ((Resource) message.obj).recycle();
        return true;
    }
}
