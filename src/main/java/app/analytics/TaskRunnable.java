/*
 * Each run executes one branch of the switch on taskId and casts target afresh, so the object
 * given must fit that id's branch. Case 2 loops until the thread is interrupted, and case 18 and
 * default loop until the pool holds no connections. Case 16 ends by posting onlineTask again on
 * the target's handler, and case 11 clears target, so a second run of it does nothing.
 */
package app.analytics;

import android.content.Context;
import android.view.Choreographer;

import callbacks.ResponseCallback;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.bumptech.glide.RequestManager;
import com.cocos.game.RewardVideoAdSdk;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.androidgamesdk.ChoreographerCallback;
import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.AbstractScheduledService;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.a5_2;
import com.google.common.util.concurrent.b5_2;
import com.google.common.util.concurrent.e0_2;
import com.google.common.util.concurrent.u1_2;
import com.google.common.util.concurrent.v_2;
import com.lanbevio.means.ZS_tongji_onlie_server;

import connection.PooledConnection;

import engine.ActiveReferences;
import engine.ResourceReference;

import handlers.HandlerTask;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import listeners.ListenerTask;

import app.api.ApiClient;

import observers.ObserverTask;

import app.payment.DelayedOrderTask;
import app.payment.SdkCore;

import pool.ConnectionPool;

import app.sdk.SdkManager;

import startup.Initializer;

import util.IoUtils;

/**
 * Runs one of several unrelated jobs chosen by taskId; target must be of the type that the
 * matching case casts it to. Ids with no case of their own, 5 included, run the ConnectionPool
 * cleanup loop under default.
 */
public final class TaskRunnable implements Runnable {
    public final int taskId;
    /**
     * Not final, because case 11 sets it to null after reading the future.
     */
    public Object target;

