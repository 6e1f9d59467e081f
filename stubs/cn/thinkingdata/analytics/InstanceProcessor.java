// Stand-in for ThinkingData's InstanceProcessor: work run on each SDK instance.
package cn.thinkingdata.analytics;

public interface InstanceProcessor {
    void process(ThinkingAnalyticsSDK instance);
}
