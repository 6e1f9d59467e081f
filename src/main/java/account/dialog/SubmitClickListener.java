/*
 * Submits the guest account recovery form of RecoverGuestAccountDialog. For action 0 it validates
 * the two fields and records login time and device data on the shared GameConfig. It then builds a
 * signed form of device, game and account parameters and posts it with a LoginRequestHelper that
 * carries the dialog's presenter. Any other action, which is the back icon's 1, returns to
 * LoginAccountDialog.
 */
package account.dialog;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.SdkUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import accountpopup.GameConfig;
import app.login.AccountApi;
import app.sdk.SdkManager;
import signing.ParamSigner;
import util.NonceUtil;
import message.MessageDialog;

public final class SubmitClickListener implements View.OnClickListener
{
	public final int action;
	public final RecoverGuestAccountDialog dialog;

	public SubmitClickListener(RecoverGuestAccountDialog dialog, int action)
	{
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		switch (action)
		{
		case 0:
			// The account is checked first, then the recovery code. An empty trimmed field shows
			// its own message and nothing is sent.
			if (androidx.core.widget.TextFields.trimmedLength(dialog.accountInput) == 0)
			{
				new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_not_null", "string", dialog.context.getPackageName())).show();
			}
			else
			{
				if (androidx.core.widget.TextFields.trimmedLength(dialog.recoveryCodeInput) == 0)
				{
					new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_recovery_code_not_null", "string", dialog.context.getPackageName())).show();
				}
				else
				{
					String account = androidx.core.widget.TextFields.trimmedText(dialog.accountInput);
					// The trimmed recovery code is hashed with SdkUtils.hashPassword and sent
					// under the password key, both in the form and in loginInfo.
					String password = SdkUtils.hashPassword(dialog.recoveryCodeInput.getText().toString().trim());
					java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
					// The login time is stored on gameConfig before the request. loginTimeText
					// holds the same millisecond count as a string.
					dialog.gameConfig.loginTime = date.getTime();
					dialog.gameConfig.loginTimeText = ("" + date.getTime());
					String deviceInfo = SdkUtils.getDeviceInfo(dialog.context);
					dialog.gameConfig.deviceInfo = deviceInfo;
					AccountApi accountApi = dialog.presenter;
					Context context = dialog.context;
					GameConfig gameConfig = dialog.gameConfig;
					ApiClient apiClient = dialog.apiClient;
					String ip = gameConfig.userIp;
					String pid = gameConfig.pid;
					String gameId = gameConfig.gameId;
					String areaId = gameConfig.areaId;
					// The device data is stored in the static UserSession.deviceData, then given
					// to the callback and sent as pdata, so all three use the same value.
					com.facebook.appevents.UserSession.deviceData = SdkUtils.buildDeviceData(context, ip, gameConfig.appKey);
					com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper callback = new com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper(accountApi, gameConfig, context, apiClient, com.facebook.appevents.UserSession.deviceData, 3);

					// appendParams reads the map when it is called, so every signed field must be
					// put before then; sign, added afterwards, is not part of the signed text.
					HashMap<String, String> params = new HashMap<>();
					Context appContext = apiClient.appContext;
					ParamSigner.putDeviceAndLang(appContext, params, "did", appContext, "lang");
					params.put("pid", gameConfig.pid);
					params.put("gid", gameConfig.gameId);
					params.put("gameid", gameConfig.gameId);
					params.put("pkid", gameConfig.pkId);
					ParamSigner.putOsAndCode(params, "osid", "1", appContext, "code");
					params.put("sdkver", "4.2.0");
					params.put("cid", gameConfig.cid);
					params.put("areaid", gameConfig.areaId);
					params.put("aid", gameConfig.aid);
					params.put("adtype", gameConfig.adType);
					params.put("pdata", com.facebook.appevents.UserSession.deviceData);
					params.put("account", account);
					params.put("password", password);

					// A second timestamp is taken for the time field, so it can differ from
					// loginTime by a few milliseconds.
					java.sql.Date timestampDate = new java.sql.Date(System.currentTimeMillis());
					String nonce = NonceUtil.generate();
					// putTimeAndNonce is given the map, the time and nonce keys and the nonce, and
					// it returns the builder that becomes the signature text.
					StringBuilder signBuilder = ParamSigner.putTimeAndNonce(timestampDate, params, "time", "nonce", nonce);
					ParamSigner.appendParams(params, signBuilder, "&");
					String appKey = apiClient.appKey;
					// The appKey and nonce are appended with "&" and the whole text is MD5 hashed.
					// The result is put into the map only after hashing.
					String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
					sign = ApiClient.md5(sign);
					params.put("sign", sign);

					JSONObject jsonObject = new JSONObject();
					try
					{
						jsonObject.put("account", account);
						jsonObject.put("password", password);
						jsonObject.put("ip", ip);
						jsonObject.put("gameid", gameId);
						jsonObject.put("pid", pid);
						jsonObject.put("areaid", areaId);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					// loginInfo keeps a JSON copy of the submitted fields. A JSONException is only
					// printed and leaves the object partly filled.
					gameConfig.loginInfo = jsonObject.toString();
					// Both log calls print the full parameter map.
					SdkManager.logDebug("临时账号---登陆上传服务器" + params);
					SdkManager.logMap(params, "临时账号---登陆上传服务器" + params);
					// A testFlag of 1 selects the test host; every other value posts to the
					// production host.
					if (gameConfig.testFlag == 1)
					{
						apiClient.postForm("https://test.sdk-server.example/sdk/register/retrieve", params, callback, Boolean.TRUE);
					}
					else
					{
						apiClient.postForm("https://hw.sdk-server.example/sdk/register/retrieve", params, callback, Boolean.TRUE);
					}
				}
			}
			break;
		default:
			// The recovery dialog is closed before the login dialog is shown; the login dialog is
			// built with the same listener, apiClient and gameConfig.
			dialog.dismiss();
			LoginAccountDialog loginAccountDialog = new LoginAccountDialog(dialog.context, dialog.listener, dialog.apiClient, dialog.gameConfig);
			if (!loginAccountDialog.isShowing())
			{
				loginAccountDialog.show();
				loginAccountDialog.setCanceledOnTouchOutside(false);
			}
			break;
		}
	}
}
