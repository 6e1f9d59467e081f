package app.http;

import android.os.Handler;

import app.net.NetCall;

import java.io.IOException;

/**
 * Hands a call's outcome to the handler's thread: what=1 with the reply text, or what=-1 with the
 * IOException. kind is the request type ApiClient gives (0 form, 1 multipart); both post alike.
 */
public final class CallbackAdapter implements NetCall.Callback {
    public final Handler handler;
    public final int kind;

    public CallbackAdapter(Handler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onFailure(NetCall call, IOException e) {
        handler.sendMessage(handler.obtainMessage(-1, e));
    }

    @Override
    public void onResponse(NetCall call, String body) {
        handler.sendMessage(handler.obtainMessage(1, body));
    }
}
