/*
 * Clears the context's last state on the worker thread.
 */
package tracking;

import android.support.v4.media.StatePublisher;

/**
* 在后台以 null 调用 context.setLastState 的异步任务
* 
* 不构建新的事件数据
* 
*/
public final class FlushTask extends BaseTask {
    public FlushTask(StatePublisher context) {
        super(context);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Returns null, so BaseTask.finish() receives null.
        context.setLastState(null);
        return null;
    }
}
