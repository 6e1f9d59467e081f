package tracking;

import android.support.v4.media.l_2;

/**
* 在后台以 null 调用 context.n 的异步任务
* 
* 不构建新的事件数据
* 
*/
public final class FlushTask extends BaseTask {
    public FlushTask(l_2 context) {
        super(context);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfParams) {
        // The result is always null, so finish receives null.
        context.n(null);
        return null;
    }
}
