/*
 * Builds the area-code list shown in the picker, in one of three label sets chosen from the device
 * language tag. Each call first sets the static localeTag, then clears the static codeList,
 * refills it from the chosen array and returns it. Every caller therefore gets the same list
 * instance, and each call replaces its contents.
 */
package accountpopup;

import android.content.Context;

import java.util.ArrayList;

public abstract class PhoneCodes {
    public static final String[] simplifiedCodes = {"台湾+886", "香港+852", "澳门+853", "马来西亚+60", "印尼+62", "菲律宾+63", "新加坡+65", "泰国+66", "越南+84"};
    public static final String[] traditionalCodes = {"台灣+886", "香港+852", "澳門+853", "馬來西亞+60", "印尼+62", "菲律賓+63", "新加坡+65", "泰國+66", "越南+84"};
    public static final String[] englishCodes = {"TW+886", "HK+852", "MO+853", "MY+60", "ID+62", "PH+63", "SG+65", "TH+66", "VN+84"};
    public static String localeTag = "Hant";
    /**
     * Shared across calls and returned directly, so a list obtained earlier changes when
     * getPhoneCodes runs again.
     */
    public static final ArrayList codeList = new ArrayList();

    public static ArrayList getPhoneCodes(Context context) {
        // Checks run in order: zh TW, HK and MO in either separator form pick Hant. After those,
        // tags containing Hant or Hans pick their script, and zh CN picks Hans. For example
        // "zh-Hans-CN" hits the Hans check first, and "en_US" falls through to En.
        if (com.bumptech.glide.DeviceUtils.getLanguageTag(context).equals("zh_TW") || com.bumptech.glide.DeviceUtils.getLanguageTag(context).equals("zh-TW")) {
            localeTag = "Hant";
        } else if (com.bumptech.glide.DeviceUtils.getLanguageTag(context).equals("zh_HK") || com.bumptech.glide.DeviceUtils.getLanguageTag(context).equals("zh-HK")) {
            localeTag = "Hant";
        } else if (com.bumptech.glide.DeviceUtils.getLanguageTag(context).equals("zh_MO") || com.bumptech.glide.DeviceUtils.getLanguageTag(context).equals("zh-MO")) {
            localeTag = "Hant";
        } else if (com.bumptech.glide.DeviceUtils.getLanguageTag(context).contains("Hant")) {
            localeTag = "Hant";
        } else if (com.bumptech.glide.DeviceUtils.getLanguageTag(context).contains("Hans")) {
            localeTag = "Hans";
        } else if (com.bumptech.glide.DeviceUtils.getLanguageTag(context).equals("zh_CN") || com.bumptech.glide.DeviceUtils.getLanguageTag(context).equals("zh-CN")) {
            localeTag = "Hans";
        } else {
            localeTag = "En";
        }
        // Clearing first keeps the list at exactly nine entries instead of growing with each call.
        codeList.clear();
        if (localeTag.equals("Hans")) {
            // The bound 9 matches the length of each array; a shorter array would throw
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 9; i++) {
                codeList.add(simplifiedCodes[i]);
            }
            return codeList;
        } else if (localeTag.equals("Hant")) {
            for (int i = 0; i < 9; i++) {
                codeList.add(traditionalCodes[i]);
            }
            return codeList;
        } else {
            for (int i = 0; i < 9; i++) {
                codeList.add(englishCodes[i]);
            }
            return codeList;
        }
    }
}
