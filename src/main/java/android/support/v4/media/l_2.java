package android.support.v4.media;

import java.util.HashSet;

import org.json.JSONObject;

import cn.thinkingdata.analytics.i_2;
import tracking.BaseTask;
import tracking.FlushTask;
import tracking.SendTask;

/**
 * Minified class; a is the role it plays. Kind 0: a tracker's processors (b, the view walker; c,
 * the root record factory). Kind 1: a tracker's state publisher (c, its task queue; d, the last
 * state published): o publishes a record to the sessions named, q does so only when the record
 * differs from the last one, r forgets the last one. Tasks run one at a time, in order. Kind 2:
 * the analytics worker's bridge (b, the handler of the thread that saves events).
 */
public final class l_2 {
    public final int a;
    public Object b;
    public Object c;
    public JSONObject d;

    public l_2(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public JSONObject m() {
        return this.d;
    }

    public void n(JSONObject state) {
        this.d = state;
    }

    public void o(JSONObject state, HashSet ids, long timeNs) {
        s(new SendTask(this, ids, state, timeNs, 0));
    }

    public void q(JSONObject state, HashSet ids, long timeNs) {
        s(new SendTask(this, ids, state, timeNs, 1));
    }

    public void r() {
        s(new FlushTask(this));
    }

    private void s(BaseTask task) {
        i_2 queue = (i_2) this.c;
        task.tracker = queue;
        queue.d.add(task);
        if (queue.e == null) {
            queue.a();
        }
    }
}
