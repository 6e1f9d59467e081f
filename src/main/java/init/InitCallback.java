package init;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.action.PendingAction;
import app.api.ResultListener;
import app.payment.SdkCore;
import app.social.SocialCallback;
import message.MessageDialog;

/**
 * The reply to sdk/app/init (SdkCore.verifyLogin). It keeps what the server sets for the session:
 * the login types offered (prefs support_login: line "10", facebook "2", google "3"), the community
 * links (forum_list), whether an account may be closed (delete_account_flag), the phone area codes
 * and loginSwitch. Then flag "1" (must update) or "2" (optional update) opens the update prompt;
 * any other flag, like a cancelled prompt, goes on with the login: callTimes 1 logs in with the
 * stored token, 2 (after a logout) opens the login dialog. A failed request shows the network
 * error dialog.
 */
public final class InitCallback implements ResultListener {
    private static final String[] FORUMS = {"", "facebook", "tiktok", "discord", "youtube", "instagram", "x", "bahamut"};
    public final SdkCore owner;
    public final int callTimes;

    public InitCallback(SdkCore owner, int callTimes) {
        this.owner = owner;
        this.callTimes = callTimes;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            Context context = SdkCore.appContext;
            if (!result.getBoolean("status")) {
                new MessageDialog(context, result.getString("info")).show();
                return;
            }
            JSONObject data = result.getJSONObject("data");
            owner.loginTypePrefs = context.getSharedPreferences("support_login", Context.MODE_PRIVATE);
            owner.forumPrefs = context.getSharedPreferences("forum_list", Context.MODE_PRIVATE);
            owner.deleteAccountPrefs = context.getSharedPreferences("delete_account_flag", Context.MODE_PRIVATE);
            SharedPreferences.Editor logins = owner.loginTypePrefs.edit().clear();
            JSONArray types = data.optJSONArray("login_types");
            for (int i = 0; types != null && i < types.length(); i++) {
                String id = types.getString(i);
                logins.putString(id.equals("10") ? "line" : id.equals("2") ? "facebook" : id.equals("3") ? "google" : id, id);
            }
            logins.commit();
            SharedPreferences.Editor forums = owner.forumPrefs.edit().clear();
            JSONArray forumList = data.optJSONArray("forum_list");
            forums.putString("forum_list_size", String.valueOf(forumList == null ? 0 : forumList.length()));
            for (int i = 0; forumList != null && i < forumList.length(); i++) {
                String id = forumList.getJSONObject(i).getString("id");
                String name = FORUMS[Integer.parseInt(id)];
                forums.putString(name, id).putString(name.equals("facebook") ? "fblink" : name + "link", forumList.getJSONObject(i).getString("url"));
            }
            forums.commit();
            owner.deleteAccountPrefs.edit().putBoolean("deleteAccountFlag", data.optBoolean("delete_account", true)).commit();
            JSONArray areaCodes = data.optJSONArray("area_codes");
            SdkCore.phoneAreaCodes.clear();
            for (int i = 0; areaCodes != null && i < areaCodes.length(); i++) {
                SdkCore.phoneAreaCodes.add(areaCodes.getString(i));
            }
            SdkCore.config.loginSwitch = data.optString("login_switch");
            SocialCallback choice = new SocialCallback(new PendingAction(callTimes, owner), result, 3);
            String flag = result.optString("flag");
            if (flag.equals("1") || flag.equals("2")) {
                new app.dialog.PromptDialog(context, choice, flag.equals("1") ? "1" : "0", result.optString("info")).show();
            } else {
                choice.onChoice(-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        owner.timeoutTask.sendEmptyMessage(0);
    }
}
