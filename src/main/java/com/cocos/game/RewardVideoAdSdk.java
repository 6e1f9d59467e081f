/*
 * Holds one AppLovin MAX rewarded ad and reports show results to script. init stores the activity
 * and starts SDK initialization, and the SdkInitListener then calls createRewardedAd, which
 * registers this object as listener and loads the first ad. Load failures wait with a growing
 * delay before the TaskRunnable is posted, and hidden or failed-to-display ads start a new load.
 * Each show attempt is answered through JSBridge with code 0 when the user is rewarded or 1 when
 * nothing could be shown.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import app.analytics.TaskRunnable;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAdSdk implements MaxRewardedAdListener {
    
    protected static final String TAG = "RewardVideoAdSdk";
    public Activity mMainActivity = null;       //app 视图
    private static RewardVideoAdSdk mInstance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards; init must be
     * called on it before the ad can be created.
     */
    public static RewardVideoAdSdk getInstance() {
        if (mInstance == null) {
            mInstance = new RewardVideoAdSdk();
        }
        return mInstance;
    }


    public MaxRewardedAd rewardedAd;
    /**
     * Count of consecutive load failures; a successful load resets it to zero, and it sets the
     * size of the retry delay.
     */
    private int retryAttempt;

    /**
     * 创建广告
     */
    public void createRewardedAd() {
        Log.d(TAG, "开始加载视频广告");
        // Needs mMainActivity from init, so this only works once init has run and the SDK has
        // finished initializing.
        rewardedAd = MaxRewardedAd.getInstance( "YOUR_AD_UNIT_ID", mMainActivity );
        rewardedAd.setListener(this);
        rewardedAd.loadAd();

    }


    public void init(Activity tempActivity) {

        // app视图
        mMainActivity = tempActivity;

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder( "YOUR_APPLOVIN_SDK_KEY", mMainActivity )
                .setMediationProvider( "max" )
                .build();

        AppLovinSdk.getInstance( mMainActivity ).initialize(initConfig, new SdkInitListener(this) );
    }

    /**
     * 视频广告
     */

    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // 广告加载成功，加载失败次数重置为 0
        retryAttempt = 0;
        Log.d(TAG, "onAdLoaded 加载完成");

    }

    @Override
    public void onAdLoadFailed(@NonNull final String adUnitId, @NonNull final MaxError error)
    {
        // 广告加载失败，加载次数叠加
        retryAttempt++;
        Log.d(TAG, "onAdLoadFailed 加载失败 次数"+retryAttempt);

        // The delay is 2 to the power of min(6, retryAttempt) seconds: the first failure waits 2
        // s, the third 8 s, and the sixth and every later one is capped at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );
        new Handler().postDelayed(new TaskRunnable(this, 3), delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
    {
        // 广告展示失败， 现在下一条广告
        Log.d(TAG, "onAdDisplayFailed ");
        // The show attempt is answered as one with no ad ready.
        answerShow(1);
        // Starts loading the next ad so that one can be ready for the following show attempt.
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        Log.d(TAG, "onAdDisplayed ");
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
        Log.d(TAG, "onAdClicked ");
    }

    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        // 加载下一条广告
        Log.d(TAG, "onAdHidden ");
        // Closing an ad starts the next load; no answer goes to script from here, only
        // onUserRewarded answers 0.
        rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(@NonNull final MaxAd ad, @NonNull final MaxReward reward)
    {
        // 广告播放成功，发放好励
        Log.d(TAG, "onUserRewarded 广告播放完成 发放奖励");

        answerShow(0);

    }


    /** Answers a show attempt to script: code 0 rewarded, 1 no ad shown. */
    private static void answerShow(int code) {
        // The answer is a JSON string such as {"code":1}, sent to the script callback named
        // showRewardedAd.
        JSONObject jsShowRewardedAdResponse = new JSONObject();
        try {
            jsShowRewardedAdResponse.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSBridge.CallBackToJS("showRewardedAd", jsShowRewardedAdResponse.toString());
    }

    /**
     * 播放视频广告调用的方法
     */
    public void showAd() {

        Log.d(TAG, "showAd ");
        // rewardedAd must already exist, so this needs createRewardedAd to have run; when no ad is
        // ready, script gets code 1 at once instead of waiting.
        if (rewardedAd.isReady()){
            rewardedAd.showAd();
        }   else {
            Log.d(TAG, "showAd 广告未准备好 ");
            answerShow(1);
        }

    }



}
