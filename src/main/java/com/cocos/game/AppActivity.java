package com.cocos.game;

import android.content.Intent;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;

import app.feedback.CustomerServiceDialog;
import app.feedback.FeedbackDialog;
import app.payment.DelayedOrderTask;
import app.payment.SdkCore;
import app.sdk.SdkManager;
import loginmanager.LoginManager;
import ui.popup.BaseDialog;

/** The game's activity: starts the SDK and the rewarded ads, and hands results back to them. */
public class AppActivity extends CocosActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        MiYaSdk.getInstance().init(this);
        RewardVideoAdSdk.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume-time order checks, once the SDK is made.
        SdkCore sdk = SdkManager.sdk;
        if (sdk != null) {
            sdk.retryTaskB = new DelayedOrderTask(sdk, 0);
            sdk.mainHandler.post(sdk.retryTaskB);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook share results go to the callback manager of the latest share.
        if (SdkManager.sdk != null && SdkManager.sdk.tracker != null) {
            SdkManager.sdk.tracker.onActivityResult(requestCode, resultCode, data);
        }
        // LINE, Google and Facebook sign-in results go to the login manager.
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        // A picked image goes to the open ticket dialog that asked for it.
        if (requestCode == 100002) {
            for (BaseDialog dialog : BaseDialog.openDialogs) {
                if (dialog.isShowing() && (dialog instanceof FeedbackDialog || dialog instanceof CustomerServiceDialog)) {
                    dialog.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
