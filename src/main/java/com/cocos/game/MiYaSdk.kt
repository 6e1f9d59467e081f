/*
 * Bridges calls from the game's script layer to the native login, payment, analytics, role-report,
 * review and sharing services, and sends some results back through JSBridge. A single shared
 * instance comes from getInstance(), and init() must run first: it stores the activity in
 * mMainActivity and sMainActivity, which later calls read, and sets up SdkManager. Most entry
 * points call SdkManager.getInstance() and do nothing, or report a failure code, while
 * SdkManager.sdk is null. login() loads the stored Uid, Token and Account into UserSession, and
 * pay() and reportGameInfo() gate on those values. pay() and reportGameInfo() also build signed
 * form maps from SdkCore.config, which reportGameInfo() overwrites on every report, and post them
 * with ApiClient.postForm.
 */
package com.cocos.game

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.core.view.inputmethod.ReviewFlowLauncher
import com.appsflyer.AppsflyerUtil
import com.bumptech.glide.SdkUtils
import com.bumptech.glide.DeviceUtils
import com.facebook.FacebookException
import com.facebook.appevents.UserSession
import com.facebook.internal.CallbackManagerImpl
import com.facebook.FacebookSdk
import com.facebook.share.model.ShareLinkContent
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import analytics.EventLogger
import app.api.ApiClient
import login.LoginCallback
import callback.TestLogger
import app.payment.DelayedOrderTask
import app.payment.EventTrackCallback
import app.payment.GameCallbackHandler
import app.payment.OrderVerifyCallback
import app.payment.SdkCore
import message.MessageDialog
import app.feedback.TicketListDialog
import app.sdk.SdkManager
import sharecallback.ShareResultCallback
import com.facebook.share.widget.ShareDialog
import app.social.SocialCallback
import storage.AccountStorage
import util.NonceUtil

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * 游戏与 SDK 之间的桥接：登录、支付、事件上报、角色信息上报和分享
 */
class MiYaSdk {

    /**
     * Activity used as the context for every service in this class, set by init(). copyToClipboard
     * and initSdk dereference it with !!, so calling them before init() throws
     * NullPointerException; copyToClipboard catches that, but initSdk does not.
     */
    @JvmField
    var mMainActivity: Activity? = null

    @JvmField
    var isLogin = false //是否登录成功

