/*
 * Runs one of many deferred actions on demand. Each DispatchRunnable pairs a target object with an
 * integer type, and run() casts the target to the class that type expects and hands it to a
 * matching static helper or to one of the private methods below. Several private methods wrap
 * their work in CrashGuard: they skip the work when the guarded class is marked as crashing and
 * pass any Throwable to CrashGuard.handle instead of letting it escape. The largest path,
 * sendCapiRequest, turns a graph request into conversions-style event maps, queues them in
 * CapiState and posts up to ten per call over HttpURLConnection. A caller must pass a target whose
 * runtime class matches the chosen type, or the cast in run() throws ClassCastException.
 */
package com.applovin.adview

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.Log
import appevents.DeviceFacts
import appevents.RequestBuilder
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.k_2
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appsflyer.internal.AFa1dSDK
import com.appsflyer.internal.AFc1zSDK
import com.appsflyer.internal.AFf1bSDK
import com.facebook.LoggingBehavior
import com.facebook.appevents.FlushReason
import com.facebook.internal.x_2
import com.facebook.login.DeviceAuthDialog
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.common.util.concurrent.Uninterruptibles
import com.google.common.util.concurrent.j3_2
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.f0_2
import com.google.firebase.messaging.SharedPreferencesQueue
import com.safedk.android.internal.partials.AppLovinNetworkBridge
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import conversions.CapiResponseCallback
import conversions.CapiState
import conversions.ConversionsTransformer
import conversions.CustomEventField
import conversions.DataSection
import conversions.EventType
import conversions.TopLevelField
import filtering.ViewFilter
import indexing.AppIndexing
import indexing.EventLogger
import indexing.IndexingTask
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import safety.CrashGuard
import views.ViewTracker
import views.ViewTreeWalker

/**
 * target is stored untyped, and type selects both the cast applied to it and the action taken, so
 * the two must be chosen together when the runnable is built.
 */
class DispatchRunnable(@JvmField val target: Any, @JvmField val type: Int) : Runnable {
    override fun run() {
        // Types 0 to 28 are matched explicitly; any other value, including a negative one, falls
        // to the else branch and the target is cast to BannerView.
        when (this.type) {
            0 -> AppLovinFullscreenActivity.b(this.target as AppLovinFullscreenActivity)
            1 -> MessagingServiceImpl.d(this.target as CommunicatorMessageImpl)
            2 -> MaxFullscreenAdImpl.i(this.target as MaxFullscreenAdImpl)
            3 -> MaxFullscreenAdImpl.b_2.c(this.target as MaxFullscreenAdImpl.b_2)
            4 -> com.applovin.impl.sdk.b_2.a(this.target as com.applovin.impl.sdk.b_2)
            5 -> com.applovin.impl.sdk.f.a(this.target as com.applovin.impl.sdk.f)
            6 -> k_2.a(this.target as k_2)
            7 -> com.applovin.impl.sdk.network.b_2.d(this.target as com.applovin.impl.sdk.network.b_2)
            8 -> MaxNativeAdView.c(this.target as MaxNativeAdView)
            9 -> MaxAdPlacer.b(this.target as MaxAdPlacer)
            // Type 10 casts the target to AFc1zSDK and passes it to a method of AFa1dSDK, a
            // different class from the cast.
            10 -> AFa1dSDK.a(this.target as AFc1zSDK)
            11 -> AFf1bSDK.a(this.target as AFf1bSDK)
            // Types 12 to 16, 18, 22, 24 and 25 run private methods of this class; checkViews and
            // flushStore cast the target themselves.
            12 -> sendAppEventReason(this.target as FlushReason)
            13 -> sendCapiRequest(this.target as com.facebook.GraphRequest)
            14 -> queryAppIndexing(this.target as String)
            15 -> flushPending(this.target as IndexingTask)
            16 -> checkViews()
            17 -> x_2.f(this.target as x_2)
            18 -> reportResult(this.target as com.facebook.internal.a0_2)
            // nothing to run; only the target's type is checked
            19 -> this.target as com.facebook.appevents.m_2
            20 -> (this.target as DeviceAuthDialog).h()
            21 -> WorkInitializer.b(this.target as WorkInitializer)
            22 -> awaitAndExecute(this.target as j3_2)
            23 -> FirebaseInstallations.b(this.target as FirebaseInstallations)
            24 -> flushStore()
            25 -> logWakeLockTimeout(this.target as f0_2)
            26 -> UnityAdsImplementation.b(this.target as IUnityAdsTokenListener)
            27 -> BiddingBaseManager.a(this.target as BiddingBaseManager)
            28 -> ShowOperationState.c(this.target as ShowOperationState)
            else -> BannerView.a(this.target as BannerView)
        }
    }

