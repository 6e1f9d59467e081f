/*
 * Adds the event name set, properties and timestamp shared by the event tasks.
 */
package tracking;

import android.support.v4.media.StatePublisher;

import java.util.HashSet;

import org.json.JSONObject;

/**
* 事件任务基类
* 
* 继承基类，添加ID集合、属性和时间戳
* 
*/
public abstract class EventTask extends BaseTask {
    public final HashSet eventNames;
    public final JSONObject properties;
    public final long timestamp;

    public EventTask(StatePublisher context, HashSet eventNames, JSONObject properties, long timestamp) {
        super(context);
        // Copied, so later changes to the caller's set do not affect this task. A null set throws
        // NullPointerException.
        this.eventNames = new HashSet(eventNames);
        // Kept by reference, so the caller must not change it while the task runs.
        this.properties = properties;
        this.timestamp = timestamp;
    }
}
