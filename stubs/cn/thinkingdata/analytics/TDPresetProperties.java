// Stand-in for ThinkingData's TDPresetProperties: disableList names the preset properties left out.
package cn.thinkingdata.analytics;

import java.util.HashSet;
import java.util.Set;

public class TDPresetProperties {
    public static final Set<String> disableList = new HashSet<>();
}
