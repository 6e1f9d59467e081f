/*
 * Consumes Google Play purchases and starts product lookups through the client held by the
 * BillingManager2 singleton. consumePurchase parses the purchase JSON according to its flag, stops
 * if the client is not ready, and caches the order through BillingHelper. It then hands the token
 * to consumeAsync with a ConsumeListener, which reports the outcome to the game.
 * queryPendingOrders stores the context in the static appContext, which consumePurchase needs for
 * caching, and starts an in-app purchase query answered by RestoreQueryListener.
 * queryProductDetails records server, amount and currency on the instance before asking for
 * product details.
 */
package billing2;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.facebook.appevents.UserSession;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import accountpopup.PriceInfo;
import app.api.ApiClient;
import app.billinghelper.BillingHelper;
import app.payment.GameCallbackHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingManager {

    /**
     * Static so the static consumePurchase can read it; while it is null, consumePurchase skips
     * caching the order but still consumes it.
     */
    public static Context appContext;
    /**
     * Replaced on every queryProductDetails call; label receives the currency and amount the
     * parsed amount string.
     */
    public PriceInfo paymentInfo;
    public String productId = "";
    /**
     * PendingOrderQueryListener calls edit() on this, so it must be assigned before that listener
     * runs.
     */
    public SharedPreferences prefs;
    public String serverId = "000";
    public String currency = "";
    public double lastPrice = 0;
    public double revenueMoney = 0;

    // 返回第一个匹配的第一组，没有匹配时返回空串
    public static String findGroup(String str, String str2) {
        // The pattern is compiled on each call and only group 1 of the first match is returned, so
        // every pattern needs a capturing group; for example "(?<=s=)(.+?)(?=&)" on "s=12&c=USD&"
        // gives "12".
        Matcher m = Pattern.compile(str).matcher(str2);
        return m.find() ? m.group(1) : "";
    }

    /**
     * isReorder picks the path: "0" is the pre-registration purchase from RestoreQueryListener,
     * and any other value ("1" from a new purchase, "2" from a restored one) reads order, server
     * and revenue data from the JSON. It must not be null, since equals is called on it.
     */
    public static void consumePurchase(GameCallbackHandler callback, Purchase purchase, String isReorder) {

        // 消费 token ，并发放游戏币

        ApiClient logger = new ApiClient(BillingManager.appContext);

        String uid = UserSession.uid;
        String statError = "进入消耗步骤+uid=" + uid;
        System.out.println(statError);
        logger .reportStatError(logger .buildErrorParams(statError));

        // These stay empty when parsing fails, and the later caching and consuming steps still run
        // with the blank values.
        String orderId = "";
        String productId = "";
        String serverId = "";
        String revenueMoney = "";
        String currency = "";
        String obfuscatedProfileId = "";

        if (!isReorder.equals("0")) {
            try {
                JSONObject object = new JSONObject(purchase.getOriginalJson());
                // The order id comes from the JSON account-id field, not from
                // Purchase.getOrderId().
                orderId = object.getString("obfuscatedAccountId");
                productId = object.getString("productId");
                obfuscatedProfileId = object.getString("obfuscatedProfileId");

                // The s= and c= patterns need a trailing & to match, so a pair at the very end of
                // the string yields ""; for "s=101&mm=2.5&c=USD&" this gives serverId "101",
                // revenueMoney "2.5" and currency "USD".
                serverId = findGroup("(?<=s=)(.+?)(?=&)", obfuscatedProfileId);
                revenueMoney = findGroup("mm=(\\d+(\\.\\d+)?)", obfuscatedProfileId);
                currency = findGroup("(?<=c=)(.+?)(?=&)", obfuscatedProfileId);

                System.out.println("json=" + purchase.getOriginalJson() + "\norderId=" + orderId + "productId2=" + productId + " obfuscatedProfileId2=" + obfuscatedProfileId);
                System.out.println("serverId2=" + serverId + "\nrevenueMoney2=" + revenueMoney + "\ncurrency2=" + currency);

            } catch (JSONException jsonException) {
                String statError1 = "进入消耗步骤解析订单异常+uid=" + uid + "  异常信息" + jsonException;
                System.out.println(statError1);
                logger .reportStatError(logger .buildErrorParams(statError1));

                System.out.println("解析谷歌订单信息异常" + "-----obfuscatedProfileId=" + obfuscatedProfileId);
                jsonException.printStackTrace();
            }
        } else {
            // The pre-registration path reads only productId, so the order, server, revenue and
            // currency values stay empty.
            try {
                JSONObject object = new JSONObject(purchase.getOriginalJson());
                productId = object.getString("productId");
                String statError2 = "进入消耗步骤预注册 uid=" + uid + "  缓存订单信息=" + purchase.getOriginalJson() + " productId=" + productId;
                logger .reportStatError(logger .buildErrorParams(statError2));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        BillingManager2 instance = BillingManager2.getInstance();
        // Checked after parsing but before caching, so an unready client leaves the purchase
        // neither cached nor consumed, and no callback fires.
        boolean c = instance.isReady();
        if (!c) {
            System.out.println("谷歌未准备就绪");
            return;
        }

        if (!isReorder.equals("0")) {
            if (BillingManager.appContext != null) {
                // Caching happens before consumeAsync, so it is done whatever the consume result
                // turns out to be.
                BillingHelper.cacheOrder(BillingManager.appContext, orderId, productId, purchase.getPurchaseToken(), "0", serverId, revenueMoney, "0");
            }
        } else {
            Context context = BillingManager.appContext;
            if (context != null) {
                // Pre-registration orders are cached under the fixed order id "yzc", with empty
                // server id and revenue.
                BillingHelper.cacheOrder(context, "yzc", productId, purchase.getPurchaseToken(), "0", "", "", "0");
            }
        }


        String statError2 = "进入消耗步骤缓存订单信息+uid=" + uid + "  缓存订单信息=" + purchase.getOriginalJson();
        logger .reportStatError(logger .buildErrorParams(statError2));
        System.out.println(statError2);

        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        // The listener keeps the strings parsed above, all empty except productId on the "0" path,
        // because the async result carries only the outcome and the token.
        ConsumeListener listener = new ConsumeListener(callback, purchase, isReorder, productId, currency, logger, orderId, revenueMoney);

        BillingManager2.getInstance().client.consumeAsync(params, listener);
    }


    /**
     * Reads the pre-registration product id from the SDK properties under yzcProductId, using "0"
     * if it is absent, then queries all in-app purchases; RestoreQueryListener consumes each one,
     * whether or not it matches that id.
     */
    public final void queryPendingOrders(GameCallbackHandler callback, Context context) {
        // Must run before consumePurchase can cache anything, since caching reads this static
        // field.
        BillingManager.appContext = context;
        //预注册要查的product
        String yzc = com.bumptech.glide.SdkUtils.getProperties(context).getProperty("yzcProductId", "0").trim();

        // The query covers INAPP only, so subscriptions are not part of this pass.
        QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build();

        // 异步查询已购订单
        BillingManager2.getInstance().client.queryPurchasesAsync(queryParams, new RestoreQueryListener(this, context, yzc, callback));

    }


    /**
     * usd_amount must parse as a double, or NumberFormatException is thrown before any query;
     * "4.99" sets both revenueMoney and paymentInfo.amount to 4.99.
     */
    public final void queryProductDetails(GameCallbackHandler callback, String productType, String serverId, String currency2, String usd_amount, String... productIds) {
        System.out.println("查询商品ID------" + productIds);
        this.paymentInfo = new PriceInfo();

        this.serverId = serverId;

        this.revenueMoney = Double.parseDouble(usd_amount);
        //设置商品金额
        this.paymentInfo.getClass();
        PriceInfo paymentInfo_ = this.paymentInfo;
        paymentInfo_.label = currency2;
        paymentInfo_.amount = Double.parseDouble(usd_amount);

        System.out.println("usd_amount = " + usd_amount);
        System.out.println("revenueMoney = " + paymentInfo.amount);

        // With no ids or an unready client nothing is queried, and this method never calls the
        // callback.
        if (productIds.length != 0 && BillingManager2.getInstance().isReady()) {
            // 设置商品数据

            ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            // Every id is given the same productType.
            for (String productId : productIds) {
                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
            }

            // The answer goes to a MultiCallback built with this manager and the callback.
            QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

            // 异步查询商品
            BillingManager2.getInstance().client.queryProductDetailsAsync(queryParams, new androidx.privacysandbox.ads.adservices.java.internal.MultiCallback(11, this, callback));
        }
    }
}
