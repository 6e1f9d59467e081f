/*
 * An AsyncTask that hands its String result to finish() on completion. When a tracker is set,
 * finish() clears it and notifies it.
 */
package tracking;

import android.os.AsyncTask;
import android.support.v4.media.StatePublisher;

import cn.thinkingdata.analytics.i_2;

/**
* 异步任务基类
* 
* 继承AsyncTask，提供通用的任务结束处理逻辑
* 
*/
public abstract class BaseTask extends AsyncTask {
    public final StatePublisher context;
    /**
     * This may stay null, and finish() then does nothing.
     */
    public i_2 tracker;

    public BaseTask(StatePublisher context) {
        this.context = context;
    }

    /**
     * The base version does not read response. Subclasses override finish() and call super.
     */
    public void finish(String response) {
        if (tracker != null) {
            tracker.e = null;
            tracker.a();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // doInBackground must return a String or null, or this cast throws.
        finish((String) result);
    }
}
