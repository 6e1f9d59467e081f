package com.lanbevio.means;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import app.analytics.TaskRunnable;
import app.api.ApiClient;

/**
 * The stats service ApiClient.toggleStatService starts and stops: while it runs, onlineTask
 * (TaskRunnable kind 16) posts the "online" monitor report at once and then every 300 s, with the
 * ids and role data put into the static fields before the start.
 */
public class ZS_tongji_onlie_server extends Service {
    public static String pid;
    public static String cid;
    public static String aid;
    public static String gameId;
    public static String areaId;
    public static String adType;
    public static String sdkVersion;
    public static String pkid;
    public static String gdata;
    public static String pdata;
    public ApiClient apiClient;
    public Handler handler;
    public TaskRunnable onlineTask;

    @Override
    public void onCreate() {
        super.onCreate();
        apiClient = new ApiClient(this);
        handler = new Handler();
        onlineTask = new TaskRunnable(this, 16);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(onlineTask);
        handler.post(onlineTask);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(onlineTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