    /**
     * Puts text on the system clipboard as a plain-text clip labelled "Copied Text". Any
     * exception, including the one thrown when mMainActivity is still null, is caught and only
     * printed.
     */
    fun copyToClipboard(text: String?) {
        try {
            // The nullable cast makes a missing clipboard service yield null, and the safe call
            // below then skips setting the clip.
            val clipboard: ClipboardManager? = mMainActivity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("Copied Text", text)
            clipboard?.setPrimaryClip(clip)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Answers the script layer's "getInviteInfo" request from the current deep-link result. A
     * "roleId" entry gives {"code":0,"roleId":...}; no entry gives {"code":-1}. Either way exactly
     * one reply is sent under the same callback name, so the caller always gets an answer.
     */
    fun getInviteInfo() {
        val deepLinkValues = AppsflyerUtil.getDeepLinkResult()
        // The "roleId" key checked here is the same key name invite() passes to
        // AppsflyerUtil.openInvite, so links produced by invite() are the ones that carry an
        // inviter id.
        if (deepLinkValues["roleId"] != null) {
            Log.d(TAG, "getInviteInfo " + deepLinkValues["roleId"])
            // 深度链接里带有邀请人的 roleId，直接返回给H5
            val jsonObject = JSONObject()
            try {
                jsonObject.put("code", 0)
                jsonObject.put("roleId", deepLinkValues["roleId"])
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The reply goes out even if a put failed above, in which case the JSON may lack
            // "roleId" or "code".
            JSBridge.CallBackToJS("getInviteInfo", jsonObject.toString())
        } else {
            // Reached when the deep link holds no "roleId" entry, for example when the app was
            // opened without an invite link.
            val jsonObject = JSONObject()
            try {
                jsonObject.put("code", -1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            Log.d(TAG, "getInviteInfo 失败")
            JSBridge.CallBackToJS("getInviteInfo", jsonObject.toString())
        }
    }

    /**
     * Must be the first call on this object. It stores the activity in both the instance field and
     * the static sMainActivity, then runs initSdk(), which needs that activity.
     */
    fun init(activity: Activity?) {
        mMainActivity = activity
        sMainActivity = activity
        initSdk()
    }

    /**
     * Configures the SdkManager singleton and starts its setup. The whole block holds the
     * SdkManager instance's lock, so the context, debug flag, callback, channel info and
     * permission request are set as one step relative to other code that locks the same object.
     */
    fun initSdk() {
        // 初始sdk
        Log.d(TAG, "初始化米娅sdk")

        // SdkManager.getInstance() is the object whose fields are filled below and whose monitor
        // the synchronized block uses.
        val appInstance = SdkManager.getInstance()
        val context: Context? = mMainActivity
        // A new LoginCallback is created on every initSdk call and replaces any callback set
        // earlier.
        val callback = LoginCallback()

        synchronized(appInstance) {
            // The activity becomes the SdkManager context. A null activity passes through here but
            // fails on the !! just below.
            appInstance.context = context

            // 从SharedPreferences读取调试设置
            SdkManager.debugEnabled =
                context!!.getSharedPreferences("zmsdk_prefs", Context.MODE_PRIVATE)
                    .getBoolean("isdebug", false)
            // An empty or missing "appKey" property only prints a message; initialization still
            // continues.
            if (SdkUtils.getProperties(context).getProperty("appKey", "").isEmpty()) {
                println("appKey不能为空")
            }
            // The callback is assigned before loadChannelInfo and requestPermissionsAndInit run,
            // so it is in place for those steps.
            appInstance.callback = callback
            appInstance.loadChannelInfo()
            appInstance.requestPermissionsAndInit()
        }
    }

    // 邀请绑定对象
    fun invite(roleinfo: String?) {
        // Reads "roleId" from the JSON argument and asks AppsflyerUtil to build an invite carrying
        // it under the key "roleId". Malformed JSON or a missing roleId throws JSONException,
        // which is only logged.
        try {
            val roleId = JSONObject(roleinfo).getString("roleId")
            AppsflyerUtil.openInvite(mMainActivity, roleId, "roleId")
        } catch (e: Exception) {
            Log.d(TAG, "postEvent 异常$e")
        }
    }

    /**
     * Starts a login attempt. With no SdkManager.sdk yet it reports initFail(2). Otherwise it
     * clears the authorized state, stops online statistics for the previous user, loads the last
     * stored account into UserSession, and then calls sdk.verifyLogin(1), so verification runs
     * after UserSession holds the stored values.
     */
    fun login() {
        Log.d(TAG, "调用米娅sdk登录")
        SdkManager.getInstance()
        val activity = mMainActivity
        println("--------1" + activity)
        val sdk = SdkManager.sdk
        if (sdk == null) {
            // 初始化还未完成
            Bundle().putString("errorMessage", "初始化还未完成")
            LoginCallback.initFail(2)
        } else {
            // Within this class, SdkCore.authorized is set back to true only when reportGameInfo
            // handles "enterGameView" with a usable uid.
            SdkCore.authorized = false  // 设置为未授权状态

            SdkManager.logDebug("登陆")
            // 停止上个用户的上线
            ApiClient.toggleStatService(false, activity, SdkCore.config)
            SdkCore.onlineReported = false

            SdkManager.logDebug("获取上次登录信息")
            // UserSession.uid is what reportGameInfo checks before sending any server report, so
            // reports sent after this call use the uid loaded here.
            UserSession.uid = AccountStorage.read(activity, "Uid") as String?
            UserSession.token = AccountStorage.read(activity, "Token") as String?
            UserSession.account = AccountStorage.read(activity, "Account") as String?

            // 执行验证登录操作
            sdk.verifyLogin(1)
            // Printed after verifyLogin returns, which does not mean the login has finished.
            println("----------2")
        }
    }

    /**
     * Opens the customer-service ticket list, built from SdkCore.appContext, SdkCore.sdkCallback,
     * SdkCore.apiClient and SdkCore.config.
     */
    fun openCustomerServiceCenter() {
        // 打开客服
        SdkManager.getInstance()
        if (SdkManager.sdk != null) {
            // With an empty UserSession.token and a registered sdkCallback, a not-logged-in message is shown
            // instead of the customer-service dialog. When SdkManager.sdk is null, the method does
            // nothing.
            if (("" == UserSession.token) && SdkCore.sdkCallback != null) {
                // The not-logged-in text is looked up by name as a string resource in the app's
                // own package, through SdkUtils.getIdentifier.
                val activity = SdkCore.appContext
                val packageName = activity.packageName
                val msg = SdkUtils.getIdentifier(
                    SdkCore.appContext,
                    "myhw_sdk_string_not_login",
                    "string",
                    packageName
                )
                MessageDialog(activity, msg).show()
            } else {
                val activity = SdkCore.appContext
                val sdkCallback = SdkCore.sdkCallback
                val config = SdkCore.config
                val apiClient = SdkCore.apiClient
                // A new TicketListDialog is built on every call, so the isShowing check below
                // tests only this fresh instance.
                val customerServiceDialog =
                    TicketListDialog(activity, sdkCallback, apiClient, config)
                // setCanceledOnTouchOutside(false) is applied after show(), so a touch outside the
                // dialog does not close it.
                if (!customerServiceDialog.isShowing) {
                    customerServiceDialog.show()
                    //防止点击外面时退出dialog
                    customerServiceDialog.setCanceledOnTouchOutside(false)
                }
            }
        }
    }

    /**
     * Starts the in-app review flow. It uses the same gates as openCustomerServiceCenter: nothing
     * happens without SdkManager.sdk, and an empty token with a registered sdkCallback shows the
     * not-logged-in message instead.
     */
    fun openReView() {
        SdkManager.getInstance()
        if (SdkManager.sdk != null) {
            // An empty token with no registered sdkCallback does not take this branch and goes on
            // to the review request.
            if (("" == UserSession.token) && SdkCore.sdkCallback != null) {
                val activity = SdkCore.appContext
                val packageName = activity.packageName
                val msg = SdkUtils.getIdentifier(
                    SdkCore.appContext,
                    "myhw_sdk_string_not_login",
                    "string",
                    packageName
                )
                MessageDialog(activity, msg).show()
            } else {
                // 调用应用内评价
                val reviewManager: ReviewManager =
                    ReviewManagerFactory.create(SdkCore.appContext)
                // requestReviewFlow() runs asynchronously. ReviewFlowLauncher receives the manager
                // and the number 3 and handles the completed request.
                reviewManager.requestReviewFlow().addOnCompleteListener(ReviewFlowLauncher(reviewManager, 3))
            }
        }
    }

    // 充值
    fun pay(info: String?) {
        // Places an order from the game's JSON. Fields are copied into order under the SDK's key
        // names, and then three gates run in turn: no SdkManager.sdk, an empty token, or a missing
        // INTERNET permission. Each gate reports failure code 2 and stops. Otherwise signed params
        // are posted to the order-placement endpoint, with OrderVerifyCallback handling the reply.
        // A missing JSON key throws before any gate and is only logged.
        try {
            Log.d(TAG, "pay 调起sdk支付  $info")
            val obj = JSONObject(info)
            // Key mapping example: {"zoneId":"s1","productId":"p9","describe":"Gems"} becomes
            // server=s1 and goodsId=p9, and "describe" fills both goodName and gooddescribe.
            val order = HashMap<String, Any?>()
            Log.d(TAG, "pay 调起sdk支付1  $info")
            order.put("gameOrder", obj.getString("gameOrder"))
            order.put("server", obj.getString("zoneId"))
            order.put("money", obj.getString("money"))
            order.put("goodsId", obj.getString("productId"))
            order.put("goodName", obj.getString("describe"))
            order.put("gooddescribe", obj.getString("describe"))
            order.put("goodsNum", obj.getString("num"))
            order.put("roleLevel", obj.getString("roleLevel"))
            order.put("rolename", obj.getString("roleName"))
            order.put("roleid", obj.getString("roleId"))
            order.put("serverName", obj.getString("zoneName"))
            // getString requires every listed key, including pext and googlePayType; if one is
            // absent, the catch at the end logs and nothing is sent.
            order.put("pext", obj.getString("pext"))
            // vipLevel is always sent as "1", whatever the game passes in.
            order.put("vipLevel", "1")
            order.put("googlePayType", obj.getString("googlePayType"))

            Log.d(TAG, "pay 调起sdk支付2  $order")

            SdkManager.getInstance()
            val activity = mMainActivity

            val sdk = SdkManager.sdk
            // The same init-not-finished path as login(): failure code 2 through initFail, and no
            // order is built further.
            if (sdk == null) {
                Bundle().putString("errorMessage", "初始化还未完成")
                LoginCallback.initFail(2)
            } else {
                SdkManager.logDebug("支付")

                // An empty UserSession.token shows the not-logged-in dialog and reports callbackFail(2). No
                // order fields are added and no request is made.
                if (UserSession.token.equals("")) {
                    val mDialog =
                        MessageDialog(
                            SdkCore.appContext,
                            SdkUtils.getIdentifier(
                                activity!!,
                                "myhw_sdk_string_not_login",
                                "string",
                                activity.packageName
                            )
                        )
                    mDialog.show()

                    // This Bundle is not passed on; the caller sees only callbackFail(2).
                    val errorBundle = Bundle().apply {
                        putString("errorMessage", "未登录")
                    }
                    LoginCallback.callbackFail(2)
                } else {
                    // The reporter is used only for its context in buildDeviceData, and config
                    // supplies the channel and game ids added to the order.
                    val reporter = SdkCore.eventReporter
                    val config = SdkCore.config

                    // 设置订单基本信息
                    order.put("game", config.gameId)
                    order.put("userIP", config.userIp)
                    order.put("pid", config.pid)
                    order.put("cid", config.cid)
                    order.put("areaid", config.areaId)
                    // The pdata stored in order comes from buildDeviceData, while the signed
                    // params below take pdata from SdkCore.pData instead.
                    order.put("pdata", SdkUtils.buildDeviceData(reporter.context, config.userIp, config.appKey))
                    order.put("aid", config.aid)
                    order.put("atype", config.adType)
                    // The token, account and uid come from the values login() loaded from
                    // AccountStorage.
                    order.put("token", UserSession.token)
                    order.put("account", UserSession.account)
                    order.put("uid", UserSession.uid)
                    order.put("pkid", config.pkId)
                    println("我进入支付了-----")
                    // 开始支付流程
                    if ("" == UserSession.token && SdkCore.sdkCallback != null) {
                        val errorBundle = Bundle().apply {
                            putString("errorMessage", "未登录")
                        }
                        LoginCallback.callbackFail(2)
                    } else if (SdkCore.appContext.checkCallingOrSelfPermission("android.permission.INTERNET")
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Reached when neither the caller nor this app holds the INTERNET
                        // permission. A network-error dialog is shown, failure code 2 is reported,
                        // and no request is made.
                        println("请添加网络访问权限")
                        val mDialog = MessageDialog(
                            activity, SdkUtils.getIdentifier(
                                activity!!,
                                "myhw_sdk_string_network_error",
                                "string",
                                activity.packageName
                            )
                        )
                        mDialog.show()
                        // This Bundle is not passed anywhere either; callbackFail(2) is the only
                        // report.
                        val netBundle = Bundle()
                        LoginCallback.callbackFail(2)
                    } else {
                        // 设置支付和用户信息
                        order.put("payType", "2")
                        order.put("payName", "2")
                        // packname is added to order, which OrderVerifyCallback receives, but it
                        // is not copied into the posted params.
                        order.put("packname", SdkCore.appContext.packageName)
                        val apiClient = SdkCore.apiClient
                        // OrderVerifyCallback gets the whole order map, including pext,
                        // googlePayType, serverName, gooddescribe and packname, none of which are
                        // copied into the posted params.
                        val callback = OrderVerifyCallback(sdk, order, activity)

                        // 构建签名参数
                        val params = HashMap<String, Any?>()
                        val context = apiClient.appContext

                        params.put("did", DeviceUtils.getDeviceId(context))
                        params.put("lang", DeviceUtils.getLanguageTag(context))
                        params.put("pid", config.pid)
                        params.put("gid", config.gameId)
                        params.put("gameid", config.gameId)
                        params.put("pkid", config.pkId)
                        // osid "1" and sdkver "4.2.0" are fixed values; reportGameInfo sends the
                        // same two.
                        params.put("osid", "1")
                        params.put("code", DeviceUtils.getAppVersion(context))
                        params.put("sdkver", "4.2.0")
                        params.put("cid", config.cid)
                        params.put("areaid", config.areaId)
                        params.put("aid", config.aid)
                        params.put("adtype", config.adType)
                        params.put("pdata", SdkCore.pData)
                        params.put("gameOrder", order.get("gameOrder"))
                        params.put("game", order.get("game"))
                        params.put("server", order.get("server"))
                        params.put("money", order.get("money"))
                        params.put("account", order.get("account"))
                        params.put("uid", order.get("uid"))
                        params.put("userIP", order.get("userIP"))
                        params.put("payType", order.get("payType"))
                        params.put("payName", order.get("payName"))
                        params.put("token", order.get("token"))
                        params.put("roleLevel", order.get("roleLevel"))
                        params.put("role", order.get("rolename"))
                        params.put("role_id", order.get("roleid"))
                        params.put("goodsId", order.get("goodsId"))
                        params.put("goodsNum", order.get("goodsNum"))
                        params.put("goodsName", order.get("goodName"))
                        params.put("vipLevel", order.get("vipLevel"))
                        // time is milliseconds since the epoch, and together with the per-call
                        // nonce it goes into the signed parameters, so every attempt gets a
                        // different signature.
                        val date = Date(System.currentTimeMillis())
                        val time = date.time
                        val nonce = NonceUtil.generate()
                        params.put("time", time)
                        params.put("nonce", nonce)
                        // The signature input is "<SdkUtils.toSortedQuery(params)>&<appKey>&<nonce>", hashed with
                        // ApiClient.md5. It covers every entry put into params above. "sign" is
                        // added after hashing, so it is not part of its own input, and any field
                        // put into params after this line would be sent unsigned.
                        val sortedP = SdkUtils.toSortedQuery(params) + "&" + apiClient.appKey + "&" + nonce
                        params.put("sign", ApiClient.md5(sortedP))

                        // The log calls receive the complete params, including token and sign.
                        SdkManager.logDebug("支付上传服务器$params")

                        SdkManager.logMap(params, "支付上传服务器$params")

                        // 调用API进行支付
                        if (SdkUtils.getProperties(context).get("test") == "1") {
                            // Reached when the "test" property equals "1"; an absent property
                            // picks the production host.
                            apiClient.postForm(
                                "https://test.sdk-host.example/sdk/order/place",
                                params,
                                callback,
                                true
                            )
                        } else {
                            // Production order endpoint. Both order posts pass true as the last
                            // postForm argument, while the monitoring posts in reportGameInfo pass
                            // false.
                            apiClient.postForm(
                                "https://hw.sdk-host.example/sdk/order/place",
                                params,
                                callback,
                                true
                            )
                        }
                    }
                }
            }

            // Logged after any of the gate outcomes above, but skipped when an exception ends the
            // method early.
            Log.d(TAG, "pay 调起sdk支付3  $info")
        } catch (e: Exception) {
            // Catches JSON errors from missing keys as well as the NullPointerException that
            // activity!! throws when init() was never called.
            Log.d(TAG, "pay 异常$e")
        }
    }

    //上报事件
    fun postEvent(json: String?) {
        // Forwards a game analytics event. "eventName" and "type" are required and removed from
        // the payload; every other key is copied as text into both a map for AppsflyerUtil and a
        // Bundle for EventLogger. "type" picks the target: 0 sends to both, 1 sends only through
        // AppsflyerUtil, and any other value only through EventLogger.
        try {
            Log.d(TAG, "postEvent 上报$json")
            val body = JSONObject(json)
            val eventTitle = body.getString("eventName")
            val type = body.getInt("type")
            val info0: MutableMap<String, Any> = HashMap()
            val firebaseParams = Bundle()
            // Example: {"eventName":"lv_up","type":2,"lv":5} yields lv="5" in the Bundle, because
            // getString turns the number into text, and only EventLogger receives it.
            for (key in body.keys()) {
                if (!key.equals("eventName") && !key.equals("type")) {
                    info0[key] = body.getString(key)
                    firebaseParams.putString(key, body.getString(key))
                }
            }
            Log.d(TAG, "postEvent 上报 info0 = $info0")
            Log.d(TAG, "postEvent 上报 bundle = $firebaseParams")

            // Unknown type values such as 7 or -1 fall to the else branch and go only to
            // EventLogger.
            when (type) {
                0 -> { // 两处都上报
                    AppsflyerUtil.LogEvent(mMainActivity, eventTitle, info0)
                    EventLogger.logEvent(mMainActivity, eventTitle, firebaseParams)
                }
                1 -> {
                    AppsflyerUtil.LogEvent(mMainActivity, eventTitle, info0) //只上报 appflyer
                }

                else -> {
                    EventLogger.logEvent(mMainActivity, eventTitle, firebaseParams) // 只上报 bundle 事件
                }
            }
        } catch (e: Exception) {
            // Malformed JSON, a missing eventName or a non-numeric type lands here and sends
            // nothing.
            Log.d(TAG, "postEvent 异常$e")
        }
    }

    // 上报游戏角色信息
    fun reportGameInfo(json: String?) {
        // Records the player's server and role for one event. It builds info from the JSON,
        // optionally validates it in test mode, copies it into SdkCore.config, and, when
        // UserSession.uid is usable, sends one signed report for "loginServer", "createRoleInfo",
        // "postRoleLevel" or "loginServerBefore", or runs the enter-game steps for
        // "enterGameView". Any other event name only updates config.
        try {
            val roleInfo = JSONObject(json)
            val eventName = roleInfo.getString("eventName")

            Log.d(TAG, "reportGameInfo 上报$json")
            val info = HashMap<String, Any>()
            info.put("server_id", roleInfo.getString("zoneId"))
            // "loginServerBefore" needs only zoneId and fills every other field with an empty
            // string. Any other event reads all of zoneName, roleId, roleName, roleLevel,
            // roleCTime, roleLevelMTime, vipLevel and power, and a single missing key throws,
            // which the outer catch logs, so nothing is updated.
            if (eventName == "loginServerBefore") {
                info.put("server_name", "")
                info.put("role_id", "")
                info.put("role_name", "")
                info.put("role_level", "")
                info.put("roleCTime", "")
                info.put("roleLevelMTime", "")
                info.put("vip_level", "")
                info.put("role_power", "")
            } else {
                info.put("server_name", roleInfo.getString("zoneName"))
                info.put("role_id", roleInfo.getString("roleId"))
                info.put("role_name", roleInfo.getString("roleName"))
                info.put("role_level", roleInfo.getString("roleLevel"))
                info.put("roleCTime", roleInfo.getString("roleCTime"))
                info.put("roleLevelMTime", roleInfo.getString("roleLevelMTime"))
                info.put("vip_level", roleInfo.getString("vipLevel"))
                info.put("role_power", roleInfo.getString("power"))
            }

            SdkManager.getInstance()
            val sdk = SdkManager.sdk
            // Without SdkManager.sdk the info map is built and then dropped: config is not updated
            // and nothing is sent.
            if (sdk != null) {
                SdkManager.logDebug("sendInfoAboutGame：$eventName")
                SdkManager.logDebug("sendInfoAboutGameserverId：${info["server_id"]}")
                SdkManager.logDebug("sendInfoAboutGameserverName：${info["server_name"]}")
                SdkManager.logDebug("sendInfoAboutGameroleId：${info["role_id"]}")
                SdkManager.logDebug("sendInfoAboutGameroleName：${info["role_name"]}")
                SdkManager.logDebug("sendInfoAboutGameroleLevel：${info["role_level"]}")
                SdkManager.logDebug("sendInfoAboutGameroleCTime：${info["roleCTime"]}")
                SdkManager.logDebug("sendInfoAboutGameroleLevelMTime：${info["roleLevelMTime"]}")

                // 测试模式处理
                if (sdk.testEnabled) {
                    // In test mode, a missing testLogger throws. The outer catch logs it, so the
                    // event neither updates config nor reaches the server.
                    if (sdk.testLogger == null) {
                        SdkManager.logError("没有调用初始化接口")
                        throw IllegalArgumentException("没有调用初始化接口")
                    }

                    // Every info value was put in as a String, so toString() returns the text
                    // unchanged.
                    val serverId = info["server_id"].toString()
                    val serverName = info["server_name"].toString()
                    val roleId = info["role_id"].toString()
                    val roleName = info["role_name"].toString()
                    val roleLevel = info["role_level"].toString()
                    val roleCTime = info["roleCTime"].toString()
                    val levelMTime = info["roleLevelMTime"].toString()

                    // 字段验证逻辑
                    TestLogger.logField(eventName, serverId, "server_id", 1001)

                    // Test-mode checks: every event checks server_id with 1001. "loginServer" also
                    // requires server_name (1002). "loginServerBefore" checks nothing more. Every
                    // other event requires server_name and role_name (1002, 1004) and checks
                    // role_id, roleCTime, roleLevelMTime and role_level (1003, 1006, 1007, 1005).
                    // A missing required field is logged and then throws NullPointerException,
                    // which drops the event.
                    if (eventName != "loginServer") {
                        if (eventName != "loginServerBefore") {
                            if (serverName.isNullOrEmpty()) {
                                TestLogger.logMissingField(1002, eventName, "server_name")
                                throw NullPointerException()
                            }

                            TestLogger.logField(eventName, roleId, "role_id", 1003)

                            if (roleName.isNullOrEmpty()) {
                                TestLogger.logMissingField(1004, eventName, "role_name")
                                throw NullPointerException()
                            }

                            TestLogger.logTimeField(eventName, roleCTime, "roleCTime", 1006)
                            TestLogger.logTimeField(eventName, levelMTime, "roleLevelMTime", 1007)
                            TestLogger.logField(eventName, roleLevel, "role_level", 1005)
                        }
                    } else if (serverName.isNullOrEmpty()) {
                        TestLogger.logMissingField(1002, eventName, "server_name")
                        throw NullPointerException()
                    }
                }

                //初始化数据
                val serverId = info["server_id"]?.toString() ?: ""
                val serverName = info["server_name"]?.toString() ?: ""
                val roleId = info["role_id"]?.toString() ?: ""
                val roleName = info["role_name"]?.toString() ?: ""
                // An empty role level becomes "0". For example, "loginServerBefore" always puts
                // "", so it stores roleLevel "0" in config.
                val roleLevel =
                    if (info["role_level"] == null || info["role_level"] == "") "0" else info["role_level"].toString()
                info["roleCTime"]?.toString()
                info["roleLevelMTime"]?.toString()
                val rolePower = info["role_power"]?.toString() ?: ""
                val vipLevel = info["vip_level"]?.toString() ?: ""

                // 更新游戏配置
                val config = SdkCore.config
                // config is overwritten on every report, so a "loginServerBefore" report after a
                // role report clears the server name and role fields to empty strings and resets
                // roleLevel to "0".
                config.serverId = serverId
                config.serverName = serverName
                config.roleId = roleId
                config.roleName = roleName
                config.roleLevel = roleLevel
                config.rolePower = rolePower
                config.vipLevel = vipLevel

                // Each server report below runs only when UserSession.uid (filled from the stored "Uid" in
                // login()) is neither "0" nor "". Before that, events still update config but send
                // nothing.
                if ("loginServer" == eventName) {
                    if (!UserSession.uid.equals("0") && !UserSession.uid.equals("")) {
                        // 创建事件追踪回调
                        val reporter = SdkCore.eventReporter
                        // Each report type passes its own number to EventTrackCallback: 8 for
                        // entry, 9 for role, 10 for level and 11 for entry_before.
                        val events = EventTrackCallback(reporter, 8)
                        val pdata = SdkCore.pData
                        val apiClient = reporter.apiClient
                        // 构建签名参数
                        val params = HashMap<String, Any?>()
                        val appcontext = apiClient.appContext
                        params["did"] = DeviceUtils.getDeviceId(appcontext)
                        params["lang"] = DeviceUtils.getLanguageTag(appcontext)
                        val eventConfig = reporter.config
                        params["pid"] = eventConfig.pid
                        params["gid"] = eventConfig.gameId
                        params["gameid"] = eventConfig.gameId
                        params["pkid"] = eventConfig.pkId
                        params["osid"] = "1"
                        params["code"] = DeviceUtils.getAppVersion(appcontext)
                        // The appkey field holds eventConfig.gameId, not apiClient.appKey.
                        params["appkey"] = eventConfig.gameId
                        params["sdkver"] = "4.2.0"
                        params["cid"] = eventConfig.cid
                        params["areaid"] = eventConfig.areaId
                        params["aid"] = eventConfig.aid
                        params["adtype"] = eventConfig.adType
                        params["pdata"] = SdkCore.pData

                        // 构建 gdata 参数
                        val gdataParams = HashMap<String, Any?>()
                        // Integer.parseInt throws NumberFormatException when pid, cid, aid,
                        // gameId, areaId or adType is not a whole number. The outer catch then
                        // logs it and no entry report is sent, although config has already been
                        // updated above.
                        gdataParams["pid"] = Integer.parseInt(eventConfig.pid)
                        gdataParams["uid"] = UserSession.uid
                        gdataParams["cid"] = Integer.parseInt(eventConfig.cid)
                        gdataParams["aid"] = Integer.parseInt(eventConfig.aid)
                        gdataParams["game"] = Integer.parseInt(eventConfig.gameId)
                        gdataParams["areaId"] = Integer.parseInt(eventConfig.areaId)
                        gdataParams["server_id"] = eventConfig.serverId
                        gdataParams["server_name"] = eventConfig.serverName
                        gdataParams["role_id"] = eventConfig.roleId
                        gdataParams["role_name"] = eventConfig.roleName
                        gdataParams["role_level"] = eventConfig.roleLevel
                        gdataParams["role_power"] = eventConfig.rolePower
                        gdataParams["vip_level"] = eventConfig.vipLevel
                        gdataParams["adtype"] = Integer.parseInt(eventConfig.adType)
                        // The entry and entry_before reports encode gdata with toJsonText, while
                        // the role and level reports use toJson.
                        params["gdata"] = SdkUtils.toJsonText(gdataParams)

                        // 添加时间戳
                        val date = Date(System.currentTimeMillis())
                        // rectime is milliseconds since the epoch and also ends the signed text,
                        // so it must be the same value used in finalSign below.
                        params["rectime"] = date.time
                        params["type"] = "entry"

                        // 准备签名参数
                        val signParamList = ArrayList<String>()
                        // Every item ends with "&", including the adtype one, and the list goes
                        // through ApiClient.joinSorted when the signature is built.
                        signParamList.add("pid=" + eventConfig.pid + "&")
                        signParamList.add("uid=" + UserSession.uid + "&")
                        signParamList.add("cid=" + eventConfig.cid + "&")
                        signParamList.add("aid=" + eventConfig.aid + "&")
                        signParamList.add("game=" + eventConfig.gameId + "&")
                        signParamList.add("areaId=" + eventConfig.areaId + "&")
                        signParamList.add("server_id=" + eventConfig.serverId + "&")
                        signParamList.add("server_name=" + eventConfig.serverName + "&")
                        signParamList.add("role_id=" + eventConfig.roleId + "&")
                        signParamList.add("role_name=" + eventConfig.roleName + "&")
                        signParamList.add("role_level=" + eventConfig.roleLevel + "&")
                        signParamList.add("role_power=" + eventConfig.rolePower + "&")
                        signParamList.add("vip_level=" + eventConfig.vipLevel + "&")
                        signParamList.add("adtype=" + eventConfig.adType + "&")

                        // The entry signature adds "union-i" for every pid except "1". For
                        // example, pid "1" hashes buildSignFromJson(pdata) + joined list + "<rectime>".
                        // Pid "2" hashes the same text with "union-i" placed just before the
                        // rectime digits.
                        val unionI = if (eventConfig.pid.equals("1")) {
                            ""
                        } else {
                            "union-i"
                        }

                        // 生成最终签名
                        val finalSign =
                            ApiClient.md5(
                                ApiClient.buildSignFromJson(pdata) + ApiClient.joinSorted(
                                    signParamList
                                ) + unionI + date.time
                            )
                        // sign is added after every field it covers, so it is not part of its own
                        // input.
                        params["sign"] = finalSign

                        // 处理统计服务
                        if (eventConfig.statSwitch == 1 && apiClient.statEnabled) {
                            SdkManager.logDebug("统计选服信息单$params")

                            // testFlag 1 selects the test host. The post happens only when
                            // statSwitch is 1 and the client reports stats as enabled.
                            if (eventConfig.testFlag == 1) {
                                apiClient.postForm(
                                    "https://test.sdk-host.example/monitor/save",
                                    params,
                                    events,
                                    false
                                )
                            } else {
                                apiClient.postForm(
                                    "https://hw.sdk-host.example/monitor/save",
                                    params,
                                    events,
                                    false
                                )
                            }
                        }

                        UserSession.token.equals("")
                    }
                } else if ("createRoleInfo" == eventName) {
                    // 处理创建角色信息
                    if (!UserSession.uid.equals("0") && !UserSession.uid.equals("")) {
                        // gdata uses the local values, which match the config fields just
                        // assigned, plus the uid from UserSession.
                        val gdataParams = HashMap<String, Any?>()
                        gdataParams["uid"] = UserSession.uid
                        gdataParams["server_id"] = serverId
                        gdataParams["server_name"] = serverName
                        gdataParams["role_id"] = roleId
                        gdataParams["role_name"] = roleName
                        gdataParams["role_level"] = roleLevel
                        gdataParams["role_power"] = rolePower
                        gdataParams["vip_level"] = vipLevel

                        val reporter = SdkCore.eventReporter
                        // This JSON text is sent as-is in params and URL-encoded in the signed
                        // list, so both must come from this same gdata value.
                        val gdata = SdkUtils.toJson(gdataParams)
                        val events = EventTrackCallback(reporter, 9)
                        val pdata = SdkCore.pData
                        val apiClient = reporter.apiClient
                        // 构建签名参数
                        val params = HashMap<String, Any?>()
                        // HashMap keeps no insertion order, so the alphabetical order of these
                        // puts does not matter. The signature order comes only from signParamList.
                        val eventConfig = reporter.config
                        params["adtype"] = eventConfig.adType
                        params["aid"] = eventConfig.aid
                        val appcontext = apiClient.appContext
                        params["appver"] = DeviceUtils.getAppVersion(appcontext)
                        params["areaid"] = eventConfig.areaId
                        params["cid"] = eventConfig.cid
                        params["did"] = DeviceUtils.getDeviceId(appcontext)
                        params["gameid"] = eventConfig.gameId
                        params["gdata"] = gdata
                        params["gid"] = eventConfig.gameId
                        params["lang"] = DeviceUtils.getLanguageTag(appcontext)
                        params["osid"] = "1"
                        params["pid"] = eventConfig.pid
                        params["pdata"] = pdata
                        params["pkid"] = eventConfig.pkId
                        val date = Date(System.currentTimeMillis())
                        params["rectime"] = date.time
                        params["sdkver"] = "4.2.0"
                        params["type"] = "role"

                        // 准备签名参数
                        val signParamList = ArrayList<String>()
                        // This list is in alphabetical key order and mirrors the params built
                        // above. gdata and pdata pass through SdkUtils.urlEncode in the signed text, while
                        // params carries them as they are. The last item has no trailing "&"
                        // because "&" and appKey are appended after joining.
                        signParamList.add("adtype=" + eventConfig.adType + "&")
                        signParamList.add("aid=" + eventConfig.aid + "&")
                        signParamList.add("appver=" + DeviceUtils.getAppVersion(appcontext) + "&")
                        signParamList.add("areaid=" + eventConfig.areaId + "&")
                        signParamList.add("cid=" + eventConfig.cid + "&")
                        signParamList.add("did=" + DeviceUtils.getDeviceId(appcontext) + "&")
                        signParamList.add("gameid=" + eventConfig.gameId + "&")
                        signParamList.add("gdata=" + SdkUtils.urlEncode(gdata) + "&")
                        signParamList.add("gid=" + eventConfig.gameId + "&")
                        signParamList.add("lang=" + DeviceUtils.getLanguageTag(appcontext) + "&")
                        signParamList.add("osid=1&")
                        signParamList.add("pdata=" + SdkUtils.urlEncode(pdata) + "&")
                        signParamList.add("pid=" + eventConfig.pid + "&")
                        signParamList.add("pkid=" + eventConfig.pkId + "&")
                        signParamList.add("rectime=" + date.time + "&")
                        signParamList.add("sdkver=4.2.0&")
                        signParamList.add("type=role")

                        // The role and level reports sign with buildSignString plus "&" and
                        // apiClient.appKey, unlike the entry reports, which sign with pdata, the
                        // sorted field list, the pid rule and rectime.
                        params["sign"] =
                            ApiClient.md5(ApiClient.buildSignString(signParamList) + "&" + apiClient.appKey)

                        // 处理统计服务
                        if (eventConfig.statSwitch == 1 && apiClient.statEnabled) {
                            SdkManager.logDebug("统计创建角色信息单$params")

                            if (eventConfig.testFlag == 1) {
                                apiClient.postForm(
                                    "https://test.sdk-host.example/monitor/save",
                                    params,
                                    events,
                                    false
                                )
                            } else {
                                apiClient.postForm(
                                    "https://hw.sdk-host.example/monitor/save",
                                    params,
                                    events,
                                    false
                                )
                            }
                        }
                    }
                } else if ("postRoleLevel" == eventName) {
                    // 处理角色等级提交
                    if (!UserSession.uid.equals("0") && !UserSession.uid.equals("")) {
                        // Mirrors the createRoleInfo branch field for field. Only type "level" and
                        // callback number 10 differ, so a change to one signature list needs the
                        // same change here.
                        val gdataParams = HashMap<String, Any?>()
                        gdataParams["uid"] = UserSession.uid
                        gdataParams["server_id"] = serverId
                        gdataParams["server_name"] = serverName
                        gdataParams["role_id"] = roleId
                        gdataParams["role_name"] = roleName
                        gdataParams["role_level"] = roleLevel
                        gdataParams["role_power"] = rolePower
                        gdataParams["vip_level"] = vipLevel

                        val reporter = SdkCore.eventReporter
                        val gdata = SdkUtils.toJson(gdataParams)
                        val events = EventTrackCallback(reporter, 10)
                        val pdata = SdkCore.pData
                        val apiClient = reporter.apiClient
                        // 构建签名参数
                        val params = HashMap<String, Any?>()
                        val eventConfig = reporter.config
                        params["adtype"] = eventConfig.adType
                        params["aid"] = eventConfig.aid
                        val appcontext = apiClient.appContext
                        params["appver"] = DeviceUtils.getAppVersion(appcontext)
                        params["areaid"] = eventConfig.areaId
                        params["cid"] = eventConfig.cid
                        params["did"] = DeviceUtils.getDeviceId(appcontext)
                        params["gameid"] = eventConfig.gameId
                        params["gdata"] = gdata
                        params["gid"] = eventConfig.gameId
                        params["lang"] = DeviceUtils.getLanguageTag(appcontext)
                        params["osid"] = "1"
                        params["pid"] = eventConfig.pid
                        params["pdata"] = pdata
                        params["pkid"] = eventConfig.pkId
                        val date = Date(System.currentTimeMillis())
                        params["rectime"] = date.time
                        params["sdkver"] = "4.2.0"
                        params["type"] = "level"

                        // 准备签名参数
                        val signParamList = ArrayList<String>()
                        signParamList.add("adtype=" + eventConfig.adType + "&")
                        signParamList.add("aid=" + eventConfig.aid + "&")
                        signParamList.add("appver=" + DeviceUtils.getAppVersion(appcontext) + "&")
                        signParamList.add("areaid=" + eventConfig.areaId + "&")
                        signParamList.add("cid=" + eventConfig.cid + "&")
                        signParamList.add("did=" + DeviceUtils.getDeviceId(appcontext) + "&")
                        signParamList.add("gameid=" + eventConfig.gameId + "&")
                        signParamList.add("gdata=" + SdkUtils.urlEncode(gdata) + "&")
                        signParamList.add("gid=" + eventConfig.gameId + "&")
                        signParamList.add("lang=" + DeviceUtils.getLanguageTag(appcontext) + "&")
                        signParamList.add("osid=1&")
                        signParamList.add("pdata=" + SdkUtils.urlEncode(pdata) + "&")
                        signParamList.add("pid=" + eventConfig.pid + "&")
                        signParamList.add("pkid=" + eventConfig.pkId + "&")
                        signParamList.add("rectime=" + date.time + "&")
                        signParamList.add("sdkver=4.2.0&")
                        signParamList.add("type=level")

                        params["sign"] =
                            ApiClient.md5(ApiClient.buildSignString(signParamList) + "&" + apiClient.appKey)

                        // 处理统计服务
                        if (eventConfig.statSwitch == 1 && apiClient.statEnabled) {
                            SdkManager.logDebug("统计角色等级单$params")

                            if (eventConfig.testFlag == 1) {
                                apiClient.postForm(
                                    "https://test.sdk-host.example/monitor/save",
                                    params,
                                    events,
                                    false
                                )
                            } else {
                                apiClient.postForm(
                                    "https://hw.sdk-host.example/monitor/save",
                                    params,
                                    events,
                                    false
                                )
                            }
                        }
                    }
                } else if ("loginServerBefore" == eventName) {
                    // 处理登录服务器前信息
                    if (!UserSession.uid.equals("0") && !UserSession.uid.equals("")) {
                        // 创建事件追踪回调
                        val reporter = SdkCore.eventReporter
                        // entry_before follows the loginServer construction with type
                        // "entry_before" and callback number 11.
                        val events = EventTrackCallback(reporter, 11)
                        val pdata = SdkCore.pData
                        val apiClient = reporter.apiClient
                        // 构建签名参数
                        val params = HashMap<String, Any?>()
                        val appcontext = apiClient.appContext
                        params["did"] = DeviceUtils.getDeviceId(appcontext)
                        params["lang"] = DeviceUtils.getLanguageTag(appcontext)
                        val eventConfig = reporter.config
                        params["pid"] = eventConfig.pid
                        params["gid"] = eventConfig.gameId
                        params["gameid"] = eventConfig.gameId
                        params["pkid"] = eventConfig.pkId
                        params["osid"] = "1"
                        params["code"] = DeviceUtils.getAppVersion(appcontext)
                        params["appkey"] = eventConfig.gameId
                        params["sdkver"] = "4.2.0"
                        params["cid"] = eventConfig.cid
                        params["areaid"] = eventConfig.areaId
                        params["aid"] = eventConfig.aid
                        params["adtype"] = eventConfig.adType
                        params["pdata"] = SdkCore.pData

                        // 构建 gdata 参数
                        val gdataParams = HashMap<String, Any?>()
                        // Only pid is parsed to a number here. cid, aid, game, areaId and adtype
                        // stay as text in this gdata, whereas the loginServer branch parses all of
                        // them.
                        gdataParams["pid"] = Integer.parseInt(eventConfig.pid)
                        gdataParams["uid"] = UserSession.uid
                        gdataParams["cid"] = eventConfig.cid
                        gdataParams["aid"] = eventConfig.aid
                        gdataParams["game"] = eventConfig.gameId
                        gdataParams["areaId"] = eventConfig.areaId
                        gdataParams["server_id"] = eventConfig.serverId
                        gdataParams["server_name"] = eventConfig.serverName
                        gdataParams["role_id"] = eventConfig.roleId
                        gdataParams["role_name"] = eventConfig.roleName
                        gdataParams["role_level"] = eventConfig.roleLevel
                        gdataParams["role_power"] = eventConfig.rolePower
                        gdataParams["vip_level"] = eventConfig.vipLevel
                        gdataParams["adtype"] = eventConfig.adType
                        params["gdata"] = SdkUtils.toJsonText(gdataParams)

                        // 添加时间戳
                        val date = Date(System.currentTimeMillis())
                        params["rectime"] = date.time
                        // The type value "entry_before" tells this report apart from the "entry"
                        // report sent for loginServer.
                        params["type"] = "entry_before"

                        // 准备签名参数
                        val signParamList = ArrayList<String>()
                        signParamList.add("pid=" + eventConfig.pid + "&")
                        signParamList.add("uid=" + UserSession.uid + "&")
                        signParamList.add("cid=" + eventConfig.cid + "&")
                        signParamList.add("aid=" + eventConfig.aid + "&")
                        signParamList.add("game=" + eventConfig.gameId + "&")
                        signParamList.add("areaId=" + eventConfig.areaId + "&")
                        signParamList.add("server_id=" + eventConfig.serverId + "&")
                        signParamList.add("server_name=" + eventConfig.serverName + "&")
                        signParamList.add("role_id=" + eventConfig.roleId + "&")
                        signParamList.add("role_name=" + eventConfig.roleName + "&")
                        signParamList.add("role_level=" + eventConfig.roleLevel + "&")
                        signParamList.add("role_power=" + eventConfig.rolePower + "&")
                        signParamList.add("vip_level=" + eventConfig.vipLevel + "&")
                        signParamList.add("adtype=" + eventConfig.adType + "&")

                        // Same rule as the entry report: "union-i" goes into the signed text for
                        // every pid except "1".
                        val unionI = if (eventConfig.pid.equals("1")) {
                            ""
                        } else {
                            "union-i"
                        }

                        // 生成最终签名
                        val finalSign =
                            ApiClient.md5(
                                ApiClient.buildSignFromJson(pdata) + ApiClient.joinSorted(
                                    signParamList
                                ) + unionI + date.time
                            )
                        params["sign"] = finalSign

                        // 处理统计服务
                        if (eventConfig.statSwitch == 1 && apiClient.statEnabled) {
                            SdkManager.logDebug("统计entry_before单$params")

                            if (eventConfig.testFlag == 1) {
                                apiClient.postForm(
                                    "https://test.sdk-host.example/monitor/save",
                                    params,
                                    events,
                                    false
                                )
                            } else {
                                apiClient.postForm(
                                    "https://hw.sdk-host.example/monitor/save",
                                    params,
                                    events,
                                    false
                                )
                            }
                        }
                    }
                } else if ("enterGameView" == eventName) {
                    // 处理进入游戏界面
                    if (!UserSession.uid.equals("0") && !UserSession.uid.equals("")) {
                        // The only place in this class that sets authorized to true; login() sets
                        // it back to false.
                        SdkCore.authorized = true

                        val gdataParams = HashMap<String, Any?>()
                        gdataParams["uid"] = UserSession.uid
                        gdataParams["server_id"] = serverId
                        gdataParams["server_name"] = serverName
                        gdataParams["role_id"] = roleId
                        gdataParams["role_name"] = roleName
                        gdataParams["role_level"] = roleLevel
                        gdataParams["role_power"] = rolePower
                        gdataParams["vip_level"] = vipLevel

                        // SdkCore.cache holds the whole info map, including roleCTime and
                        // roleLevelMTime, which gdata below leaves out.
                        SdkCore.cache = info
                        // reportGameView is sent directly, without the statSwitch and statEnabled
                        // gate that the other reports use.
                        SdkCore.eventReporter.reportGameView(SdkUtils.toJson(gdataParams))

                        // 重试挂起的订单
                        sdk.retryPendingOrders()

                        // 10 秒后再执行一次延迟任务
                        val delayedTaskA = DelayedOrderTask(sdk, 1)
                        // The task is stored in sdk.retryTaskA and then posted on sdk.mainHandler
                        // with a 10000 ms delay, i.e. 10 seconds. Each enterGameView report posts
                        // another one.
                        sdk.retryTaskA = delayedTaskA
                        sdk.mainHandler.postDelayed(delayedTaskA, 10000L)

                        // 处理FCM令牌
                        sdk.fcmTokenPrefs =
                            SdkCore.appContext.getSharedPreferences("fcm_token", Context.MODE_PRIVATE)

                        // The FCM token is sent only when roleId and serverId are both non-empty
                        // and the "fcm_token" preferences file holds a non-empty "fcm_token". With
                        // an empty or missing value nothing is sent and nothing is printed.
                        if (roleId.isNotEmpty() && serverId.isNotEmpty()) {
                            if (!sdk.fcmTokenPrefs.getString("fcm_token", "").equals("")) {
                                // 已有缓存，直接使用
                                val fcmToken =
                                    sdk.fcmTokenPrefs.getString("fcm_token", "0")
                                val apiClient = SdkCore.apiClient
                                val tokenConfig = SdkCore.config

                                // GameCallbackHandler(sdk, 0) receives the result of saving the
                                // token for this server and role.
                                apiClient.saveFcmToken(
                                    GameCallbackHandler(sdk, 0),
                                    tokenConfig,
                                    serverId,
                                    roleId,
                                    fcmToken
                                )
                            }
                        } else {
                            // Printed when either id is empty, for example after a report with no
                            // roleId value.
                            println("角色ID或者服务器ID为空")
                        }
                    }
                }

                if (eventName != "logininterface" && eventName != "loginServer" &&
                    eventName != "creatRoleInfo" && eventName != "postRoleLevel"
                ) {
                    eventName.equals("postRoleInfo")
                }
            }
        } catch (e: Exception) {
            // Catches JSON errors, test-mode validation throws and number parsing errors. Steps
            // that already ran, such as the config update, stay in effect.
            Log.d(TAG, "reportGameInfo 异常$e")
        }
    }

    // 分享
    fun share(json: String?) {
        // Opens the Facebook share dialog for the JSON "url". It wires a fresh callback manager
        // and ShareResultCallback under request code 100003 so that the result reaches
        // SocialCallback(sdk, callback, 5). An empty url shares a fixed default link instead.
        // Nothing happens while SdkManager.sdk is null, and a missing "url" key is only logged.
        try {
            val link = JSONObject(json).getString("url")
            SdkManager.getInstance()
            val activity = mMainActivity
            // A new LoginCallback is made for every share and given to SocialCallback as its
            // result target.
            val callback = LoginCallback()
            val sdk = SdkManager.sdk
            if (sdk != null) {
                println("打开fb分享框分享链接--$link")
                // Every share call puts a new CallbackManagerImpl into sdk.tracker, so sdk.tracker only holds the
                // manager registered by the latest call.
                sdk.tracker = CallbackManagerImpl()
                // The dialog is built for mMainActivity, so its result returns through that
                // activity.
                val dialog = ShareDialog(activity)
                val callbackManager = sdk.tracker
                // The number 5 is passed to SocialCallback along with the sdk and the new
                // LoginCallback.
                val shareCallback = SocialCallback(sdk, callback, 5)

                // 注册 Activity 结果回调
                val currentManager = dialog.callbackManager
                // On first registration, dialog.callbackManager takes this manager. If a different one is
                // already set, the existing one stays and only a warning is logged.
                if (currentManager == null) {
                    dialog.callbackManager = callbackManager
                } else if (currentManager !== callbackManager) {
                    Log.w(
                        "FacebookDialog",
                        "You're registering a callback on a Facebook dialog with two different callback managers. It's almost wrong and may cause unexpected results. Only the first callback manager will be used for handling activity result with androidx."
                    )
                }
                // 请求码不能落在 Facebook SDK 保留的区间内
                val requestCodeOffset = FacebookSdk.callbackRequestCodeOffset
                // The Facebook SDK reserves 100 request codes starting at FacebookSdk.callbackRequestCodeOffset. For example, if
                // FacebookSdk.callbackRequestCodeOffset were 100000, the reserved range would be 100000 to 100099. That range
                // contains 100003, so sharing would stop here with IllegalArgumentException, and
                // the outer catch would only log it.
                val reserved = 100003 >= requestCodeOffset && 100003 < requestCodeOffset + 100
                if (reserved) {
                    throw IllegalArgumentException("Request code 100003 cannot be within the range reserved by the Facebook SDK.")
                }
                // Set only after the reserved-range check above passes, so the dialog never
                // receives a code inside the Facebook range.
                dialog.requestCode = 100003
                // callbackManager holds the CallbackManagerImpl assigned to sdk.tracker above, so
                // these FacebookException checks pass in that case.
                val isProvidedManager = callbackManager is CallbackManagerImpl
                if (!isProvidedManager) {
                    throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
                }
                // The second registration finds the manager set by the first one, so it neither
                // reassigns nor warns unless the dialog already held a different manager.
                val registeredManager = dialog.callbackManager
                if (registeredManager == null) {
                    dialog.callbackManager = callbackManager
                } else if (registeredManager !== callbackManager) {
                    Log.w(
                        "FacebookDialog",
                        "You're registering a callback on a Facebook dialog with two different callback managers. It's almost wrong and may cause unexpected results. Only the first callback manager will be used for handling activity result with androidx."
                    )
                }
                // Reads back 100003, the code set above, so the callback below is stored under the
                // code the dialog will report.
                val requestCode = dialog.requestCode
                if (!isProvidedManager) {
                    throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
                }
                val resultCallback = ShareResultCallback(requestCode, shareCallback)
                // The result callback is stored in callbackManager.callbacks under the same request code
                // the dialog was given. The share result reaches SocialCallback only while both
                // sides use 100003.
                callbackManager.callbacks.put(requestCode, resultCallback)

                // An empty url shares a fixed default link instead of an empty one.
                if (link == "") {
                    if (ShareDialog.canShowNative(ShareLinkContent::class.java) ||
                        ShareDialog.canShowWeb(ShareLinkContent::class.java)
                    ) {
                        val builder = ShareLinkContent.Builder()
                        builder.contentUrl = Uri.parse("https://facebook.com")
                        dialog.show(ShareLinkContent(builder))
                    } else {
                        // Printed when neither the native app nor the web share flow can show link
                        // content; no dialog opens.
                        println("fb没启动--链接为空")
                    }
                } else {
                    if (ShareDialog.canShowNative(ShareLinkContent::class.java) ||
                        ShareDialog.canShowWeb(ShareLinkContent::class.java)
                    ) {
                        val builder = ShareLinkContent.Builder()
                        builder.contentUrl = Uri.parse(link)
                        dialog.show(ShareLinkContent(builder))
                    } else {
                        // The same fallback as the empty-url case, but for a non-empty link.
                        println("fb没启动--链接不为空")
                    }
                }
            }
        } catch (e: Exception) {
            // Catches a missing "url", a reserved request code and FacebookException. Each is only
            // logged, and no share result is delivered.
            Log.d(TAG, "postEvent 异常$e")
        }
    }

    // 切换账号
    fun changeAccount() {
        // Delegates the account switch to SdkManager.logout with the stored activity.
        SdkManager.getInstance().logout(mMainActivity)
    }

    // 用户中心
    fun userCenter() {
        // Delegates to SdkManager.checkLogin.
        SdkManager.getInstance().checkLogin()
    }

    /**
     * Holds the shared instance and the static copy of the activity set by init().
     */
    companion object {
        protected const val TAG: String = "MiYaSdk"

        /**
         * Created lazily by getInstance() and then reused for every later call.
         */
        private var mInstance: MiYaSdk? = null

        /**
         * Static copy of the activity from init(), reachable without an instance; it stays null
         * until init() runs.
         */
        @JvmField
        var sMainActivity: Activity? = null

        /**
         * Returns the shared instance, creating it on the first call. init() still has to be
         * called on it before the other methods are used.
         */
        @JvmStatic
        fun getInstance(): MiYaSdk {
            if (mInstance == null) {
                mInstance = MiYaSdk()
            }
            return mInstance!!
        }
    }
}
