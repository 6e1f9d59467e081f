package account.dialog;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.c_2;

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

/**
 * Click handler for the guest-account recovery dialog. Action 0 checks the inputs and posts the
 * recovery request; any other action returns to the login dialog.
 */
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
			// The account is checked before the recovery code, so only the first empty field is
			// reported.
			if (androidx.core.widget.TextFields.trimmedLength(dialog.accountInput) == 0)
			{
				new MessageDialog(dialog.context, c_2.H(dialog.context, "myhw_sdk_string_account_not_null", "string", dialog.context.getPackageName())).show();
			}
			else
			{
				if (androidx.core.widget.TextFields.trimmedLength(dialog.recoveryCodeInput) == 0)
				{
					new MessageDialog(dialog.context, c_2.H(dialog.context, "myhw_sdk_string_recovery_code_not_null", "string", dialog.context.getPackageName())).show();
				}
				else
				{
					String account = androidx.core.widget.TextFields.trimmedText(dialog.accountInput);
					String password = c_2.z(dialog.recoveryCodeInput.getText().toString().trim());
					java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
					// The login time is stored on accountInfo before the request. loginTimeText
					// holds the same millisecond count as a string.
					dialog.accountInfo.loginTime = date.getTime();
					dialog.accountInfo.loginTimeText = ("" + date.getTime());
					String appSetIdInfo = c_2.I(dialog.context);
					dialog.accountInfo.deviceInfo = appSetIdInfo;
					AccountApi accountApi = dialog.presenter;
					Context context = dialog.context;
					GameConfig accountInfo = dialog.accountInfo;
					ApiClient sdkConfig = dialog.sdkConfig;
					String ip = accountInfo.userIp;
					String pid = accountInfo.pid;
					String gameId = accountInfo.gameId;
					String platformId = accountInfo.areaId;
					// This is kept in a shared static field that goes both to the callback and
					// into pdata, so it must be set before the callback and params are built.
					com.facebook.appevents.i_2.m = c_2.q(context, ip, accountInfo.appKey);
					com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper callback = new com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper(accountApi, accountInfo, context, sdkConfig, com.facebook.appevents.i_2.m, 3);

					HashMap<String, String> params = new HashMap<>();
					Context appContext = sdkConfig.appContext;
					ParamSigner.putDeviceAndLang(appContext, params, "did", appContext, "lang");
					params.put("pid", accountInfo.pid);
					params.put("gid", accountInfo.gameId);
					params.put("gameid", accountInfo.gameId);
					params.put("pkid", accountInfo.pkId);
					ParamSigner.putOsAndCode(params, "osid", "1", appContext, "code");
					params.put("sdkver", "4.2.0");
					params.put("cid", accountInfo.cid);
					params.put("areaid", accountInfo.areaId);
					params.put("aid", accountInfo.aid);
					params.put("adtype", accountInfo.adType);
					params.put("pdata", com.facebook.appevents.i_2.m);
					params.put("account", account);
					params.put("password", password);

					java.sql.Date timestampDate = new java.sql.Date(System.currentTimeMillis());
					String nonce = NonceUtil.generate();
					// Time and nonce are added before the other params are appended. The same
					// nonce is used again when the sign is computed with appKey.
					StringBuilder signBuilder = ParamSigner.putTimeAndNonce(timestampDate, params, "time", "nonce", nonce);
					ParamSigner.appendParams(params, signBuilder, "&");
					String appKey = sdkConfig.appKey;
					String sign = androidx.core.widget.TextFields.appendAll(signBuilder, appKey, "&", nonce);
					sign = ApiClient.md5(sign);
					// The sign is added last, after the string it is computed from is complete, so
					// it never covers itself.
					params.put("sign", sign);

					JSONObject jsonObject = new JSONObject();
					try
					{
						jsonObject.put("account", account);
						jsonObject.put("password", password);
						jsonObject.put("ip", ip);
						jsonObject.put("gameid", gameId);
						jsonObject.put("pid", pid);
						jsonObject.put("areaid", platformId);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					// loginInfo keeps a JSON copy of the submitted fields. A JSONException is only
					// printed and leaves the object partly filled.
					accountInfo.loginInfo = jsonObject.toString();
					SdkManager.logDebug("临时账号---登陆上传服务器" + params);
					SdkManager.logMap(params, "临时账号---登陆上传服务器" + params);
					// A testFlag of 1 selects the test host; every other value posts to the
					// production host.
					if (accountInfo.testFlag == 1)
					{
						sdkConfig.postForm("https://test.sdk-server.example/sdk/register/retrieve", params, callback, Boolean.TRUE);
					}
					else
					{
						sdkConfig.postForm("https://hw.sdk-server.example/sdk/register/retrieve", params, callback, Boolean.TRUE);
					}
				}
			}
			break;
		default:
			dialog.dismiss();
			LoginAccountDialog loginAccountDialog = new LoginAccountDialog(dialog.context, dialog.listener, dialog.sdkConfig, dialog.accountInfo);
			if (!loginAccountDialog.isShowing())
			{
				loginAccountDialog.show();
				loginAccountDialog.setCanceledOnTouchOutside(false);
			}
			break;
		}
	}
}
