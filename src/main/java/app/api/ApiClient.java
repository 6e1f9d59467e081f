/*
 * Builds signed HTTP requests for account binding, support tickets, orders, purchase checks,
 * temporary registration and monitoring, and sends them through postForm or postMultipart. Most
 * request methods fill a map with base fields from GameConfig, UserSession and SdkCore, add their
 * own fields, stamp a time and nonce through ParamSigner, MD5-sign the result with appKey, then
 * pick the test or production host. The monitor reports build a sorted list of key=value fragments
 * (buildSignString, joinSorted, buildSignFromJson) and send only when GameConfig.statSwitch is 1
 * and statEnabled is true. Both post methods share a lazily created HttpClientHolder and one
 * loading dialog per client, and deliver results through ResponseHandler. Static helpers also
 * start or stop ZS_tongji_onlie_server after copying config into its static fields, turn
 * backslash-u escapes into characters, and hex-encode MD5 digests.
 */
package app.api;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.facebook.appevents.UserSession;
import com.google.common.reflect.RequestSupport;
import com.mbridge.msdk.video.bt.component.ComponentHelper;
import com.lanbevio.means.ZS_tongji_onlie_server;

import accountpopup.GameConfig;
import app.bytes.ByteSequence;
import app.dialog.PromptDialog;
import app.feedback.ActionCallback;
import app.http.CallbackAdapter;
import app.http.HttpClientHolder;
import app.net.BodyPart;
import app.net.ByteArrayBody;
import app.net.ContentType;
import app.net.MultipartRequestBody;
import app.net.NetCall;
import app.net.NetClient;
import app.net.NetRequest;
import app.net.UrlCodec;
import app.net.UrlEncodedBody;
import app.netutil.NetUtil;
import signing.ParamSigner;
import app.payment.GameCallbackHandler;
import app.payment.SdkCore;
import app.sdk.SdkManager;
import util.NonceUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the appKey joined into the signs and the loading dialog shared by its
 * requests; the HTTP client itself is a single HttpClientHolder instance shared by every
 * ApiClient.
 */
public final class ApiClient {

	/**
	 * Application context from the constructor; it supplies properties, device fields and the
	 * loading dialog for the request builders.
	 */
	public final Context appContext;

	public static int mode = 1;

	/**
	 * Created lazily by the first request that asks for progress and reused afterwards, so each
	 * client shows at most this one dialog; this class only creates and shows it.
	 */
	public PromptDialog loadingDialog;

	/**
	 * Secret joined into the signs of the form and login reports; reportLoginPerformance does not
	 * use it.
	 */
	public String appKey = "";
	/**
	 * Second gate for reportLoginSuccess, reportLoginPerformance and reportLoginView: each sends
	 * only when this is true and GameConfig.statSwitch is 1. It starts false, so those reports
	 * send nothing until a caller sets it.
	 */
	public boolean statEnabled = false;

	public ApiClient(Context appContext) {
		this.appContext = appContext;
		// Properties come from SdkUtils.getProperties on appContext; the same source supplies the
		// test entry read by uploadTicketImage and reportStatError. A missing entry yields the
		// default, and the constructor only prints a message, so requests still go out.
		appKey = com.bumptech.glide.SdkUtils.getProperties(appContext).getProperty("appKey", "");
		if (appKey.isEmpty()) {
			System.out.println("appKey不能为空");
		}
	}

	/**
	 * Scans the first 100 running services that ActivityManager reports and returns true on the
	 * first whose class name matches the fully qualified name of ZS_tongji_onlie_server; a null or
	 * empty list gives false.
	 */
	public static boolean isServiceRunning(Context mContext) {
		boolean isRunning = false;

		ActivityManager activityManager = (ActivityManager)(mContext.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(100);

		if (null == serviceList)
			return false;

		if (serviceList.size() <= 0)
			return false;

		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName()
					.equals("com.lanbevio.means.ZS_tongji_onlie_server")) {
				isRunning = true;
				break;
			}
		}

