package com.cocos.game;

import android.app.Activity;

import com.cocos.lib.CocosJavascriptJavaBridge;

/**
 * The bridge between the game's scripts and the SDK: each static method is a script call and runs
 * its job on the UI thread of mMainActivity; answers go back through CallBackToJS.
 */
public final class JSBridge {

    public static Activity mMainActivity;

    /** Hands the answer named name to the scripts. */
    public static void CallBackToJS(String name, String json) {
        CocosJavascriptJavaBridge.evalString("JSBridge.onAnswer(\"" + name + "\", " + json + ");");
    }

    private static void run(Runnable job) {
        mMainActivity.runOnUiThread(job);
    }

    public static void openReView() {
        run(new SdkActionRunnable(0));
    }

    public static void openCustomerServiceCenter() {
        run(new SdkActionRunnable(1));
    }

    public static void getInviteInfo() {
        run(new SdkActionRunnable(2));
    }

    public static void login() {
        run(new SdkActionRunnable(3));
    }

    public static void showRewardedAd() {
        run(new SdkActionRunnable(4));
    }

    public static void exit() {
        run(new SdkActionRunnable(5));
    }

    public static void userCenter() {
        run(new SdkActionRunnable(6));
    }

    public static void changeAccount() {
        run(new SdkActionRunnable(7));
    }

    public static void hideEditBox() {
        run(new SdkActionRunnable(8));
    }

    public static void exitGame() {
        run(new SdkActionRunnable(9));
    }

    public static void invite(String json) {
        run(new MiYaActionRunnable(json, 0));
    }

    public static void share(String json) {
        run(new MiYaActionRunnable(json, 1));
    }

    public static void pay(String json) {
        run(new MiYaActionRunnable(json, 2));
    }

    public static void reportGameInfo(String json) {
        run(new MiYaActionRunnable(json, 3));
    }

    public static void postEvent(String json) {
        run(new MiYaActionRunnable(json, 4));
    }

    public static void copyToClipboard(String text) {
        run(new MiYaActionRunnable(text, 5));
    }
}