    /**
     * Walks the child views of the tracked activity's root view and passes each one whose text is
     * 1 to 300 characters long to EventLogger.trackView, skipping views that ViewFilter excludes.
     * A view with empty text or with 301 characters is not tracked.
     */
    private fun checkViews() {
        val viewTracker = this.target as ViewTracker
        if (CrashGuard.isCrashing(ViewTracker::class.java)) {
            return
        }

        try {
            // The inner catch absorbs ordinary Exceptions, so a failure while walking the views
            // ends this pass; only Errors and other non-Exception Throwables reach
            // CrashGuard.handle.
            try {
                val rootView = DeviceFacts.rootView(viewTracker.activityRef.get() as Activity?)
                // The activity is read from the reference again, and the pass only proceeds when
                // both the root view and this activity are non-null.
                val activity = viewTracker.activityRef.get() as Activity?
                if (rootView != null && activity != null) {
                    val childViews = ViewTreeWalker.childViews(rootView)
                    for (view in childViews) {
                        if (ViewFilter.isExcluded(view)) {
                            continue
                        }
                        val viewText = ViewTreeWalker.viewText(view)
                        if ((viewText.length > 0 && viewText.length <= 300)) {
                            // The activity's localClassName is passed as the screen name for each
                            // tracked view.
                            val name = activity.localClassName
                            EventLogger.trackView(view, rootView, name)
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
        } catch (e: Throwable) {
            CrashGuard.handle(ViewTracker::class.java, e)
        }
    }

    /**
     * Serializes the whole queue into one string, with each item followed by itemSeparator, and
     * stores it under queueName. For items a and b with separator "," the stored value is "a,b,",
     * and an empty queue stores an empty string.
     */
    private fun flushStore() {
        val store = this.target as SharedPreferencesQueue
        // Holding the lock on store.internalQueue keeps the collection fixed while it is joined and written.
        synchronized(store.internalQueue) {
            val stringBuilder = StringBuilder()
            val editor = store.sharedPreferences.edit()
            val key = store.queueName
            val iterator: Iterator<*> = store.internalQueue.iterator()

            while (iterator.hasNext()) {
                stringBuilder.append(iterator.next() as String).append(store.itemSeparator)
            }

            val value = stringBuilder.toString()
            // commit() writes before returning, so the stored string matches the queue as it stood
            // under the lock.
            editor.putString(key, value).commit()
        }
    }

    /**
     * Flushes the queued app events with the given reason, guarded by CrashGuard keyed on
     * AppEventQueue.
     */
    private fun sendAppEventReason(flushReason: FlushReason) {
        if (CrashGuard.isCrashing(com.facebook.appevents.AppEventQueue::class.java)) {
            return
        }

        try {
            com.facebook.appevents.AppEventQueue.flush(flushReason)
        } catch (e: Throwable) {
            CrashGuard.handle(com.facebook.appevents.AppEventQueue::class.java, e)
        }
    }

    /**
     * Converts one graph request into event maps, appends them to CapiState.transformedEvents and
     * posts the oldest batch of up to ten to baseUrl/capi/datasetId/events. A request whose event
     * is neither an install nor custom app events adds nothing, and then nothing is sent.
     */
    private fun sendCapiRequest(request: com.facebook.GraphRequest) {
        // the graph path must consist of exactly two "/"-separated components
        val pathComponents = request.graphPath?.split("/")
        val logTag = LoggingBehavior.DEVELOPER_ERRORS
        // For example, "app/activities" splits into two parts and passes, while a null path or
        // "a/b/c" is logged as an error and the request is dropped.
        if ((pathComponents == null) || (pathComponents.size != 2)) {
            EventLogger.log(logTag, "CAPITransformerWebRequests", "\n GraphPathComponents Error when logging: \n%s", request)
            return
        }
        val requestUrl: String
        // Reading CapiState.credentials throws UninitializedPropertyAccessException until it has
        // been set, and in that case the request is logged and dropped.
        try {
            val credentials = CapiState.credentials
            // For base URL B and dataset D the target is B/capi/D/events.
            requestUrl = (credentials.baseUrl + "/capi/" + credentials.datasetId) + "/events"
        } catch (ex: UninitializedPropertyAccessException) {
            EventLogger.log(logTag, "CAPITransformerWebRequests", "\n Credentials not initialized Error when logging: \n%s", ex)
            return
        }
        // This stays null unless a recognized event type yields at least one event; while it is
        // null nothing is queued or sent.
        var eventBodyList: List<Map<String, Any>>? = null
        val body = request.graphObject
        val appEventsTag = LoggingBehavior.APP_EVENTS
        if (body != null) {
            // The body is flattened to a map so that its keys can be matched against the field
            // names below.
            val parameters = com.facebook.internal.Utility.convertJSONObjectToHashMap(body).toMutableMap()
            // custom_events is added to the parameters so the loop below sees it like any other
            // key; a request without custom events (an install) gets "".
            parameters["custom_events"] = request.customEvents ?: ""
            // Builds one "key : value" line per parameter for the APP_EVENTS log only; this text
            // is not part of what is sent.
            val requestData = StringBuilder()
            for (key in parameters.keys) {
                requestData.append(key)
                    .append(" : ")
                    .append(parameters[key])
                    .append(System.getProperty("line.separator"))
            }
            EventLogger.log(
                appEventsTag,
                "CAPITransformerWebRequests",
                "\nGraph Request data: \n\n%s \n\n",
                requestData,
            )

            val userData = LinkedHashMap<String, Any>()
            val appData = LinkedHashMap<String, Any>()
            val customEvents = ArrayList<Map<String, Any>>()
            val restOfData = LinkedHashMap<String, Any>()
            // The event parameter must be present as a String. MOBILE_APP_INSTALL and
            // CUSTOM_APP_EVENTS are the only names that can produce output.
            val eventName = parameters["event"] as String
            val eventType = when (eventName) {
                "MOBILE_APP_INSTALL" -> EventType.MOBILE_APP_INSTALL
                "CUSTOM_APP_EVENTS" -> EventType.CUSTOM
                else -> EventType.OTHER
            }
            if (eventType != EventType.OTHER) {
                // Each parameter goes to one of three places: a known top-level field is routed to
                // user or app data by its mapping, the custom_events string of a custom request is
                // parsed into event maps, and any other key is kept in restOfData only when a
                // data-processing key matches it.
                for ((key, value) in parameters) {
                    // Matching is by rawValue, scanning all TopLevelField entries for each
                    // parameter.
                    val field = TopLevelField.values().firstOrNull { it.rawValue == key }
                    if (field != null) {
                        val mapping = ConversionsTransformer.topLevelMapping[field]
                        if (mapping != null) {
                            val section = mapping.section
                            if (section != null) {
                                // section 0 fills the user data, section 1 the app data
                                when (section.ordinal) {
                                    // USER_DATA arrives as a JSON string whose entries are merged
                                    // into userData; malformed JSON is logged and that value is
                                    // skipped.
                                    0 -> if (field == TopLevelField.USER_DATA) {
                                        try {
                                            userData.putAll(com.facebook.internal.Utility.convertJSONObjectToHashMap(JSONObject(value as String)))
                                        } catch (e: JSONException) {
                                            EventLogger.log(
                                                appEventsTag,
                                                "AppEventsConversionsAPITransformer",
                                                "\n transformEvents JSONException: \n%s\n%s",
                                                value,
                                                e,
                                            )
                                        }
                                    } else {
                                        val fieldId = mapping.fieldId
                                        // With a fieldId of 0 the value is not copied into
                                        // userData.
                                        if (fieldId != 0) {
                                            userData[com.mbridge.msdk.video.bt.component.ComponentHelper.getUserDataParamKey(fieldId)] = value
                                        }
                                    }
                                    1 -> {
                                        val fieldId = mapping.fieldId
                                        if (fieldId != 0) {
                                            appData[com.mbridge.msdk.video.bt.component.ComponentHelper.getUserDataParamKey(fieldId)] = value
                                        }
                                    }
                                }
                            }
                        }
                    } else if (eventType != EventType.CUSTOM || key != "custom_events" || value !is String) {
                        // Reached for keys that are not top-level fields, except the custom_events
                        // string of a custom request. The key is kept only if some candidate's
                        // data-processing key equals it, and a matching candidate of 0 counts as
                        // no match.
                        var matched = 0
                        for (candidate in com.mbridge.msdk.video.bt.component.ComponentHelper.getValues()) {
                            if (com.mbridge.msdk.video.bt.component.ComponentHelper.getDataProcessingKey(candidate) == key) {
                                matched = candidate
                                break
                            }
                        }
                        if (matched != 0) {
                            restOfData[key] = value
                        }
                    } else {
                        // The custom_events value is parsed as a JSON array of event objects; if
                        // any element fails to parse, the whole array is discarded rather than
                        // converted in part.
                        val appEvents = value as String
                        val eventMaps = ArrayList<Map<String, Any>>()
                        var parsed = true
                        try {
                            for (item in com.facebook.internal.Utility.convertJSONArrayToList(JSONArray(appEvents))) {
                                eventMaps.add(com.facebook.internal.Utility.convertJSONObjectToHashMap(JSONObject(item)))
                            }
                        } catch (e: JSONException) {
                            EventLogger.log(
                                appEventsTag,
                                "AppEventsConversionsAPITransformer",
                                "\n transformEvents JSONException: \n%s\n%s",
                                appEvents,
                                e,
                            )
                            parsed = false
                        }
                        var convertedEvents: ArrayList<Map<String, Any>>? = null
                        // An empty array or a parse failure leaves convertedEvents null, so no
                        // custom events are added.
                        if (parsed && eventMaps.isNotEmpty()) {
                            convertedEvents = ArrayList()
                            for (eventMap in eventMaps) {
                                val customData = LinkedHashMap<String, Any>()
                                val event = LinkedHashMap<String, Any>()
                                // Only keys that name a CustomEventField with a mapping are kept.
                                // Fields with a section go into custom_data only when that section
                                // is CUSTOM_DATA, and fields without a section set top-level event
                                // properties.
                                for (eventKey in eventMap.keys) {
                                    val customField = CustomEventField.values().firstOrNull { it.rawValue == eventKey }
                                    val customMapping = customField?.let { ConversionsTransformer.customEventMapping[it] }
                                    if (customField == null || customMapping == null) {
                                        continue
                                    }
                                    val targetField = customMapping.field
                                    val section = customMapping.section
                                    if (section != null) {
                                        if (section == DataSection.CUSTOM_DATA) {
                                            val fieldName = targetField.rawValue
                                            customData[fieldName] =
                                                ConversionsTransformer.transformValue(eventMap[eventKey] as Any, eventKey) as Any
                                        }
                                    } else {
                                        try {
                                            val fieldName = targetField.rawValue
                                            // An event name found in eventNameMapping is replaced
                                            // by its mapped raw value; other names pass through
                                            // unchanged.
                                            if (customField == CustomEventField.EVENT_NAME && eventMap[eventKey] as String? != null) {
                                                var name = eventMap[eventKey] as String
                                                if (ConversionsTransformer.eventNameMapping.containsKey(name)) {
                                                    name = ConversionsTransformer.eventNameMapping[name]?.rawValue ?: ""
                                                }
                                                event[fieldName] = name
                                                continue
                                            }
                                            // Event time is copied only when the value casts to
                                            // Int; a value of another type throws
                                            // ClassCastException, which is logged, and the key is
                                            // skipped.
                                            if (customField == CustomEventField.EVENT_TIME && eventMap[eventKey] as Int? != null) {
                                                event[fieldName] =
                                                    ConversionsTransformer.transformValue(eventMap[eventKey] as Any, eventKey) as Any
                                            }
                                        } catch (e: ClassCastException) {
                                            EventLogger.log(
                                                appEventsTag,
                                                "AppEventsConversionsAPITransformer",
                                                "\n transformEvents ClassCastException: \n %s ",
                                                e.stackTraceToString(),
                                            )
                                        }
                                    }
                                }
                                // custom_data is attached only when at least one field landed in
                                // it.
                                if (customData.isNotEmpty()) {
                                    event["custom_data"] = customData
                                }
                                convertedEvents.add(event)
                            }
                        }
                        if (convertedEvents != null) {
                            customEvents.addAll(convertedEvents)
                        }
                    }
                }

                // Every output event starts from these common fields: action_source "app",
                // user_data, app_data and the extra keys kept in restOfData.
                val installTimestamp = parameters["install_timestamp"]
                val commonFields = LinkedHashMap<String, Any>()
                commonFields["action_source"] = "app"
                commonFields["user_data"] = userData
                commonFields["app_data"] = appData
                commonFields.putAll(restOfData)
                // Any event type other than install or custom leaves the list null.
                eventBodyList = when (eventType) {
                    // An install yields one MobileAppInstall event timed by install_timestamp, and
                    // no event when that parameter is absent.
                    EventType.MOBILE_APP_INSTALL -> if (installTimestamp != null) {
                        val installEvent = LinkedHashMap<String, Any>()
                        installEvent.putAll(commonFields)
                        installEvent["event_name"] = "MobileAppInstall"
                        installEvent["event_time"] = installTimestamp
                        listOf(installEvent)
                    } else {
                        null
                    }
                    EventType.CUSTOM -> if (customEvents.isNotEmpty()) {
                        val mergedEvents = ArrayList<Map<String, Any>>()
                        // Each custom event is laid over a copy of the common fields, so a key
                        // present in both takes the custom event's value.
                        for (customEvent in customEvents) {
                            val mergedEvent = LinkedHashMap<String, Any>()
                            mergedEvent.putAll(commonFields)
                            mergedEvent.putAll(customEvent)
                            mergedEvents.add(mergedEvent)
                        }
                        mergedEvents
                    } else {
                        null
                    }
                    else -> null
                }
            }
        }
        if (eventBodyList != null) {
            // New events join the end of the shared queue, so earlier events are sent first.
            CapiState.transformedEvents.addAll(eventBodyList)
            // keep at most 1000 queued events, dropping the oldest
            val overflow = Math.max(0, CapiState.transformedEvents.size - 1000)
            if (overflow > 0) {
                @Suppress("UNCHECKED_CAST")
                CapiState.transformedEvents =
                    CapiState.transformedEvents.drop(overflow) as MutableList<Map<String, Any>>
            }
            // send at most 10 events per request
            val dispatchCount = Math.min(CapiState.transformedEvents.size, 10)
            // With 25 queued, the first 10 are taken, leaving 15; with 4 queued, all 4 are taken.
            val dispatched = CapiState.transformedEvents.slice(IntRange(0, dispatchCount - 1))
            // The batch leaves the queue before the request is made, and the same list is given to
            // CapiResponseCallback together with the response.
            CapiState.transformedEvents.subList(0, dispatchCount).clear()
            val jsonArray = JSONArray(dispatched)
            val bodyMap = LinkedHashMap<String, Any>()
            bodyMap["data"] = jsonArray
            bodyMap["accessKey"] = CapiState.credentials.accessKey
            val jsonBody = JSONObject(bodyMap as Map<*, *>)
            // The access key is sent in the body but left out of the logged copy.
            val loggedBody = JSONObject(bodyMap.filterKeys { it != "accessKey" } as Map<*, *>)
            EventLogger.log(
                appEventsTag,
                "CAPITransformerWebRequests",
                "\nTransformed_CAPI_JSON:\nURL: %s\nFROM=========\n%s\n>>>>>>TO>>>>>>\n%s\n=============\n",
                requestUrl,
                request,
                loggedBody.toString(2),
            )
            val requestBody = jsonBody.toString()
            val headers = mapOf("Content-Type" to "application/json")
            val callback = CapiResponseCallback(dispatched)
            try {
                val connection = URL(requestUrl).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                for (header in headers.keys) {
                    connection.setRequestProperty(header, headers[header])
                }
                // requestMethod was just set to POST, so output is enabled for writing the body.
                connection.doOutput = connection.requestMethod == "POST" || connection.requestMethod == "PUT"
                // connectTimeout is in milliseconds, so 60000 is one minute; no read timeout is
                // set here.
                connection.connectTimeout = 60000
                val outputStream = BufferedOutputStream(AppLovinNetworkBridge.urlConnectionGetOutputStream(connection))
                val writer = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
                writer.write(requestBody)
                writer.flush()
                writer.close()
                outputStream.close()
                val responseBuilder = StringBuilder()
                // The response body is read only for a status listed in CapiState.successCodes;
                // for any other status the response text stays empty.
                if (CapiState.successCodes.contains(AppLovinNetworkBridge.httpUrlConnectionGetResponseCode(connection))) {
                    BufferedReader(
                        InputStreamReader(AppLovinNetworkBridge.urlConnectionGetInputStream(connection), "UTF-8"),
                    ).use { reader ->
                        while (true) {
                            val line = reader.readLine() ?: break
                            responseBuilder.append(line)
                        }
                    }
                }
                val response = responseBuilder.toString()
                EventLogger.log(
                    appEventsTag,
                    "CAPITransformerWebRequests",
                    "\nResponse Received: \n%s\n%s",
                    response,
                    AppLovinNetworkBridge.httpUrlConnectionGetResponseCode(connection),
                )
                // The callback gets the response text and the HTTP status code of this request.
                callback.invoke(response, AppLovinNetworkBridge.httpUrlConnectionGetResponseCode(connection))
            } catch (e: UnknownHostException) {
                // An unresolved host is reported to the callback as status 503 with a null
                // response.
                EventLogger.log(appEventsTag, "CAPITransformerWebRequests", "Connection failed, retrying: \n%s", e.toString())
                callback.invoke(null, 503)
            } catch (e: IOException) {
                // Any other IOException is only logged; the callback is not invoked for it.
                EventLogger.log(logTag, "CAPITransformerWebRequests", "Send to server failed: \n%s", e.toString())
            }
        }
    }

    /**
     * Asks the server at appId/app_indexing_session whether app indexing is enabled, sending the
     * device session id and a JSON extinfo array. When it is disabled, the current session is
     * cleared; when enabled, the view indexer is scheduled.
     */
    private fun queryAppIndexing(appId: String) {
        if (CrashGuard.isCrashing(AppIndexing::class.java)) {
            return
        }

        try {
            val indexingSession = Bundle()
            val appContext = com.facebook.FacebookSdk.getApplicationContext()
            val attributionIdentifiers = com.facebook.internal.AttributionIdentifiers.getAttributionIdentifiers(appContext)
            val extInfoArray = JSONArray()
            var locale: Locale?
            val configLocale: Locale?
            extInfoArray.put(Build.MODEL ?: "")
            if (attributionIdentifiers?.attributionId != null) {
                extInfoArray.put(attributionIdentifiers.attributionId)
            } else {
                extInfoArray.put("")
            }
            extInfoArray.put("0")
            extInfoArray.put(if (DeviceFacts.isEmulator()) "1" else "0")
            locale = null

            // The configuration locale is preferred; if reading it throws or yields null,
            // Locale.getDefault() is used, giving for example en_US.
            try {
                configLocale = com.facebook.FacebookSdk.getApplicationContext().resources.configuration.locale
                locale = configLocale
            } catch (e1: Exception) {
            }

            if (locale == null) {
                locale = Locale.getDefault()
            }

            extInfoArray.put(locale.language + "_" + locale.country)
            val extInfo = extInfoArray.toString()
            indexingSession.putString("device_session_id", AppIndexing.deviceSessionId())
            indexingSession.putString("extinfo", extInfo)
            // Locale.US keeps the formatting independent of the device locale; for appId 123 the
            // path is 123/app_indexing_session.
            val sessionPath = String.format(Locale.US, "%s/app_indexing_session", appId)
            val response = RequestBuilder.newRequest(sessionPath, indexingSession, null).executeAndWait().jsonObject
            val indexingEnabled = AppIndexing.isAppIndexingEnabled
            // A null response or a missing flag counts as disabled.
            indexingEnabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
            if (!indexingEnabled.get()) {
                AppIndexing.currentSession = null
            } else {
                val viewIndexer = AppIndexing.viewIndexer
                viewIndexer?.schedule()
            }

            AppIndexing.isCheckingSession = false
        } catch (e2: Throwable) {
            CrashGuard.handle(AppIndexing::class.java, e2)
        }
    }

    /**
     * Runs the indexing task's process() under CrashGuard, so a Throwable from it is reported
     * rather than thrown out of run().
     */
    private fun flushPending(token: IndexingTask) {
        if (CrashGuard.isCrashing(IndexingTask::class.java)) {
            return
        }

        try {
            token.process()
        } catch (e: Throwable) {
            CrashGuard.handle(IndexingTask::class.java, e)
        }
    }

    private fun reportResult(resultProcessor: com.facebook.internal.a0_2) {
        val appCall =
            com.facebook.internal.b0_2.c(resultProcessor.b)
        val callbackProvider = resultProcessor.a
        callbackProvider.a(appCall)
    }

    /**
     * Waits on handleIntentRunnable.d while ignoring thread interrupts, then runs b.execute()
     * whether the wait completed or threw, since any Throwable from the wait is discarded.
     */
    private fun awaitAndExecute(handleIntentRunnable: j3_2) {
        try {
            Uninterruptibles.getUninterruptibly(handleIntentRunnable.d)
        } catch (ignore: Throwable) {
        }
        handleIntentRunnable.b.execute()
    }

    private fun logWakeLockTimeout(wakeLockHolder: f0_2) {
        // Logs a warning naming the intent action and then sets a null result on wakeLockHolder.b.
        Log.w("FirebaseMessaging", "Service took too long to process intent: " + wakeLockHolder.a.action + " Releasing WakeLock.")
        wakeLockHolder.b.trySetResult(null as Void?)
    }
}
