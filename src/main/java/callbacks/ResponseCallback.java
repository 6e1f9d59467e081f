package callbacks;

import app.api.ResultListener;

/**
 * The reply to a stats report; kind 13 is the online report of TaskRunnable (target). The reply
 * only goes to the log: the report is sent again on the next round either way.
 */
public final class ResponseCallback implements ResultListener {
    public final Object target;
    public final int kind;

    public ResponseCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResponse(String response) {
        System.out.println("online report (" + kind + ") answered: " + response);
    }

    @Override
    public void onError(String error) {
        System.out.println("online report (" + kind + ") failed: " + error);
    }
}
