// Stand-in for a library task queue under the minified name cn.thinkingdata.analytics.i_2: tasks
// wait in d and run one at a time; e is the running task, a() starts the next one.
package cn.thinkingdata.analytics;

import android.os.AsyncTask;

import java.util.ArrayDeque;

public final class i_2 {
    public final ArrayDeque<AsyncTask<Object, Object, Object>> d = new ArrayDeque<>();
    public AsyncTask<Object, Object, Object> e;

    public synchronized void a() {
        e = d.poll();
        if (e != null) {
            e.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