		return isRunning;
	}

	/**
	 * Starts or stops ZS_tongji_onlie_server, but only when gameConfig.statSwitch is 1; any other
	 * value makes the call do nothing. Starting is skipped when the service already runs, so its
	 * static fields keep the values from the earlier start and are not refreshed with new role
	 * data. Every exception, including a null gameConfig or a null enable unboxed in the if, is
	 * swallowed by the empty catch.
	 */
	public static void toggleStatService(Boolean enable, Context mContext, GameConfig gameConfig) {
		// This isServiceRunning call only feeds the log line; each branch checks again before
		// acting.
		System.out.println("统计"+isServiceRunning(mContext));
		try {
			if(gameConfig.statSwitch==1) {
				//相应启动和关闭
				if (enable) {
					//启动
					if (!isServiceRunning(mContext)) {
						SdkManager.logDebug( "统计五分钟一次在线"+gameConfig);
						// setPackage ties the intent to this app's own package.
						Intent mIntent = new Intent(mContext.getApplicationContext(), ZS_tongji_onlie_server.class);
						mIntent.setPackage(mContext.getPackageName());
						// The service receives its data through these static fields, so they are
						// written before startService.
						ZS_tongji_onlie_server.pid = gameConfig.pid;
						ZS_tongji_onlie_server.cid = gameConfig.cid;
						ZS_tongji_onlie_server.aid = gameConfig.aid;
						ZS_tongji_onlie_server.gameId = gameConfig.gameId;
						ZS_tongji_onlie_server.areaId = gameConfig.areaId;
						ZS_tongji_onlie_server.adType = gameConfig.adType;
						ZS_tongji_onlie_server.sdkVersion = gameConfig.sdkVersion;
						ZS_tongji_onlie_server.pkid = gameConfig.pkId;
						// gdata is a role snapshot: uid comes from UserSession and the server and
						// role fields from gameConfig, serialized by SdkUtils.toJson.
						HashMap<String, Object> data = new HashMap<>();
						data.put("uid", UserSession.uid);
						data.put("server_id", gameConfig.serverId);
						data.put("server_name", gameConfig.serverName);
						data.put("role_id", gameConfig.roleId);
						data.put("role_name",  gameConfig.roleName);
						data.put("role_level",  gameConfig.roleLevel);
						data.put("role_power", gameConfig.rolePower);
						data.put("vip_level",  gameConfig.vipLevel);
						String gdata = com.bumptech.glide.SdkUtils.toJson(data);
						ZS_tongji_onlie_server.gdata = gdata;
						ZS_tongji_onlie_server.pdata = SdkCore.pData;
						mContext.startService(mIntent);
					}
				}else {
					//关闭
					if (isServiceRunning(mContext)) {
						SdkManager.logDebug( "停止统计"+gameConfig);
						// Stopping needs only the component, so no package or extras are set on
						// this intent.
						Intent mIntent = new Intent(mContext.getApplicationContext(), ZS_tongji_onlie_server.class);
						mContext.stopService(mIntent);
					}
				}
			}
		}catch(Exception e){

		}
	}

	/**
	 * Replaces each backslash, u and four hex digits with that char; for example backslash, u,
	 * 0041, b becomes Ab. The matcher walks the original string while replace rewrites every copy
	 * of an escape in the working string, so a repeated escape is handled on its first hit and
	 * later hits find nothing left. Escapes with fewer than four hex digits stay as they are.
	 */
	public static String unescapeUnicode(String unicodeStr) {
		Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
		Matcher matcher = pattern.matcher(unicodeStr);
		while (matcher.find()) {
			String hex = matcher.group(2);
			char c = (char) Integer.parseInt(hex, 16);
			unicodeStr = unicodeStr.replace(matcher.group(1), c + "");
		}
		return unicodeStr;
	}

	/**
	 * Returns the lowercase hex MD5 of text, two digits per byte and 32 characters in all;
	 * getBytes uses the platform default charset, so non-ASCII text hashes in that encoding.
	 * Returns null if MD5 is unavailable.
	 */
	public static String md5(String text) {
		byte[] hash;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(text.getBytes());
			hash = digest.digest();
			StringBuffer hexString = new StringBuffer("");
			int i;
			for (int i1 = 0; i1 < hash.length; i1++) {
				// Java bytes are signed: -1 becomes 255 and prints ff, while 10 stays 10 and gets
				// a leading zero to print 0a, so every byte takes two digits.
				i = hash[i1];
				if (i < 0) {
					i += 256;
				}
				if (i < 16) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(i));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts a signed unbind request and asks postForm to show the loading dialog. The login type
	 * decides which extra fields go in: "7" adds area_code and verification_code, "4" adds only
	 * verification_code, and any other type adds neither.
	 */
	public final void unbindThirdparty(ResultListener responseHandler, GameConfig gameConfig, String loginType,
									   String openid,String areaCode,String verificationCode) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		Context context = appContext;
		// ParamSigner fills did and lang from the context. Every ParamSigner-based builder below
		// repeats this base block, so a new base field has to be added to each of them.
		ParamSigner.putDeviceAndLang(context, data, "did", context, "lang");
		data.put("pid", gameConfig.pid);
		data.put("gid", gameConfig.gameId);
		data.put("gameid", gameConfig.gameId);
		data.put("pkid", gameConfig.pkId);
		ParamSigner.putOsAndCode(data, "osid", "1", context, "code");
		data.put("sdkver","4.2.0");
		data.put("cid", gameConfig.cid);
		data.put("areaid", gameConfig.areaId);
		data.put("aid", gameConfig.aid);
		data.put("adtype", gameConfig.adType);
		data.put("pdata", SdkCore.pData);

		// uid and token are read from UserSession at call time; if they are null, postForm sends
		// the text null because it uses String.valueOf.
		data.put("uid", UserSession.uid);
		data.put("token", UserSession.token);
		data.put("login_type", loginType);
		data.put("openid", openid);
		// equals is called on loginType, so a null loginType throws NullPointerException before
		// any request is made.
		if (loginType.equals("7")) {
			data.put("area_code", areaCode);
		}
		if (loginType.equals("4") || loginType.equals("7")) {
			data.put("verification_code", verificationCode);
		}
		//调用接口
		Date date = new Date(System.currentTimeMillis());
		// A fresh nonce is made per call, and the same value goes to both putTimeAndNonce and
		// appendAll, so both parts of the sign share it.
		String nonce = NonceUtil.generate();
		// Every field must be in data before this call. appendParams reads the map now, so any
		// field put in later is sent but not covered by the sign.
		StringBuilder signBuilder = ParamSigner.putTimeAndNonce(date, data, "time", "nonce", nonce);
		ParamSigner.appendParams(data, signBuilder, "&");
		// The builder, appKey and the nonce are passed to TextFields.appendAll; the MD5 hex of the
		// string it returns becomes sign.
		String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
		// sign is put into the map after signing, so it is not part of its own input.
		data.put("sign", md5(sign));
		System.out.println("sign= " + data.get("sign"));
		// Host selection: the test host is used only when logAndFetchCached returns exactly "1". Any other value
		// goes to the production host.
		if ("1".equals(ComponentHelper.logAndFetchCached("解绑第三方账号--", data, "解绑第三方账号--", data, data, context, "test"))) {
			postForm("https://test.sdk-host.example/sdk/user/unbindThirdparty", data, responseHandler, Boolean.TRUE);
		} else {
			postForm("https://hw.sdk-host.example/sdk/user/unbindThirdparty", data, responseHandler, Boolean.TRUE);
		}
	}

	/**
	 * Unlike unbindThirdparty, every optional field is put in without a condition: area_code and
	 * verification_code are sent even when null, as the text null. login_code and the five gc_
	 * fields are always blank strings, and they still take part in the sign.
	 */
	public final void bindThirdparty(GameConfig gameConfig, String loginType, String ptoken, String openid, String areacode, String code, ResultListener responseHandler) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		Context context = appContext;
		ParamSigner.putDeviceAndLang(context, data, "did", context, "lang");
		data.put("pid", gameConfig.pid);
		data.put("gid", gameConfig.gameId);
		data.put("gameid", gameConfig.gameId);
		data.put("pkid", gameConfig.pkId);
		ParamSigner.putOsAndCode(data, "osid", "1", context, "code");
		data.put("sdkver","4.2.0");
		data.put("cid", gameConfig.cid);
		data.put("areaid", gameConfig.areaId);
		data.put("aid", gameConfig.aid);
		data.put("adtype", gameConfig.adType);
		data.put("pdata", SdkCore.pData);

		data.put("uid", UserSession.uid);
		data.put("token", UserSession.token);
		data.put("login_type", loginType);
		data.put("login_code", "");
		data.put("ptoken", ptoken);
		data.put("openid", openid);
		data.put("area_code", areacode);
		data.put("verification_code", code);

		data.put("gc_player_id", "");
		data.put("gc_signature", "");
		data.put("gc_timestamp", "");
		data.put("gc_salt", "");
		data.put("gc_bundle_id", "");
		//调用接口
		Date date = new Date(System.currentTimeMillis());
		String nonce = NonceUtil.generate();
		StringBuilder signBuilder = ParamSigner.putTimeAndNonce(date, data, "time", "nonce", nonce);
		ParamSigner.appendParams(data, signBuilder, "&");
		String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
		data.put("sign", md5(sign));
		System.out.println("sign= " + data.get("sign"));
		// Same host rule as unbindThirdparty: only a result of exactly "1" picks the test host.
		if ("1".equals(ComponentHelper.logAndFetchCached("绑定账号", data, "绑定账号", data, data, context, "test"))) {
			postForm("https://test.sdk-host.example/sdk/user/bindThirdparty", data, responseHandler, Boolean.TRUE);
		} else {
			postForm("https://hw.sdk-host.example/sdk/user/bindThirdparty", data, responseHandler, Boolean.TRUE);
		}
	}

	/**
	 * Posts a reply to ticketId with the given type and content. The arguments go straight into
	 * the map, so null arguments become the text null in the form, and the reply content is
	 * covered by the sign.
	 */
	public final void replyTicket(ResultListener responseHandler,GameConfig gameConfig,String type, String content, String ticketId) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		Context context = appContext;
		ParamSigner.putDeviceAndLang(context, data, "did", context, "lang");
		data.put("pid", gameConfig.pid);
		data.put("gid", gameConfig.gameId);
		data.put("gameid", gameConfig.gameId);
		data.put("pkid", gameConfig.pkId);
		ParamSigner.putOsAndCode(data, "osid", "1", context, "code");
		data.put("sdkver","4.2.0");
		data.put("cid", gameConfig.cid);
		data.put("areaid", gameConfig.areaId);
		data.put("aid", gameConfig.aid);
		data.put("adtype", gameConfig.adType);
		data.put("pdata", SdkCore.pData);
		data.put("uid", UserSession.uid);
		data.put("token", UserSession.token);

		data.put("type", type);
		data.put("content", content);
		data.put("ticket_id", ticketId);

		Date date = new Date(System.currentTimeMillis());
		//调用接口
		String nonce = NonceUtil.generate();
		StringBuilder signBuilder = ParamSigner.putTimeAndNonce(date, data, "time", "nonce", nonce);
		ParamSigner.appendParams(data, signBuilder, "&");
		String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
		data.put("sign", md5(sign));
		System.out.println("sign= " + data.get("sign"));
		if ("1".equals(ComponentHelper.logAndFetchCached("回复工单", data, "回复工单", data, data, context, "test"))) {
			postForm("https://test.sdk-host.example/sdk/ticket/reply", data, responseHandler, Boolean.TRUE);
		} else {
			postForm("https://hw.sdk-host.example/sdk/ticket/reply", data, responseHandler, Boolean.TRUE);
		}
	}

	/**
	 * Posts whether ticketId is resolved; isResolved is sent as the caller's string, and its value
	 * is not checked here.
	 */
	public final void confirmTicket(ResultListener responseHandler, GameConfig gameConfig, String ticketId, String isResolved) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		Context context = appContext;
		ParamSigner.putDeviceAndLang(context, data, "did", context, "lang");
		data.put("pid", gameConfig.pid);
		data.put("gid", gameConfig.gameId);
		data.put("gameid", gameConfig.gameId);
		data.put("pkid", gameConfig.pkId);
		ParamSigner.putOsAndCode(data, "osid", "1", context, "code");
		data.put("sdkver","4.2.0");
		data.put("cid", gameConfig.cid);
		data.put("areaid", gameConfig.areaId);
		data.put("aid", gameConfig.aid);
		data.put("adtype", gameConfig.adType);
		data.put("pdata", SdkCore.pData);

		data.put("uid", UserSession.uid);
		data.put("token", UserSession.token);
		data.put("ticket_id", ticketId);
		data.put("is_resolved", isResolved);

		//调用接口
		Date date = new Date(System.currentTimeMillis());
		String nonce = NonceUtil.generate();
		StringBuilder signBuilder = ParamSigner.putTimeAndNonce(date, data, "time", "nonce", nonce);
		ParamSigner.appendParams(data, signBuilder, "&");
		String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
		data.put("sign", md5(sign));
		System.out.println("sign= " + data.get("sign"));
		if ("1".equals(ComponentHelper.logAndFetchCached("确认工单", data, "确认工单", data, data, context, "test"))) {
			postForm("https://test.sdk-host.example/sdk/ticket/confirm", data, responseHandler, Boolean.TRUE);
		} else {
			postForm("https://hw.sdk-host.example/sdk/ticket/confirm", data, responseHandler, Boolean.TRUE);
		}
	}

	/**
	 * Uploads each byte array in byteList as a part named image, passing filePath as the second
	 * BodyPart.create argument, together with the signed base fields as text parts. The sign
	 * covers only the text fields, not the image bytes, and an empty byteList still sends the text
	 * parts.
	 */
	public final void uploadTicketImage(GameConfig gameConfig,String filePath, ArrayList<byte[]> byteList, ResultListener responseHandler) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		Context context = appContext;
		ParamSigner.putDeviceAndLang(context, data, "did", context, "lang");
		data.put("pid", gameConfig.pid);
		data.put("gid", gameConfig.gameId);
		data.put("gameid", gameConfig.gameId);
		data.put("pkid", gameConfig.pkId);
		ParamSigner.putOsAndCode(data, "osid", "1", context, "code");
		data.put("sdkver","4.2.0");
		data.put("cid", gameConfig.cid);
		data.put("areaid", gameConfig.areaId);
		data.put("aid", gameConfig.aid);
		data.put("adtype", gameConfig.adType);
		data.put("pdata", SdkCore.pData);

		data.put("uid", UserSession.uid);
		data.put("token", UserSession.token);

		//调用接口
		Date date = new Date(System.currentTimeMillis());
		String nonce = NonceUtil.generate();
		StringBuilder signBuilder = ParamSigner.putTimeAndNonce(date, data, "time", "nonce", nonce);
		ParamSigner.appendParams(data, signBuilder, "&");
		String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
		data.put("sign", md5(sign));
		System.out.println("sign= " + data.get("sign"));

		//记录每张待上传的图片
		for (byte[] bytes : byteList) {
			// Both log calls run once per image, so n images log the map n times. The array is
			// printed through its default toString, which shows an identity string rather than its
			// bytes.
			SdkManager.logDebug( "上传图片"+"  imgKey=image  imgValue="+filePath+" imgFile="+bytes+"  "+data);
			SdkManager.logMap(data,"上传图片"+"  imgKey=image  imgValue="+filePath+" imgFile="+bytes+"   ");
		}
		// Reads the "test" entry directly rather than through logAndFetchCached. A missing entry
		// picks the production host.
		if ("1".equals(com.bumptech.glide.SdkUtils.getProperties(context).get("test"))) {
			postMultipart("https://test.sdk-host.example/sdk/ticket/imageUpload", filePath, byteList, data, responseHandler, Boolean.TRUE);
		}else {
			postMultipart("https://hw.sdk-host.example/sdk/ticket/imageUpload", filePath, byteList, data, responseHandler, Boolean.TRUE);
		}
	}

	/**
	 * Lists orders for the given state, passing start and end dates through unchanged. The empty
	 * page and the page_size of 999 are both included in the sign like any other field.
	 */
	public final void getOrderList(String state, String startdate, String enddate,GameConfig gameConfig, ResultListener responseHandler) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		Context context = appContext;
		ParamSigner.putDeviceAndLang(context, data, "did", context, "lang");
		data.put("pid", gameConfig.pid);
		data.put("gid", gameConfig.gameId);
		data.put("gameid", gameConfig.gameId);
		data.put("pkid", gameConfig.pkId);
		ParamSigner.putOsAndCode(data, "osid", "1", context, "code");
		data.put("sdkver","4.2.0");
		data.put("cid", gameConfig.cid);
		data.put("areaid", gameConfig.areaId);
		data.put("aid", gameConfig.aid);
		data.put("adtype", gameConfig.adType);
		data.put("pdata", SdkCore.pData);
		data.put("uid", UserSession.uid);
		data.put("token", UserSession.token);
		data.put("state", state);
		data.put("start_date", startdate);
		data.put("end_date", enddate);
		data.put("page", "");
		data.put("page_size", "999");
		Date date = new Date(System.currentTimeMillis());
		String nonce = NonceUtil.generate();
		StringBuilder signBuilder = ParamSigner.putTimeAndNonce(date, data, "time", "nonce", nonce);
		ParamSigner.appendParams(data, signBuilder, "&");
		String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
		data.put("sign", md5(sign));
		System.out.println("sign= " + data.get("sign"));
		if ("1".equals(ComponentHelper.logAndFetchCached("获取订单列表", data, "获取订单列表", data, data, context, "test"))) {
			postForm("https://test.sdk-host.example/sdk/order/list", data, responseHandler, Boolean.TRUE);
		} else {
			postForm("https://hw.sdk-host.example/sdk/order/list", data, responseHandler, Boolean.TRUE);
		}
	}

	//获取用户信息
	public final void getUserInfo(GameConfig gameConfig, ResultListener responseHandler) {
		// Sends only the base fields plus uid and token, with the loading dialog shown, and leaves
		// the response to responseHandler.
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		Context context = appContext;
		ParamSigner.putDeviceAndLang(context, data, "did", context, "lang");
		data.put("pid", gameConfig.pid);
		data.put("gid", gameConfig.gameId);
		data.put("gameid", gameConfig.gameId);
		data.put("pkid", gameConfig.pkId);
		ParamSigner.putOsAndCode(data, "osid", "1", context, "code");
		data.put("sdkver","4.2.0");
		data.put("cid", gameConfig.cid);
		data.put("areaid", gameConfig.areaId);
		data.put("aid", gameConfig.aid);
		data.put("adtype", gameConfig.adType);
		data.put("pdata", SdkCore.pData);
		data.put("uid", UserSession.uid);
		data.put("token", UserSession.token);
		Date date = new Date(System.currentTimeMillis());
		String nonce = NonceUtil.generate();
		StringBuilder signBuilder = ParamSigner.putTimeAndNonce(date, data, "time", "nonce", nonce);
		ParamSigner.appendParams(data, signBuilder, "&");
		String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
		data.put("sign", md5(sign));
		System.out.println("sign= " + data.get("sign"));
		if ("1".equals(ComponentHelper.logAndFetchCached("获取用户信息--", data, "获取用户信息--", data, data, context, "test"))) {
			postForm("https://test.sdk-host.example/sdk/user/getInfo", data, responseHandler, Boolean.TRUE);
		} else {
			postForm("https://hw.sdk-host.example/sdk/user/getInfo", data, responseHandler, Boolean.TRUE);
		}
	}

	/**
	 * Stores fcmToken for the given server and role. The handler is a GameCallbackHandler passed
	 * where postForm takes a ResultListener, and Boolean.FALSE means no loading dialog is shown
	 * for this call.
	 */
	public final void saveFcmToken(GameCallbackHandler responseHandler,GameConfig gameConfig, String serverId, String roleId, String fcmToken) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		Context context = appContext;
		ParamSigner.putDeviceAndLang(context, data, "did", context, "lang");
		data.put("pid", gameConfig.pid);
		data.put("gid", gameConfig.gameId);
		data.put("gameid", gameConfig.gameId);
		data.put("pkid", gameConfig.pkId);
		ParamSigner.putOsAndCode(data, "osid", "1", context, "code");
		data.put("sdkver","4.2.0");
		data.put("cid", gameConfig.cid);
		data.put("areaid", gameConfig.areaId);
		data.put("aid", gameConfig.aid);
		data.put("adtype", gameConfig.adType);
		data.put("pdata", SdkCore.pData);
		data.put("uid", UserSession.uid);
		data.put("token", UserSession.token);

		data.put("server_id", serverId);
		data.put("role_id", roleId);
		data.put("fcm_token", fcmToken);

		//调用接口
		Date date = new Date(System.currentTimeMillis());
		String nonce = NonceUtil.generate();
		StringBuilder signBuilder = ParamSigner.putTimeAndNonce(date, data, "time", "nonce", nonce);
		ParamSigner.appendParams(data, signBuilder, "&");
		String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
		data.put("sign", md5(sign));
		System.out.println("sign= " + data.get("sign"));
		if ("1".equals(ComponentHelper.logAndFetchCached("上传fcmToken--", data, "上传fcmToken--", data, data, context, "test"))) {
			postForm("https://test.sdk-host.example/sdk/user/saveFcmToken", data, responseHandler, Boolean.FALSE);
		} else {
			postForm("https://hw.sdk-host.example/sdk/user/saveFcmToken", data, responseHandler, Boolean.FALSE);
		}
	}

	//单平台谷歌支付预注册发奖
	public final void googleYzcVerify(GameConfig gameConfig, HashMap gooleyzcMap, ResultListener responseHandler) {
		// Reads purchaseToken, roleid, role, server, vipLevel, roleLevel and productId from the
		// raw gooleyzcMap; a missing key yields null, which postForm sends as the text null.
		// userIP comes from gameConfig instead, and no loading dialog is shown.
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		Context context = appContext;
		ParamSigner.putDeviceAndLang(context, data, "did", context, "lang");
		data.put("pid", gameConfig.pid);
		data.put("gid", gameConfig.gameId);
		data.put("gameid", gameConfig.gameId);
		data.put("pkid", gameConfig.pkId);
		ParamSigner.putOsAndCode(data, "osid", "1", context, "code");
		data.put("sdkver","4.2.0");
		data.put("cid", gameConfig.cid);
		data.put("areaid", gameConfig.areaId);
		data.put("aid", gameConfig.aid);
		data.put("adtype", gameConfig.adType);
		data.put("pdata", SdkCore.pData);
		data.put("uid", UserSession.uid);
		data.put("token", UserSession.token);
		data.put("purchaseToken",  gooleyzcMap.get("purchaseToken"));
		data.put("roleid", gooleyzcMap.get("roleid"));
		data.put("role", gooleyzcMap.get("role"));
		data.put("server", gooleyzcMap.get("server"));
		data.put("vipLevel", gooleyzcMap.get("vipLevel"));
		data.put("roleLevel", gooleyzcMap.get("roleLevel"));
		data.put("userIP", gameConfig.userIp);
		data.put("productId", gooleyzcMap.get("productId"));

		//调用接口
		Date date = new Date(System.currentTimeMillis());
		String nonce = NonceUtil.generate();
		StringBuilder signBuilder = ParamSigner.putTimeAndNonce(date, data, "time", "nonce", nonce);
		ParamSigner.appendParams(data, signBuilder, "&");
		String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
		data.put("sign", md5(sign));
		System.out.println("sign= " + data.get("sign"));
		if ("1".equals(ComponentHelper.logAndFetchCached("单平台谷歌支付服务器验证预注册发奖", data, "单平台谷歌支付服务器验证预注册发奖", data, data, context, "test"))) {
			postForm("https://test.sdk-host.example/sdk/order/googleYzc", data, responseHandler, Boolean.FALSE);
		} else {
			postForm("https://hw.sdk-host.example/sdk/order/googleYzc", data, responseHandler, Boolean.FALSE);
		}
	}

	//单平台谷歌支付服务器验证
	public final void googleCheckPurchase(GameConfig gameConfig, HashMap gooleyzcMap, ResultListener responseHandler, boolean needdialog) {
		// Checks one purchase: the caller's myorder entry is sent under the name order, along with
		// productId and purchaseToken. needdialog is boxed into postForm's progress flag, so the
		// caller decides whether the dialog shows.
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		Context context = appContext;
		ParamSigner.putDeviceAndLang(context, data, "did", context, "lang");
		data.put("pid", gameConfig.pid);
		data.put("gid", gameConfig.gameId);
		data.put("gameid", gameConfig.gameId);
		data.put("pkid", gameConfig.pkId);
		ParamSigner.putOsAndCode(data, "osid", "1", context, "code");
		data.put("sdkver","4.2.0");
		data.put("cid", gameConfig.cid);
		data.put("areaid", gameConfig.areaId);
		data.put("aid", gameConfig.aid);
		data.put("adtype", gameConfig.adType);
		data.put("pdata", SdkCore.pData);

		data.put("uid", UserSession.uid);
		data.put("token", UserSession.token);

		data.put("order", gooleyzcMap.get("myorder"));
		data.put("productId", gooleyzcMap.get("productId"));
		data.put("purchaseToken", gooleyzcMap.get("purchaseToken"));
		//调用接口
		Date date = new Date(System.currentTimeMillis());
		String nonce = NonceUtil.generate();
		StringBuilder signBuilder = ParamSigner.putTimeAndNonce(date, data, "time", "nonce", nonce);
		ParamSigner.appendParams(data, signBuilder, "&");
		String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
		data.put("sign", md5(sign));
		System.out.println("sign= " + data.get("sign"));
		if ("1".equals(ComponentHelper.logAndFetchCached("单平台谷歌支付服务器验证", data, "单平台谷歌支付服务器验证", data, data, context, "test"))) {
			postForm("https://test.sdk-host.example/sdk/order/googleCheck", data, responseHandler, needdialog);
		} else {
			postForm("https://hw.sdk-host.example/sdk/order/googleCheck", data, responseHandler, needdialog);
		}
	}

	//临时账号注册
	public final void registerTemp(Context context,GameConfig gameConfig, ResultListener responseHandler) {
		// Reads the preferences through the context argument, but device fields and host selection
		// through appContext.
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		data.put("did", com.bumptech.glide.DeviceUtils.getDeviceId(appContext) + "2");
		data.put("lang", com.bumptech.glide.DeviceUtils.getLanguageTag(appContext));
		data.put("pid", gameConfig.pid);
		data.put("gid", gameConfig.gameId);
		data.put("gameid", gameConfig.gameId);
		data.put("pkid", gameConfig.pkId);
		ParamSigner.putOsAndCode(data, "osid", "1", appContext, "code");
		data.put("sdkver","4.2.0");
		data.put("cid", gameConfig.cid);
		data.put("areaid", gameConfig.areaId);
		data.put("aid", gameConfig.aid);
		data.put("adtype", gameConfig.adType);
		data.put("pdata", SdkCore.pData);

		// A status of "0", which is also the default when nothing is stored, means the stored
		// productId and token have not been put into a request yet.
		String file_status = context.getSharedPreferences("yzc", Context.MODE_PRIVATE).getString("status", "0");
		if (file_status.equals("0")) {
			data.put("productId", context.getSharedPreferences("yzc", Context.MODE_PRIVATE).getString("productId", "0"));
			data.put("purchaseToken", context.getSharedPreferences("yzc", Context.MODE_PRIVATE).getString("token", "0"));
			//写入数据，将状态标识为1
			SharedPreferences.Editor editor = context.getSharedPreferences("yzc", Context.MODE_PRIVATE).edit();
			editor.putString("status", "1");
			editor.apply();
		}else {
			// Later calls send 1 for both fields, while a first call with nothing stored sends 0
			// for each.
			data.put("productId","1");
			data.put("purchaseToken","1");
		}

		//调用接口
		Date date = new Date(System.currentTimeMillis());
		String nonce = NonceUtil.generate();
		StringBuilder signBuilder = ParamSigner.putTimeAndNonce(date, data, "time", "nonce", nonce);
		ParamSigner.appendParams(data, signBuilder, "&");
		String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
		data.put("sign", md5(sign));
		System.out.println("sign= " + data.get("sign"));
		// Host rule as elsewhere, checked against appContext.
		if ("1".equals(ComponentHelper.logAndFetchCached("临时注册账号", data, "临时注册账号", data, data, appContext, "test"))) {
			postForm("https://test.sdk-host.example/sdk/register/temp", data, responseHandler, Boolean.TRUE);
		} else {
			postForm("https://hw.sdk-host.example/sdk/register/temp", data, responseHandler, Boolean.TRUE);
		}
	}

	/*----------------------------------统计 monitor-------------------------------------*/

	//登录成功
	public final void reportLoginSuccess(GameConfig gameConfig,ResultListener responseHandler,String pdata,String gdata) {
		// Builds a login event for the monitor endpoint. There is no nonce or token here: the sign
		// is the sorted key=value fragments, then &, then appKey, hashed with MD5.
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		data.put("adtype", gameConfig.adType);
		data.put("aid", gameConfig.aid);
		Context context = appContext;
		data.put("appver", com.bumptech.glide.DeviceUtils.getAppVersion(context));
		data.put("areaid", gameConfig.areaId);
		data.put("cid", gameConfig.cid);
		data.put("did", com.bumptech.glide.DeviceUtils.getDeviceId(context));
		data.put("gameid", gameConfig.gameId);
		data.put("gdata", gdata);
		data.put("gid", gameConfig.gameId);

		data.put("lang", com.bumptech.glide.DeviceUtils.getLanguageTag(context));
		data.put("osid", "1");
		data.put("pid", gameConfig.pid);
		data.put("pdata", pdata);
		data.put("pkid", gameConfig.pkId);
		// One Date feeds rectime in both the map and the sign, so the two values are identical;
		// reading the clock twice could make them differ.
		Date date = new Date(System.currentTimeMillis());
		data.put("rectime", date.getTime());
		data.put("sdkver","4.2.0");
		data.put("type", "login");

		//签名片段，按键排序后拼接
		ArrayList<String> signList = new ArrayList<String>();
		// signList is passed into each appendToListAndReset call as well as receiving the final
		// string of each chain. The keys mirror the map, and the final order comes from the sort
		// in buildSignString, not from the order of the add calls.
		signList.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("adtype="), gameConfig.adType, "&", signList, "aid="), gameConfig.aid, "&", signList, "appver=")
				.append(com.bumptech.glide.DeviceUtils.getAppVersion(context)).append("&").toString());
		signList.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("areaid="), gameConfig.areaId, "&", signList, "cid="), gameConfig.cid, "&", signList, "did=")
				.append(com.bumptech.glide.DeviceUtils.getDeviceId(context)).append("&").toString());
		signList.add(ComponentHelper.appendToListAndReset(new StringBuilder("gameid="), gameConfig.gameId, "&", signList, "gdata=").append(com.bumptech.glide.SdkUtils.urlEncode(gdata))
				.append("&").toString());
		signList.add(ComponentHelper.appendToListAndReset(new StringBuilder("gid="), gameConfig.gameId, "&", signList, "lang=").append(com.bumptech.glide.DeviceUtils.getLanguageTag(context))
				.append("&").toString());
		// osid is fixed at 1 both here and in the map, so the two have to change together.
		signList.add("osid=1&");
		// gdata and pdata are passed through SdkUtils.urlEncode for the sign only. The map carries the raw
		// strings.
		signList.add("pdata=" + com.bumptech.glide.SdkUtils.urlEncode(pdata) + "&");
		signList.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("pid="), gameConfig.pid, "&", signList, "pkid="), gameConfig.pkId, "&", signList, "rectime=")
				.append(date.getTime()).append("&").toString());
		signList.add("sdkver=4.2.0&");
		// type=login is the only fragment without a trailing &; the & before appKey is added after
		// joining.
		signList.add("type=login");
		String sign = buildSignString(signList);
		sign = sign + "&" + appKey;
		sign = md5(sign);
		data.put("sign", sign);

		// The sign is computed even when stats are off, but the request is sent only when both
		// gates pass. Here testFlag == 1 picks the test host, in place of the properties lookup
		// the form builders use.
		if (gameConfig.statSwitch == 1 && statEnabled) {
			SdkManager.logDebug( "统计登陆成功信息单"+data);
			if(gameConfig.testFlag == 1) {
				postForm("https://test.sdk-host.example/monitor/save", data, responseHandler, Boolean.FALSE);
			}else {
				postForm("https://hw.sdk-host.example/monitor/save", data, responseHandler, Boolean.FALSE);
			}
		}
	}

	/**
	 * Sends login timing, memory and traffic figures as a JSON gdata field. pid, cid, aid and
	 * loginStatus have to be decimal integers; otherwise Integer.parseInt throws
	 * NumberFormatException, which is not caught here.
	 */
	public final void reportLoginPerformance(GameConfig config, ResultListener listener, String pData) {
		HashMap<String, Object> base = new HashMap<>();
		Context ctx = appContext;
		ParamSigner.putDeviceAndLang(ctx, base, "did", ctx, "lang");
		base.put("pid", config.pid);
		base.put("gid", config.gameId);
		base.put("gameid", config.gameId);
		base.put("pkid", config.pkId);
		ParamSigner.putOsAndCode(base, "osid", "1", ctx, "code");
		// The appkey field carries the game id; the appKey field of this class plays no part in
		// this sign.
		base.put("appkey", config.gameId);
		base.put("sdkver", "4.2.0");
		base.put("cid", config.cid);
		base.put("areaid", config.areaId);
		base.put("aid", config.aid);
		base.put("adtype", config.adType);
		base.put("pdata", SdkCore.pData);

		HashMap<String, Object> g = new HashMap<>();
		g.put("pid", Integer.parseInt(config.pid));
		g.put("cid", Integer.parseInt(config.cid));
		g.put("aid", Integer.parseInt(config.aid));
		g.put("type", 1);
		g.put("uid", UserSession.uid);
		g.put("status", Integer.parseInt(config.loginStatus));
		// cost_time is end minus start; for example, loginStartTime 1200 and loginEndTime 1500
		// give 300. memory is the same kind of difference, turned into a string.
		g.put("cost_time", config.loginEndTime - config.loginStartTime);
		g.put("memory", (config.memoryEnd - config.memoryStart) + "");
		g.put("request_time", config.requestTime);
		g.put("in", config.trafficIn);
		g.put("out", config.trafficOut);
		g.put("extrainfo", "");

		// The metric map travels in gdata as text from SdkUtils.toJsonText, while the sign is
		// built from the same values as key=value fragments.
		base.put("gdata", com.bumptech.glide.SdkUtils.toJsonText(g));

		Date date = new Date(System.currentTimeMillis());
		base.put("rectime", date.getTime());
		base.put("type", "login_monitor");

		//签名片段，按键排序后拼接
		ArrayList<String> signList = new ArrayList<>();
		signList.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("pid="), config.pid, "&", signList, "cid="), config.cid, "&", signList, "aid=")
				.append(config.aid).append("&").toString());
		// The metric map's type is the integer 1, while the outer map's type is login_monitor;
		// this sign uses the metric value.
		signList.add("type=1&");
		signList.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("uid="), UserSession.uid, "&", signList, "status="), config.loginStatus, "&", signList, "cost_time=")
				.append(config.loginEndTime - config.loginStartTime).append("&").toString());
		signList.add("memory=" + (config.memoryEnd - config.memoryStart) + "&");
		signList.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("request_time="), config.requestTime, "&", signList, "in="), config.trafficIn, "&", signList, "out=")
				.append(config.trafficOut).append("&").toString());
		// extrainfo is signed as empty, matching the blank value in the metric map.
		signList.add("extrainfo=&");

		// The secret is the literal union-i for every pid except "1", which uses an empty secret.
		// A null pid would already have thrown at parseInt above.
		String secret = "union-i";
		if (config.pid.equals("1")) {
			secret = "";
		}
		// The sign input is the sorted device fragments parsed from the pData argument, then the
		// sorted metric fragments, then the secret, then rectime, with no separators between these
		// parts; for pid 1 and rectime 1000, the fragments are followed directly by 1000. The
		// map's pdata comes from SdkCore.pData, while this part reads the pData argument.
		String sign = buildSignFromJson(pData) + joinSorted(signList) + secret + date.getTime();
		sign = md5(sign);

		base.put("sign", sign);

		// Same double gate and testFlag host choice as reportLoginSuccess.
		if (config.statSwitch == 1 && statEnabled) {
			SdkManager.logDebug("统计登陆性能单" + base);
			if(config.testFlag == 1) {
				postForm("https://test.sdk-host.example/monitor/save", base, listener, Boolean.FALSE);
			}else {
				postForm("https://hw.sdk-host.example/monitor/save", base, listener, Boolean.FALSE);
			}
		}
	}

	/**
	 * Same fields and signing as reportLoginSuccess except for the type value login_view. The
	 * callback here is an ActionCallback, passed where postForm takes a ResultListener.
	 */
	public final void reportLoginView(ActionCallback responseHandler,GameConfig gameConfig,String pdata,String gdata) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		//基础参数
		data.put("adtype", gameConfig.adType);
		data.put("aid", gameConfig.aid);
		Context context = appContext;
		data.put("appver", com.bumptech.glide.DeviceUtils.getAppVersion(context));
		data.put("areaid", gameConfig.areaId);
		data.put("cid", gameConfig.cid);
		data.put("did", com.bumptech.glide.DeviceUtils.getDeviceId(context));
		data.put("gameid", gameConfig.gameId);
		data.put("gdata", gdata);
		data.put("gid", gameConfig.gameId);

		data.put("lang", com.bumptech.glide.DeviceUtils.getLanguageTag(context));
		data.put("osid", "1");
		data.put("pid", gameConfig.pid);
		data.put("pdata", pdata);
		data.put("pkid", gameConfig.pkId);
		Date date = new Date(System.currentTimeMillis());
		data.put("rectime", date.getTime());
		data.put("sdkver","4.2.0");
		data.put("type", "login_view");

		//签名片段，按键排序后拼接
		ArrayList<String> signList = new ArrayList<String>();
		signList.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("adtype="), gameConfig.adType, "&", signList, "aid="), gameConfig.aid, "&", signList, "appver=")
				.append(com.bumptech.glide.DeviceUtils.getAppVersion(context)).append("&").toString());
		signList.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("areaid="), gameConfig.areaId, "&", signList, "cid="), gameConfig.cid, "&", signList, "did=")
				.append(com.bumptech.glide.DeviceUtils.getDeviceId(context)).append("&").toString());
		signList.add(ComponentHelper.appendToListAndReset(new StringBuilder("gameid="), gameConfig.gameId, "&", signList, "gdata=").append(com.bumptech.glide.SdkUtils.urlEncode(gdata))
				.append("&").toString());
		signList.add(ComponentHelper.appendToListAndReset(new StringBuilder("gid="), gameConfig.gameId, "&", signList, "lang=").append(com.bumptech.glide.DeviceUtils.getLanguageTag(context))
				.append("&").toString());
		signList.add("osid=1&");
		signList.add("pdata=" + com.bumptech.glide.SdkUtils.urlEncode(pdata) + "&");
		signList.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("pid="), gameConfig.pid, "&", signList, "pkid="), gameConfig.pkId, "&", signList, "rectime=")
				.append(date.getTime()).append("&").toString());
		signList.add("sdkver=4.2.0&");
		// The map's type and this fragment both have to read login_view, or the signed value and
		// the sent value differ.
		signList.add("type=login_view");
		String sign = buildSignString(signList);
		sign = sign + "&" + appKey;
		sign = md5(sign);
		data.put("sign", sign);

		if (gameConfig.statSwitch == 1 && statEnabled) {
			SdkManager.logDebug( "统计登陆界面单"+data);
			if(gameConfig.testFlag == 1) {
				postForm("https://test.sdk-host.example/monitor/save", data, responseHandler, Boolean.FALSE);
			}else {
				postForm("https://hw.sdk-host.example/monitor/save", data, responseHandler, Boolean.FALSE);
			}
		}
	}

	/**
	 * Posts dataMap as given, without adding fields or signing again, so the map has to carry its
	 * own sign, as the result of buildErrorParams does.
	 */
	public final void reportStatError(HashMap dataMap) {
		Dictionary dconfig = com.bumptech.glide.SdkUtils.getProperties(appContext);
		// Logging happens before the serverdebug check, so errors are logged even when nothing is
		// sent.
		SdkManager.logDebug( "统计错误信息"+dataMap);
		SdkManager.logMap(dataMap,"统计错误信息"+dataMap);
		// Like every other monitor report, nothing is sent while stats are off (serverdebug is statSwitch).
		if (!"1".equals(dconfig.get("serverdebug"))) return;

		// A missing "test" entry picks the production host.
		if ("1".equals(dconfig.get("test"))) {
			// A new ActionCallback(this, 12) is made for each report, and no loading dialog is
			// shown.
			postForm("https://test.sdk-host.example/monitor/save", dataMap, new ActionCallback(this, 12), Boolean.FALSE);
		} else {
			postForm("https://hw.sdk-host.example/monitor/save", dataMap, new ActionCallback(this, 12), Boolean.FALSE);
		}
	}

	/**
	 * Sorts keyList in place with StringComparator(0) and joins it without separators, so the
	 * caller's list is reordered; an empty list gives an empty string. The joined text is also
	 * printed to stdout.
	 */
	public  static String buildSignString(ArrayList<String> keyList) {
		StringBuffer stringbuffer = new StringBuffer();
		Collections.sort(keyList, new StringComparator(0));
		for (int i = 0; i < keyList.size(); i++) {
			stringbuffer.append(keyList.get(i));
		}
		System.out.println("完整值" + stringbuffer.toString());
		return stringbuffer.toString();
	}

	/**
	 * Works like buildSignString but uses StringComparator(1) and prints nothing; it also reorders
	 * the caller's list.
	 */
	public  static String joinSorted(ArrayList<String> keyList) {
		StringBuffer stringbuffer = new StringBuffer();
		Collections.sort(keyList, new StringComparator(1));
		for (int i = 0; i < keyList.size(); i++) {
			stringbuffer.append(keyList.get(i));
		}
		return stringbuffer.toString();
	}

	/**
	 * Turns the pdata JSON into sorted fragments for thirteen fixed device keys, each ending in &,
	 * so the result ends in & and the next part of a sign follows directly. A null argument throws
	 * on equals; an empty one gives an empty string.
	 */
	public  static String buildSignFromJson(String jsonStr) {
		if (jsonStr.equals("")) {
			return "";
		}
		String sign = "";
		try {
			// Every key is required: if one is missing, or osid is not numeric, getString or
			// getInt throws JSONException and the whole result becomes empty rather than partial.
			JSONObject jsonObject = new JSONObject(jsonStr);
			String ip = jsonObject.getString("ip");
			String did = jsonObject.getString("did");
			String appver = jsonObject.getString("appver");
			String sdkver = jsonObject.getString("sdkver");
			int osid = jsonObject.getInt("osid");
			String os = jsonObject.getString("os");
			String osver = jsonObject.getString("osver");
			String dev = jsonObject.getString("dev");
			String devtype = jsonObject.getString("devtype");
			String screen = jsonObject.getString("screen");
			String mno = jsonObject.getString("mno");
			String nm = jsonObject.getString("nm");
			String idfa = jsonObject.getString("idfa");
			ArrayList<String> keyList = new ArrayList<String>();
			keyList.add("ip=" + ip + "&");
			keyList.add("did=" + did + "&");
			keyList.add("appver=" + appver + "&");
			keyList.add("sdkver=" + sdkver + "&");
			// osid is read with getInt, so a JSON number 1 and the string "1" both print as 1.
			keyList.add("osid=" + osid + "&");
			keyList.add("os=" + os + "&");
			keyList.add("osver=" + osver + "&");
			keyList.add("dev=" + dev + "&");
			keyList.add("devtype=" + devtype + "&");
			keyList.add("screen=" + screen + "&");
			keyList.add("mno=" + mno + "&");
			keyList.add("nm=" + nm + "&");
			keyList.add("idfa=" + idfa + "&");
			StringBuffer stringbuffer = new StringBuffer();
			Collections.sort(keyList, new StringComparator(2));
			for (int i = 0; i < keyList.size(); i++) {
				stringbuffer.append(keyList.get(i));
			}
			sign = stringbuffer.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			sign = "";
		}
		return sign;
	}

	/**
	 * Builds and signs an sdk_error report from SdkCore.config and the current session but does
	 * not send it; reportStatError can post the result unchanged because the sign is already
	 * inside.
	 */
	public final HashMap<String, Object> buildErrorParams(String errorMsg) {
		GameConfig cfg = SdkCore.config;
		String serverId;
		String serverName;
		String roleId;
		String roleLevel;
		String roleName;
		String rolePower;
		String vipLevel;
		String pData;
		// Without a config, the role and server fields and pData fall back to empty strings, and
		// the base fields are read from an empty config (sent as "null").
		if (cfg != null) {
			serverId = cfg.serverId;
			serverName = cfg.serverName;
			roleId = cfg.roleId;
			roleLevel = cfg.roleLevel;
			roleName = cfg.roleName;
			rolePower = cfg.rolePower;
			vipLevel = cfg.vipLevel;
			pData = SdkCore.pData;
		} else {
			serverId = "";
			serverName = "";
			roleId = "";
			roleLevel = "";
			roleName = "";
			rolePower = "";
			vipLevel = "";
			pData = "";
			cfg = new GameConfig();
		}

		// The role snapshot goes into gdata as JSON, with the same keys toggleStatService passes
		// to the online service.
		HashMap<String, Object> gdataMap = new HashMap<>();
		gdataMap.put("uid", UserSession.uid);
		gdataMap.put("server_id", serverId);
		gdataMap.put("server_name", serverName);
		gdataMap.put("role_id", roleId);
		gdataMap.put("role_name", roleName);
		gdataMap.put("role_level", roleLevel);
		gdataMap.put("role_power", rolePower);
		gdataMap.put("vip_level", vipLevel);

		String gdata = com.bumptech.glide.SdkUtils.toJson(gdataMap);
		HashMap<String, Object> data = new HashMap<>();

		data.put("adtype", cfg.adType);
		data.put("aid", cfg.aid);
		Context context = appContext;
		data.put("appver", com.bumptech.glide.DeviceUtils.getAppVersion(context));
		data.put("areaid", cfg.areaId);
		data.put("cid", cfg.cid);
		data.put("did", com.bumptech.glide.DeviceUtils.getDeviceId(context));
		data.put("gameid", cfg.gameId);
		data.put("gdata", gdata);
		data.put("gid", cfg.gameId);
		data.put("lang", com.bumptech.glide.DeviceUtils.getLanguageTag(context));
		data.put("osid", "1");
		data.put("pid", cfg.pid);
		data.put("pdata", pData);
		data.put("pkid", cfg.pkId);
		// A single timestamp serves both the map and the sign, as in the login reports.
		java.util.Date now = new Date(System.currentTimeMillis());
		data.put("rectime", now.getTime());
		data.put("sdkver", "4.2.0");
		data.put("error", errorMsg);
		data.put("type", "sdk_error");

		//签名片段，按键排序后拼接
		ArrayList<String> signParams = new ArrayList<>();
		signParams.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("adtype="), cfg.adType, "&", signParams, "aid="), cfg.aid, "&", signParams, "appver=")
				.append(com.bumptech.glide.DeviceUtils.getAppVersion(context)).append("&").toString());
		signParams.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("areaid="), cfg.areaId, "&", signParams, "cid="), cfg.cid, "&", signParams, "did=")
				.append(com.bumptech.glide.DeviceUtils.getDeviceId(context)).append("&").toString());
		signParams.add(ComponentHelper.appendToListAndReset(new StringBuilder("gameid="), cfg.gameId, "&", signParams, "gdata=").append(com.bumptech.glide.SdkUtils.urlEncode(gdata))
				.append("&").toString());
		signParams.add(ComponentHelper.appendToListAndReset(new StringBuilder("gid="), cfg.gameId, "&", signParams, "lang=").append(com.bumptech.glide.DeviceUtils.getLanguageTag(context))
				.append("&").toString());
		signParams.add("osid=1&");
		signParams.add("pdata=" + com.bumptech.glide.SdkUtils.urlEncode(pData) + "&");
		signParams.add(ComponentHelper.appendToListAndReset(ComponentHelper.appendToListAndReset(new StringBuilder("pid="), cfg.pid, "&", signParams, "pkid="), cfg.pkId, "&", signParams, "rectime=")
				.append(now.getTime()).append("&").toString());
		signParams.add("sdkver=4.2.0&");
		// errorMsg goes through SdkUtils.urlEncode in the sign but is stored raw in the map, the same as gdata
		// and pdata.
		signParams.add("error=" + com.bumptech.glide.SdkUtils.urlEncode(errorMsg) + "&");
		signParams.add("type=sdk_error");

		// Signed the same way as reportLoginSuccess: sorted fragments, then &, then appKey, hashed
		// with MD5.
		String signStr = buildSignString(signParams);
		String sign = md5(signStr + "&" + appKey);
		System.out.println("error--sign====" + sign);
		data.put("sign", sign);
		return data;
	}

	/**
	 * Sends paramsMap as text parts and each byte array as an image part in one multipart POST,
	 * asynchronously; the result reaches callback through ResponseHandler. When progress is true,
	 * the shared loading dialog is shown first.
	 */
	public final void postMultipart(String url, String imgKey, ArrayList<byte[]> byteList, HashMap paramsMap, ResultListener callback, Boolean progress) {
		if(progress) {
			// The dialog is created once on appContext and kept; setCancelable(false) stops the
			// back key from closing it.
			if (loadingDialog == null) {
				loadingDialog = new PromptDialog(appContext);
				loadingDialog.setCancelable(false);
			}
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}

		// Double-checked lazy creation under HttpClientHolder.lock makes one client that postForm
		// and postMultipart share; the inner null check stops two threads that both passed the
		// outer one from each creating a client.
		if (HttpClientHolder.instance == null) {
			synchronized (HttpClientHolder.lock) {
				if (HttpClientHolder.instance == null) {
					HttpClientHolder.instance = new HttpClientHolder();
				}
			}
		}
		HttpClientHolder holder = HttpClientHolder.instance;
		// The handler is bound to the main looper, so callback work runs on the UI thread. The
		// trailing 1 here, and 0 in postForm, is passed on to ResponseHandler and to
		// CallbackAdapter.
		ResponseHandler responseHandler = new ResponseHandler(this, Looper.getMainLooper(), url, callback, 1);

		RequestSupport bodyBuilder = new RequestSupport(11);
		ContentType formType = MultipartRequestBody.FORM_DATA;
		// These checks throw before any part is added if the form type is missing or is not a
		// multipart type.
		if (formType == null) {
			throw new NullPointerException("type == null");
		}
		if (!formType.type.equals("multipart")) {
			throw new IllegalArgumentException("multipart != " + formType);
		}
		bodyBuilder.c = formType;

		// Each value becomes text through String.valueOf, so null becomes the text null, and is
		// encoded with NetUtil.CHARSET. Parts follow HashMap iteration order, not insertion order.
		for (String key : (Set<String>) paramsMap.keySet()) {
			String value = key.toString();
			byte[] paramBytes = String.valueOf(paramsMap.get(value)).getBytes(NetUtil.CHARSET);
			int length = paramBytes.length;
			long arrayLength = paramBytes.length;
			long offset = 0;
			long byteCount = length;
			if ((offset | byteCount) < 0L || offset > arrayLength || arrayLength - offset < byteCount) {
				throw new ArrayIndexOutOfBoundsException();
			}
			// Text parts carry no content type and are sized by their encoded byte length, so
			// multibyte characters count by bytes, not chars.
			BodyPart part = BodyPart.create(value, null, new ByteArrayBody(length, null, paramBytes));
			((List) bodyBuilder.d).add(part);
		}

		for (byte[] bytes : byteList) {
			ContentType mediaType = null;
			try {
				mediaType = ContentType.parse("image/*");
			} catch (IllegalArgumentException e) {
			}
			int length = bytes.length;
			long arrayLength = bytes.length;
			long offset = 0;
			long byteCount = length;
			byte[] defaultBytes = NetUtil.DEFAULT_BYTES;
			if ((offset | byteCount) < 0L || offset > arrayLength || arrayLength - offset < byteCount) {
				throw new ArrayIndexOutOfBoundsException();
			}
			// Every image part has the same name, image, and the same imgKey, so several images
			// differ only by their order in the body.
			BodyPart part = BodyPart.create("image", imgKey, new ByteArrayBody(length, mediaType, bytes));
			((List) bodyBuilder.d).add(part);
		}

		// Reached only with an empty paramsMap and an empty byteList; uploadTicketImage always
		// fills the base fields, so its calls never hit this.
		if (((List) bodyBuilder.d).isEmpty()) {
			throw new IllegalStateException("Multipart body must have at least one part.");
		}

		MultipartRequestBody multipartBody = new MultipartRequestBody((ByteSequence) bodyBuilder.b, (ContentType) bodyBuilder.c, (List) bodyBuilder.d);

		com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper builder = new com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper(4);
		builder.method("POST", multipartBody);
		builder.url(url);
		NetRequest request = builder.build();

		NetClient client = holder.client;
		// enqueue returns at once, and the response is handled later through CallbackAdapter and
		// ResponseHandler, so this method returns nothing to its caller.
		NetCall.create(client, request, false).enqueue(new CallbackAdapter(responseHandler, 1));
	}

	/**
	 * Encodes params as a url-encoded form and POSTs it to url asynchronously. When progress is
	 * true, the shared loading dialog is shown first, and the result reaches callback through
	 * ResponseHandler.
	 */
	public final void postForm(String url, HashMap params, ResultListener callback, Boolean progress) {
		if (progress) {
			if (loadingDialog == null) {
				loadingDialog = new PromptDialog(appContext);
				loadingDialog.setCancelable(false);
			}
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}

		if (HttpClientHolder.instance == null) {
			synchronized (HttpClientHolder.lock) {
				if (HttpClientHolder.instance == null) {
					HttpClientHolder.instance = new HttpClientHolder();
				}
			}
		}
		HttpClientHolder http = HttpClientHolder.instance;
		ResponseHandler handler = new ResponseHandler(this, Looper.getMainLooper(), url, callback, 0);

		RequestSupport builder = new RequestSupport(10);
		// Names go into the builder's name list and values into a parallel list, so the n-th name
		// pairs with the n-th value.
		Object names = builder.b;
		for (String name : (Set<String>) params.keySet()) {
			String key = name.toString();
			String value = String.valueOf(params.get(key));
			if (key == null) {
				throw new NullPointerException("name == null");
			}
			List nameList = (List) names;
			Charset charset = (Charset) builder.d;
			// The key and the value pass through UrlCodec.canonicalize with the same
			// reserved-character set, flags and charset; a null value has already become the text
			// null, so a missing token sends token=null.
			nameList.add(UrlCodec.canonicalize(key, 0, key.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, charset));
			List valueList = (List) builder.c;
			Charset valueCharset = (Charset) builder.d;
			valueList.add(UrlCodec.canonicalize(value, 0, value.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, valueCharset));
		}

		// The pairs keep HashMap iteration order, so the field order in the body is not the order
		// in which the builders put them.
		UrlEncodedBody formBody = new UrlEncodedBody((List) names, (List) builder.c);
		com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper requestBuilder = new com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper(4);
		requestBuilder.method("POST", formBody);
		requestBuilder.url(url);
		NetRequest request = requestBuilder.build();

		NetClient client = http.client;
		// The call is enqueued on the shared client, and the method returns before any response
		// arrives.
		NetCall.create(client, request, false).enqueue(new CallbackAdapter(handler, 0));
	}
}
