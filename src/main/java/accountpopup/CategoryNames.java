/*
 * Static holder of category names: five parallel arrays, one per language, each with eight entries
 * in the same order, plus a mutable language setting and a shared list.
 */
package accountpopup;

import java.util.ArrayList;

public abstract class CategoryNames {
    public static final ArrayList entries;
    public static final String[] namesEn;
    public static final String[] namesJa;
    public static final String[] namesTh;
    public static final String[] namesZhHans;
    public static final String[] namesZhHant;
    public static String language;

    static {
        // An index picks the same category in every array; for example index 2 is "Top-up" in
        // namesEn, and index 6 is "BUG" in all five.
        namesZhHans = new String[] {"账号", "登录", "充值", "功能", "活动", "投诉", "BUG", "其他"};
        namesZhHant = new String[] {"帳號", "登入", "儲值", "功能", "活動", "投訴", "BUG", "其他"};
        namesEn = new String[] {
            "Account", "Login", "Top-up", "Function", "Activity", "Complaint", "BUG", "Other"
        };
        namesTh = new String[] {
            "\u0e1a\u0e31\u0e0d\u0e0a\u0e35",
            "เข้าสู่ระบบ",
            "\u0e40\u0e15\u0e34\u0e21\u0e40\u0e07\u0e34\u0e19",
            "\u0e1f\u0e31\u0e07\u0e01\u0e4c\u0e0a\u0e31\u0e48\u0e19",
            "กิจกรรม",
            "ร้องเรียน",
            "BUG",
            "อื่น"
        };
        namesJa = new String[] {"アカウント", "ログイン", "補充する", "機能", "活動", "苦情", "BUG", "\u305d\u306e\u4ed6"};
        language = "Hant";
        entries = new ArrayList();
    }
}
