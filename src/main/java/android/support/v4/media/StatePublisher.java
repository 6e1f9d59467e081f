package android.support.v4.media;

import java.util.HashSet;

import org.json.JSONObject;

import cn.thinkingdata.analytics.i_2;
import tracking.BaseTask;
import tracking.FlushTask;
import tracking.SendTask;

/**
 * kind is the role it plays. Kind 0: a tracker's processors (b, the view walker; c, the root
 * record factory). Kind 1: a tracker's state publisher (c, its task queue; lastState, the last
 * state published): publish sends a record to the sessions named, publishIfChanged does so only
 * when the record differs from the last one, forgetLastState forgets the last one. Tasks run one at a time, in order. Kind 2:
 * the analytics worker's bridge (b, the handler of the thread that saves events).
 */
public final class StatePublisher {
    public final int kind;
    public Object b;
    public Object c;
    public JSONObject lastState;

    public StatePublisher(int kind, Object b, Object c) {
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    public JSONObject getLastState() {
        return this.lastState;
    }

    public void setLastState(JSONObject state) {
        this.lastState = state;
    }

    public void publish(JSONObject state, HashSet ids, long timeNs) {
        enqueue(new SendTask(this, ids, state, timeNs, 0));
    }

    public void publishIfChanged(JSONObject state, HashSet ids, long timeNs) {
        enqueue(new SendTask(this, ids, state, timeNs, 1));
    }

    public void forgetLastState() {
        enqueue(new FlushTask(this));
    }

    private void enqueue(BaseTask task) {
        i_2 queue = (i_2) this.c;
        task.tracker = queue;
        queue.d.add(task);
        if (queue.e == null) {
            queue.a();
        }
    }
}
