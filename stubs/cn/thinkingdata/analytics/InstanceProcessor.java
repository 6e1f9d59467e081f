// Stand-in for ThinkingData's InstanceProcessor (minified s_2): work run on each SDK instance.
package cn.thinkingdata.analytics;

public interface s_2 {
    void process(ThinkingAnalyticsSDK instance);
}
