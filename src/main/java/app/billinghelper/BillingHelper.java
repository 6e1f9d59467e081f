package app.billinghelper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The consumed Google orders whose delivery the server has not confirmed yet, kept in prefs
 * "google_orders" under their key (the game order id, or "yzc" for the pre-registration reward):
 * productId, purchase token, state ("0" cached at consumption, "1" after a failed retry), server
 * id, money and the number of retries made.
 */
public final class BillingHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("google_orders", 0);
    }

    public static void cacheOrder(Context context, String key, String productId, String token, String state, String serverId, String money, String retries) {
        prefs(context).edit().putString(key, new JSONArray(Arrays.asList(productId, token, state, serverId, money, retries)).toString()).commit();
    }

    public static void clearOrder(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }

    /** Each cached order as {key, productId, token, state, serverId, money, retries}. */
    public static List<String[]> getPendingOrders(Context context) {
        List<String[]> orders = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            try {
                JSONArray fields = new JSONArray(String.valueOf(entry.getValue()));
                String[] order = new String[7];
                order[0] = entry.getKey();
                for (int i = 0; i < 6; i++) {
                    order[i + 1] = fields.getString(i);
                }
                orders.add(order);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orders;
    }
}
