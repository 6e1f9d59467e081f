/*
 * Sends a crash report on a background thread. It first reads game identifiers from the bundled
 * ZSinfo.xml asset, keeping built-in defaults for any tag that is missing or unread, and hands
 * them to an ActionCallback as a Bundle. It then posts the owning handler's crashLog through
 * ApiClient. Read failures only trigger callback.onError(); the bundle and the report are still
 * sent, and the result is always TRUE.
 */
package app.crash;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import app.feedback.ActionCallback;

import app.api.ApiClient;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CrashReportTask extends AsyncTask<String, Integer, Boolean> {
    public final CrashHandler crashHandler;

    public CrashReportTask(CrashHandler handler) {
        this.crashHandler = handler;
    }

    @Override
    public final Boolean doInBackground(String[] strings) {
        CrashHandler handler = this.crashHandler;
        Context context = handler.context;
        // Receives onError() for each read failure and then onResult() once with the final values.
        ActionCallback callback = new ActionCallback(this, 14);
        System.out.println("////////////////////////////////");
        AssetManager assets = context.getAssets();
        // Defaults that survive into the Bundle whenever the asset lacks the matching tag or
        // reading stops early.
        String gameId = "10000";
        String channel = "1";
        String platform = "1";
        String version = "1.0.0.0";
        String area = "1";
        String adId = "0";
        String adType = "0";
        String cpId = "1";
        String pkId = "0";
        // A null AssetManager skips parsing but does not stop the method; the defaults are still
        // delivered and reported.
        if (assets == null) {
            callback.onError();
        } else {
            // Read the game configuration bundled as an asset
            try (InputStream stream = assets.open("ZSinfo.xml")) {
                if (stream == null) {
                    Log.e("zs", "ZSinfo.xml文件不存在");
                    callback.onError();
                } else {
                    // Only START_TAG events whose name matches are read. nextText() returns the
                    // element text, which is trimmed, so <channel> 7 </channel> gives "7". A tag
                    // that appears twice keeps its last value, and unknown tags are ignored.
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(stream, "utf-8");
                    int eventType = parser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            if (parser.getName().equals("gameid")) {
                                gameId = parser.nextText().trim();
                            }
                            if (parser.getName().equals("channel")) {
                                channel = parser.nextText().trim();
                            }
                            if (parser.getName().equals("platform")) {
                                platform = parser.nextText().trim();
                            }
                            if (parser.getName().equals("version")) {
                                version = parser.nextText().trim();
                            }
                            if (parser.getName().equals("area")) {
                                area = parser.nextText().trim();
                            }
                            if (parser.getName().equals("adid")) {
                                adId = parser.nextText().trim();
                            }
                            if (parser.getName().equals("adtype")) {
                                adType = parser.nextText().trim();
                            }
                            if (parser.getName().equals("cpid")) {
                                cpId = parser.nextText().trim();
                            }
                            if (parser.getName().equals("pkid")) {
                                pkId = parser.nextText().trim();
                            }
                        }
                        // nextText() leaves the parser on the END_TAG, so next() moves on to the
                        // following event.
                        eventType = parser.next();
                    }
                }
            } catch (Exception e) {
                // Values parsed before the failure are kept and the rest stay at their defaults. A
                // missing asset makes open() throw, which lands here.
                callback.onError();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameId);
        bundle.putString("channel", channel);
        bundle.putString("platform", platform);
        bundle.putString("version", version);
        bundle.putString("area", area);
        bundle.putString("adid", adId);
        bundle.putString("adtype", adType);
        bundle.putString("cpid", cpId);
        bundle.putString("pkid", pkId);
        callback.onResult(bundle);
        ApiClient client = new ApiClient(handler.context);
        // The crash text comes from the handler's field, not from the strings passed to execute().
        client.reportStatError(client.buildErrorParams(handler.crashLog));
        Log.d("CrashHandler", "Device model sent.");
        System.out.println("发送完成");
        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Boolean result) {
    }
}
