/*
 * MultiCallback implements eight callback interfaces in one class, and each override casts the
 * untyped constructor values b and c to the types it needs, so an instance works only through the
 * interface whose casts match what it was built with. kind is read only by execute and then, which
 * each choose between two branches. The product-details callback drives a purchase: it records the
 * first product's id, builds billing flow params carrying a price summary string, launches the
 * flow on BillingManager2's shared client, and registers the game handler as that client's
 * callback when the launch succeeds. The other callbacks forward their arguments elsewhere, post
 * an open chat creation request, pass a provider to two handlers, or fill in a pending file.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.facebook.internal.FetchedAppSettings
import com.facebook.UserSettingManager
import com.facebook.FacebookSdk
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.RequestDeduplicator

import listeners.FileReadyListener

import accounts.PendingFile
import accounts.FileSource

import java.io.File

import app.social.ApiResponse

import galvenia.LineApiCall
import galvenia.LineApiClient

import openchat.OpenChatParameters

import org.json.JSONException
import org.json.JSONObject

import app.payment.GameCallbackHandler
import app.payment.SdkCore

import authmodel.AccessTokenData

import callbacks.OpenChatApi

import support.AsyncResult
import analytics.EventLogger

import billing2.BillingManager
import billing2.BillingManager2

import login.LoginCallback

import logging.LogUtil

import safety.CrashGuard

import indexing.AppIndexing

/**
 * kind, b and c are stored as given with no checks, so values of the wrong type fail only later,
 * as a ClassCastException in whichever override is called.
 */