    public TaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // Needs a FileHelper built from a Context, since handler is cast to Context to
                // reach the cache directory.
                FileHelper fileHelper = (FileHelper) this.target;
                File file = new File(android.support.v4.media.TextJoins.appendBoth(new StringBuilder()
                        .append(((Context) fileHelper.handler).getCacheDir().getAbsolutePath()), File.separator, "tacrash"));
                // Scans the "tacrash" folder under the cache directory; a missing folder or a
                // failed listing ends the task without doing any work.
                if (file.exists()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        int length = listFiles.length;
                        for (int i = 0; i < length; i++) {
                            File crashFile = listFiles[i];
                            // Each file's text, with the File itself and kind 1, is wrapped in an
                            // InstanceTask and given to every SDK instance.
                            ThinkingAnalyticsSDK.allInstances(new InstanceTask(FileHelper.readFile(crashFile), crashFile, 1));
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                RequestManager manager = (RequestManager) this.target;
                // Registers the manager as a listener of its own lifecycle.
                manager.lifecycle.addListener(manager);
                return;
            case 2:
                ActiveReferences activeReferences = (ActiveReferences) this.target;
                // getClass() throws NullPointerException here if target is null, before the loop
                // starts.
                activeReferences.getClass();
                // This case runs until its thread is interrupted; the flag is set again for the
                // thread's owner.
                while (true) {
                    try {
                        // remove() blocks until a reference is queued, then that reference is
                        // cleaned up.
                        activeReferences.cleanupReference((ResourceReference) activeReferences.referenceQueue.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            // Starts loading the rewarded ad held by the target.
            case 3:
                ((RewardVideoAdSdk) this.target).rewardedAd.loadAd();
                return;
            // Drops the current child views and component view, and makes a fresh media view API
            // from a loader for the view's context. It attaches that API and only then initializes
            // it, with the stored constructor parameters and the view itself.
            case 4:
                ((MediaView) this.target).removeAllViews();
                ((MediaView) this.target).mAdComponentViewApi = null;
                MediaView mediaView = (MediaView) this.target;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                MediaView mediaView2 = (MediaView) this.target;
                mediaView2.attachAdComponentViewApi(mediaView2.mMediaViewApi);
                ((MediaView) this.target).mMediaViewApi.initialize(((MediaView) this.target).mConstructorParams, (MediaView) this.target);
                return;
            case 6:
                // The callback runs once, on the next frame.
                Choreographer.getInstance().postFrameCallback((ChoreographerCallback) this.target);
                return;
            case 7:
                // Calls startUp, then notifyStarted, and calls run only if isRunning is true; a
                // normal end shuts down and reports stopped. Failures from startUp or from the
                // final shutDown reach the outer catch and go to notifyFailed.
                try {
                    ((AbstractExecutionThreadService) ((com.google.common.util.concurrent.e) this.target).b).startUp();
                    ((com.google.common.util.concurrent.e) this.target).notifyStarted();
                    if (((com.google.common.util.concurrent.e) this.target).isRunning()) {
                        try {
                            ((AbstractExecutionThreadService) ((com.google.common.util.concurrent.e) this.target).b).run();
                        } catch (Throwable th) {
                            // A failure in run still tries shutDown; a shutdown error is only
                            // logged, so notifyFailed gets the failure from run.
                            try {
                                ((AbstractExecutionThreadService) ((com.google.common.util.concurrent.e) this.target).b).shutDown();
                            } catch (Exception shutdownError) {
                                AbstractExecutionThreadService.logger.log(Level.WARNING, "Error while attempting to shut down the service after failure.", shutdownError);
                            }
                            ((com.google.common.util.concurrent.e) this.target).notifyFailed(th);
                            return;
                        }
                    }
                    ((AbstractExecutionThreadService) ((com.google.common.util.concurrent.e) this.target).b).shutDown();
                    ((com.google.common.util.concurrent.e) this.target).notifyStopped();
                    return;
                } catch (Throwable th2) {
                    ((com.google.common.util.concurrent.e) this.target).notifyFailed(th2);
                    return;
                }
            // The whole iteration runs between c.lock() and c.unlock(), and the failure path
            // unlocks before rethrowing anything its own handling lets escape.
            case 8:
                ((e0_2) this.target).c.lock();
                try {
                    v_2 runningTask = ((e0_2) this.target).a;
                    runningTask.getClass();
                    // Once a is cancelled, later runs skip the iteration here.
                    if (!runningTask.isCancelled()) {
                        ((e0_2) this.target).e.runOneIteration();
                    }
                } catch (Throwable th3) {
                    // After a failed iteration this calls shutDown, with errors only logged, then
                    // notifyFailed with the iteration's error, then cancels a.
                    try {
                        try {
                            ((e0_2) this.target).e.shutDown();
                        } catch (Exception e2) {
                            AbstractScheduledService.logger.log(Level.WARNING, "Error while attempting to shut down the service after failure.", e2);
                        }
                        ((e0_2) this.target).notifyFailed(th3);
                        v_2 runningTask2 = ((e0_2) this.target).a;
                        runningTask2.getClass();
                        runningTask2.cancel();
                    } catch (Throwable th4) {
                        ((e0_2) this.target).c.unlock();
                        throw th4;
                    }
                }
                ((e0_2) this.target).c.unlock();
                return;
            case 9:
                // IOException or RuntimeException from close() is logged at WARNING and not
                // rethrown; other throwables propagate.
                try {
                    ((Closeable) this.target).close();
                    return;
                } catch (IOException | RuntimeException e3) {
                    ClosingFuture.logger.log(Level.WARNING, "thrown by close()", e3);
                    return;
                }
            // Moves the state from WILL_CLOSE to CLOSING, closes, then moves it from CLOSING to
            // CLOSED; checkAndUpdateState takes the expected state first.
            case 10:
                ((ClosingFuture) this.target).checkAndUpdateState(u1_2.WILL_CLOSE, u1_2.CLOSING);
                ((ClosingFuture) this.target).close();
                ((ClosingFuture) this.target).checkAndUpdateState(u1_2.CLOSING, u1_2.CLOSED);
                return;
            case 11:
                b5_2 timeoutFuture = (b5_2) this.target;
                // A null target or a null a leaves nothing to do.
                if (timeoutFuture != null) {
                    ListenableFuture listenableFuture = timeoutFuture.a;
                    if (listenableFuture != null) {
                        // Clearing target first means a repeated run of this task finds null and
                        // returns.
                        this.target = null;
                        // A future that has already finished is handed over through setFuture
                        // instead of failing with a timeout.
                        if (listenableFuture.isDone()) {
                            timeoutFuture.setFuture(listenableFuture);
                            return;
                        }
                        try {
                            Delayed timer = timeoutFuture.b;
                            // b is read once and then cleared.
                            timeoutFuture.b = null;
                            String timeoutMessage = "Timed out";
                            String message;
                            try {
                                if (timer != null) {
                                    long abs = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                                    // Only delays above 10 ms are named in the message: getDelay
                                    // of -25 gives abs 25 and "Timed out (timeout delayed by 25 ms
                                    // after scheduled time)", while 10 ms or less, or no timer,
                                    // keeps "Timed out".
                                    if (abs > 10) {
                                        StringBuilder delayMessage = new StringBuilder(75);
                                        delayMessage.append("Timed out (timeout delayed by ");
                                        delayMessage.append(abs);
                                        delayMessage.append(" ms after scheduled time)");
                                        timeoutMessage = delayMessage.toString();
                                    }
                                }
                                String prefix = String.valueOf(timeoutMessage);
                                String futureText = String.valueOf(listenableFuture);
                                // The capacity is the exact final length: the prefix, the two
                                // chars of ": ", and the future's text.
                                StringBuilder messageBuilder = new StringBuilder(prefix.length() + 2 + futureText.length());
                                messageBuilder.append(prefix);
                                messageBuilder.append(": ");
                                messageBuilder.append(futureText);
                                message = messageBuilder.toString();
                            } catch (Throwable failure) {
                                // If building the message fails, the exception is still set with
                                // the plain prefix before the failure is rethrown.
                                timeoutFuture.setException(new a5_2(timeoutMessage));
                                throw failure;
                            }
                            timeoutFuture.setException(new a5_2(message));
                            return;
                        } finally {
                            // Runs on every path past the isDone check and cancels the unfinished
                            // future with interruption after the exception has been set.
                            listenableFuture.cancel(true);
                        }
                    }
                    return;
                }
                return;
            // Cases 12 to 14 each make their target's sink forget its last state.
            case 12:
                ((HandlerTask) this.target).sink.forgetLastState();
                return;
            case 13:
                ((ListenerTask) this.target).sink.forgetLastState();
                return;
            case 14:
                ((ObserverTask) this.target).sink.forgetLastState();
                return;
            case 15:
                // The target must be a Context for the shared Initializer.
                Initializer.instance.initialize((Context) this.target);
                return;
            case 16:
                // Sends one online report and schedules the next one; the report's fields are read
                // from static fields of ZS_tongji_onlie_server.
                ZS_tongji_onlie_server onlineServer = (ZS_tongji_onlie_server) this.target;
                onlineServer.getClass();
                ApiClient apiClient = onlineServer.apiClient;
                String pid = ZS_tongji_onlie_server.pid;
                String cid = ZS_tongji_onlie_server.cid;
                String aid = ZS_tongji_onlie_server.aid;
                String gameId = ZS_tongji_onlie_server.gameId;
                String areaId = ZS_tongji_onlie_server.areaId;
                String adType = ZS_tongji_onlie_server.adType;
                String sdkVersion = ZS_tongji_onlie_server.sdkVersion;
                String pkid = ZS_tongji_onlie_server.pkid;
                String gdata = ZS_tongji_onlie_server.gdata;
                String pdata = ZS_tongji_onlie_server.pdata;
                // The response callback is built on this runnable with kind 13.
                ResponseCallback callback = new ResponseCallback(this, 13);
                apiClient.getClass();
                // These values also feed the signature list below, in the same alphabetical key
                // order.
                HashMap params = new HashMap();
                params.put("adtype", adType);
                params.put("aid", aid);
                Context context = apiClient.appContext;
                params.put("appver", com.bumptech.glide.DeviceUtils.getAppVersion(context));
                params.put("areaid", areaId);
                params.put("cid", cid);
                params.put("did", com.bumptech.glide.DeviceUtils.getDeviceId(context));
                params.put("gameid", gameId);
                params.put("gdata", gdata);
                params.put("gid", gameId);
                params.put("lang", com.bumptech.glide.DeviceUtils.getLanguageTag(context));
                params.put("osid", "1");
                params.put("pid", pid);
                params.put("pdata", pdata);
                params.put("pkid", pkid);
                // One timestamp is read and used both for rectime and in the signature, so the two
                // match.
                Date date = new java.sql.Date(System.currentTimeMillis());
                params.put("rectime", Long.valueOf(date.getTime()));
                params.put("sdkver", sdkVersion);
                params.put("type", "online");
                // Each part is "key=value&" in key order, the last one without "&"; the list goes
                // through ApiClient.buildSignString, and that result plus "&" and appKey is hashed
                // with ApiClient.md5 into sign.
                ArrayList signParts = new ArrayList();
                signParts.add("adtype=" + adType + "&");
                signParts.add(com.mbridge.msdk.video.bt.component.ComponentHelper.appendToListAndReset(new StringBuilder("aid="), aid, "&", signParts, "appver=")
                        .append(com.bumptech.glide.DeviceUtils.getAppVersion(context)).append("&").toString());
                signParts.add("areaid=" + areaId + "&");
                signParts.add("cid=" + cid + "&");
                signParts.add("did=" + com.bumptech.glide.DeviceUtils.getDeviceId(context) + "&");
                signParts.add("gameid=" + gameId + "&");
                // gdata and pdata enter the signature through SdkUtils.urlEncode, while the map holds them as
                // given.
                signParts.add("gdata=" + com.bumptech.glide.SdkUtils.urlEncode(gdata) + "&");
                signParts.add("gid=" + gameId + "&");
                signParts.add("lang=" + com.bumptech.glide.DeviceUtils.getLanguageTag(context) + "&");
                signParts.add("osid=1&");
                signParts.add("pdata=" + com.bumptech.glide.SdkUtils.urlEncode(pdata) + "&");
                signParts.add("pid=" + pid + "&");
                signParts.add("pkid=" + pkid + "&");
                signParts.add("rectime=" + date.getTime() + "&");
                signParts.add("sdkver=" + sdkVersion + "&");
                signParts.add("type=online");
                String signString = ApiClient.buildSignString(signParts) + "&" + apiClient.appKey;
                params.put("sign", ApiClient.md5(signString));
                // The computed sign is printed to standard output on every run.
                System.out.println("online---sign===" + params.get("sign"));
                Dictionary config = com.bumptech.glide.SdkUtils.getProperties(context);
                // The report is posted only when the properties have serverdebug "1"; test "1"
                // then picks the test endpoint.
                if ("1".equals(config.get("serverdebug"))) {
                    SdkManager.logDebug("统计角色在线单" + params);
                    if ("1".equals(config.get("test"))) {
                        apiClient.postForm("https://test.statsvc.example/monitor/save", params, callback, Boolean.FALSE);
                    } else {
                        apiClient.postForm("https://hw.statsvc.example/monitor/save", params, callback, Boolean.FALSE);
                    }
                }
                ZS_tongji_onlie_server onlineServer2 = (ZS_tongji_onlie_server) this.target;
                // Posts onlineTask again 300000 ms (five minutes) later, whether or not a report
                // was posted.
                onlineServer2.handler.postDelayed(onlineServer2.onlineTask, 300000);
                return;
            case 17:
                DelayedOrderTask delayedOrderTask = (DelayedOrderTask) this.target;
                // Asks the owning SdkCore's purchase store to query pending orders, with results
                // going to the core's callback handler.
                SdkCore sdkCore = delayedOrderTask.owner;
                sdkCore.purchaseStore.queryPendingOrders(sdkCore.callbackHandler, SdkCore.appContext);
                return;
            case 18:
                // Evicts the longest idle connection, or waits until the next one may expire
                while (true) {
                    ConnectionPool pool = (ConnectionPool) this.target;
                    // One timestamp per pass is used for every active-call count and idle time.
                    long nanoTime = System.nanoTime();
                    PooledConnection longestIdle = null;
                    boolean evict = false;
                    long waitNanos;
                    // Counting and removal happen while holding the pool's monitor; the socket is
                    // closed after it is released.
                    synchronized (pool) {
                        // Starts at Long.MIN_VALUE so the first idle connection becomes the
                        // candidate; with none idle it stays there, and the keep-alive test cannot
                        // pass for a positive keepAlive.
                        long longestIdleNanos = Long.MIN_VALUE;
                        int idleCount = 0;
                        int inUseCount = 0;
                        for (PooledConnection connection : (ArrayDeque<PooledConnection>) pool.connections) {
                            if (pool.countActiveCalls(connection, nanoTime) > 0) {
                                inUseCount++;
                            } else {
                                idleCount++;
                                long idleNanos = nanoTime - connection.idleSinceNanos;
                                if (idleNanos > longestIdleNanos) {
                                    longestIdleNanos = idleNanos;
                                    longestIdle = connection;
                                }
                            }
                        }
                        long keepAlive = pool.keepAliveDurationNs;
                        // Evicts when the oldest idle connection has reached keepAlive or the idle
                        // count exceeds maxIdleConnections; with a max of 5 and 6 idle, one is
                        // evicted even if none is old.
                        if (longestIdleNanos >= keepAlive || idleCount > pool.maxIdleConnections) {
                            pool.connections.remove(longestIdle);
                            evict = true;
                            waitNanos = 0;
                        } else if (idleCount > 0) {
                            // Waits until the oldest idle connection would reach keepAlive: a
                            // keepAlive of 300 s and 120 s idle gives 180 s.
                            waitNanos = keepAlive - longestIdleNanos;
                        } else if (inUseCount > 0) {
                            // With only busy connections, the next check comes after a full
                            // keepAlive.
                            waitNanos = keepAlive;
                        } else {
                            // When the pool is empty, cleanupRunning is cleared and the loop ends.
                            pool.cleanupRunning = false;
                            waitNanos = -1;
                        }
                    }
                    // waitNanos is 0 after an eviction, so the next pass runs at once and several
                    // connections can be evicted in a row.
                    if (evict) {
                        IoUtils.closeQuietly(longestIdle.socket);
                    }
                    if (waitNanos != -1) {
                        if (waitNanos > 0) {
                            // wait takes millis plus a nanosecond part: 2,345,678 ns becomes 2 ms
                            // and 345,678 ns.
                            long waitMillis = waitNanos / 1000000;
                            long remainingNanos = waitNanos - (waitMillis * 1000000);
                            // wait needs the monitor held; a notify on the pool ends the wait
                            // early, and an interrupt is swallowed and the loop goes on.
                            synchronized (this.target) {
                                try {
                                    ((ConnectionPool) this.target).wait(waitMillis, (int) remainingNanos);
                                } catch (InterruptedException ignored) {
                                }
                            }
                        }
                    } else {
                        return;
                    }
                }
            default:
                // Evicts the longest idle connection, or waits until the next one may expire
                while (true) {
                    // Same cleanup as case 18.
                    ConnectionPool pool = (ConnectionPool) this.target;
                    long nanoTime = System.nanoTime();
                    PooledConnection longestIdle = null;
                    boolean evict = false;
                    long waitNanos;
                    synchronized (pool) {
                        long longestIdleNanos = Long.MIN_VALUE;
                        int idleCount = 0;
                        int inUseCount = 0;
                        for (PooledConnection connection : (ArrayDeque<PooledConnection>) pool.connections) {
                            // A connection with active calls counts as in use and never becomes an
                            // eviction candidate.
                            if (pool.countActiveCalls(connection, nanoTime) > 0) {
                                inUseCount++;
                            } else {
                                idleCount++;
                                long idleNanos = nanoTime - connection.idleSinceNanos;
                                if (idleNanos > longestIdleNanos) {
                                    longestIdleNanos = idleNanos;
                                    longestIdle = connection;
                                }
                            }
                        }
                        long keepAlive = pool.keepAliveDurationNs;
                        if (longestIdleNanos >= keepAlive || idleCount > pool.maxIdleConnections) {
                            pool.connections.remove(longestIdle);
                            evict = true;
                            waitNanos = 0;
                        } else if (idleCount > 0) {
                            waitNanos = keepAlive - longestIdleNanos;
                        } else if (inUseCount > 0) {
                            waitNanos = keepAlive;
                        } else {
                            pool.cleanupRunning = false;
                            waitNanos = -1;
                        }
                    }
                    if (evict) {
                        IoUtils.closeQuietly(longestIdle.socket);
                    }
                    // -1 is the stop signal; any other value means wait, and 0 means no wait.
                    if (waitNanos != -1) {
                        if (waitNanos > 0) {
                            long waitMillis = waitNanos / 1000000;
                            // remainingNanos is always below 1,000,000, so the int cast keeps its
                            // value.
                            long remainingNanos = waitNanos - (waitMillis * 1000000);
                            synchronized (this.target) {
                                try {
                                    ((ConnectionPool) this.target).wait(waitMillis, (int) remainingNanos);
                                } catch (InterruptedException ignored) {
                                }
                            }
                        }
                    } else {
                        return;
                    }
                }
        }
    }
}