class MultiCallback(
    @JvmField val kind: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : CallbackToFutureAdapter.Resolver<Any?>,
    OnUserEarnedRewardListener,
    FileReadyListener,
    SynchronizationGuard.CriticalSection<Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    LineApiCall,
    ProductDetailsResponseListener {

    /**
     * kind picks the branch here: 5 passes c as an Iterable to Uploader.g, and any other value
     * passes c as a Map to Uploader.c.
     */
    override fun execute(): Any? = when (kind) {
        // Every kind other than 5 lands in the else branch, including the 8 that then uses, so c
        // must then be a Map.
        5 -> Uploader.g(b as Uploader, c as Iterable<*>)
        else -> Uploader.c(b as Uploader, c as Map<*, *>)
    }

    override fun onProductDetailsResponse(result: BillingResult, list: MutableList<ProductDetails>) {
        // c may be null; with a null handler and an OK code, nothing beyond the log line happens,
        // and productId is not updated either.
        val networkConnectionService = b as BillingManager
        val onBillingListener = c as GameCallbackHandler?

        //如果返回码为0表示支付查询成功
        println("查询错误码--code=" + result.responseCode)
        // Only response code OK (0) takes the purchase path; any other code clears productId and
        // reports nothing to the handler or to LoginCallback.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            if (onBillingListener != null) {
                println("拉起谷歌支付查询结果---size=" + list.size)

                //获取productId
                if (list.isNotEmpty()) {
                    // Only the first product is used here and when the flow is built; any further
                    // products are ignored.
                    networkConnectionService.productId = list[0].productId
                }
                println("productId= ${networkConnectionService.productId}")
                // list.size <= 0 is the same test as isEmpty, so an empty list skips the productId
                // update above and keeps the id stored earlier.
                if (list.size <= 0) {
                    //查询结果为空
                    println("谷歌查询---没有查询到相关产品~~~~")
                    Bundle()
                    // An empty result is reported as pay result 2, and the billing flow never
                    // starts.
                    LoginCallback.notifyPayResult(2)
                } else {
                    val billingHelper = onBillingListener.owner.purchaseStore
                    // SdkCore.appContext must hold an Activity at this point; any other Context
                    // throws ClassCastException before the flow is launched.
                    val activity = SdkCore.appContext as Activity
                    val details: ProductDetails? = list[0]
                    println("拉起谷歌支付界面")
                    if (details != null) {
                        BillingManager.appContext = activity
                        val productDetailsParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
                        productDetailsParamsList.add(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()
                        )
                        // The !! reads require one-time purchase offer details, so a product
                        // without them throws NullPointerException here.
                        val formattedPrice = details.oneTimePurchaseOfferDetails!!.formattedPrice
                        val priceAmountMicros = details.oneTimePurchaseOfferDetails!!.priceAmountMicros.toString()
                        val priceCurrencyCode = details.oneTimePurchaseOfferDetails!!.priceCurrencyCode
                        android.support.v4.media.TextJoins.printJoined(
                            "payData==",
                            androidx.core.widget.TextFields.builderOf("gpmoney=", formattedPrice, "&gppam=", priceAmountMicros, "&gppcc=")
                                .append(priceCurrencyCode).toString(),
                            System.out
                        )
                        val source = billingHelper.paymentInfo.label.toString()
                        // Micros are converted to currency units, for example 4990000 micros / 1E6
                        // = 4.99.
                        billingHelper.lastPrice = details.oneTimePurchaseOfferDetails!!.priceAmountMicros / 1E6
                        // The fields are packed into one query-style string, for example m=4.99
                        // formatted&a=4990000&c=USD&rm=4.99&s=label&mm=revenue, which is attached
                        // to the flow params as the profile id, while serverId is sent as the
                        // account id.
                        val orderMsg = "m=" + formattedPrice + "&a=" + priceAmountMicros + "&c=" + priceCurrencyCode +
                            "&rm=" + billingHelper.lastPrice + "&s=" + source + "&mm=" + billingHelper.revenueMoney
                        println("revenueMoney = " + billingHelper.paymentInfo.amount)
                        println("orderMsg = $orderMsg")
                        val params = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .setObfuscatedAccountId(billingHelper.serverId)
                            .setObfuscatedProfileId(orderMsg)
                            .build()
                        println("context对象==$activity")
                        println("activity方向==" + activity.resources.configuration.orientation)
                        // The flow is launched on BillingManager2's singleton client rather than
                        // on billingHelper. The handler becomes that client's callback only when
                        // the launch returns 0, so a failed launch leaves the previous callback in
                        // place.
                        val responseCode = BillingManager2.getInstance().client
                            .launchBillingFlow(activity, params).responseCode
                        println("拉起谷歌支付返回的响应码===$responseCode")
                        LogUtil.log("拉起谷歌支付返回的响应码===$responseCode")
                        if (responseCode == 0) {
                            println("购买监听设置--")
                            BillingManager2.getInstance().callback = onBillingListener
                        }
                    }
                }
            }
        } else {
            //清空productId
            networkConnectionService.productId = ""
            println("谷歌支付查询的code : ${result.responseCode} message : ${result.debugMessage}")
        }
    }

    override fun execute(accessToken: AccessTokenData): ApiResponse {
        // b must be a LineApiClient and c the OpenChatParameters; the URL is the openChatApi base
        // URI extended with the openchat/v1 and openchats segments.
        val service = b as LineApiClient
        val params = c as OpenChatParameters

        val httpService = service.openChatApi
        val url = EventLogger.buildUri(
            httpService.baseUri,
            *arrayOf(
                "openchat/v1",
                "openchats",
            )
        )
        val headers = OpenChatApi.authHeaders(accessToken)
        // If filling the JSON throws JSONException, an empty object {} is posted instead, so the
        // request is still sent.
        val body = try {
            val json = JSONObject()
            json.put("name", params.name)
            json.put("description", params.description)
            json.put("creatorDisplayName", params.creatorDisplayName)
            json.put("category", params.category.value)
            json.put("allowSearch", params.allowSearch)
            json.toString()
        } catch (e: JSONException) {
            "{}"
        }
        // The response is parsed by OpenChatApi.roomParser and returned as is, without further
        // checks here.
        return httpService.httpClient.post(url, headers, body, OpenChatApi.roomParser)
    }

    // Starts the indexing session check once, when the app settings and event bindings allow it.
    fun startIndexingCheck() {
        // b may be null, which the check below treats as disabled. c must be a non-null String,
        // and this cast runs outside the try, so a bad value throws to the caller instead of
        // reaching CrashGuard.
        val appSettings = b as FetchedAppSettings?
        val appId = c as String
        // Once AppIndexing is flagged, the method returns at once; any Throwable thrown later
        // flags it through the outer catch.
        if (CrashGuard.isCrashing(AppIndexing::class.java)) {
            return
        }
        try {
            var eventBindingsEnabled = false
            // Requires non-null settings with codelessEventsEnabled set.
            val initializeAppEvents = appSettings != null && appSettings.codelessEventsEnabled
            // eventBindingsEnabled stays false when UserSettingManager is flagged or its
            // initialization throws, and that blocks the check below.
            if (!CrashGuard.isCrashing(UserSettingManager::class.java)) {
                try {
                    UserSettingManager.INSTANCE.initializeIfNotInitialized()
                    eventBindingsEnabled = UserSettingManager.eventBindingsEnabled.getValue()
                } catch (e: Throwable) {
                    CrashGuard.handle(UserSettingManager::class.java, e)
                }
            }
            if (initializeAppEvents && eventBindingsEnabled) {
                val manager = AppIndexing
                if (!CrashGuard.isCrashing(manager)) {
                    try {
                        // The flag is set before submitting, so calls do nothing until the check
                        // (DispatchRunnable 14) clears it, or for good if execute throws.
                        if (!AppIndexing.isCheckingSession) {
                            AppIndexing.isCheckingSession = true
                            FacebookSdk.getExecutor().execute(com.applovin.adview.DispatchRunnable(appId, 14))
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(manager, e)
                    }
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handle(AppIndexing::class.java, e)
        }
    }

    override fun onUserEarnedReward(event: RewardItem) {
        val googleMediationAdapter = b as GoogleMediationAdapter
        val dispatcher = c as String

        // The reward item is forwarded together with b and c, unchanged; no state in this class is
        // touched.
        GoogleMediationAdapter.a(googleMediationAdapter, dispatcher, event)
    }

    /**
     * Under the CallbackToFutureAdapter contract, the object returned here becomes the future's
     * debug label, and the completer is handed on together with b and c.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = CoroutineAdapterKt.forwardResult(
        b as AsyncResult<*>,
        c,
        completer
    )

    override fun handle(provider: Provider<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val left = b as Deferred.DeferredHandler<Any?>
        @Suppress("UNCHECKED_CAST")
        val right = c as Deferred.DeferredHandler<Any?>
        // The handlers are called in order, left then right; if left throws, right is never called
        // with this provider.
        left.handle(provider)
        right.handle(provider)
    }

    override fun onFileReady(file: File) {
        val listView = b as PendingFile
        val source = c as FileSource

        // source and file are both set before onReady runs, so the runnable sees them; a null
        // onReady leaves only the two fields set.
        listView.source = source
        listView.file = file
        listView.onReady?.run()
    }

    /**
     * kind picks the branch here too: 8 hands the task to FcmBroadcastProcessor, and any other
     * value takes the keyed removal path.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        // Only kind 8 reaches this branch, so the kind 5 used by execute takes the keyed removal
        // path below.
        8 -> {
            val context = b as Context
            val intent = c as Intent

            FcmBroadcastProcessor.c(context, intent, task)
        }
        else -> {
            val deduplicator = b as RequestDeduplicator
            val key = c as String

            // The removal runs while this thread holds the deduplicator's monitor, and the
            // finished task is returned unchanged as the continuation's result, so its success or
            // failure still reaches the next step.
            synchronized(deduplicator) {
                deduplicator.getTokenRequests.remove(key)
                task
            }
        }
    }
}
