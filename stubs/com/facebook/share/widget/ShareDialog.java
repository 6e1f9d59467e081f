// Stand-in for the Facebook SDK's ShareDialog: requestCode is its request code, callbackManager
// its callback manager. show(content) "shows" the link (logs it) and hands a successful result,
// with a post id made from the link, to the callback manager. canShowNative and canShowWeb are its
// checks: the web dialog takes link content; the native one also needs the Facebook app installed.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    public int requestCode;
    public CallbackManagerImpl callbackManager;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShowNative(Class<?> contentType) {
        try {
            return canShowWeb(contentType)
                    && FacebookSdk.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null;
        } catch (FacebookException notInitialized) {
            return false;
        }
    }

    public static boolean canShowWeb(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void show(ShareLinkContent content) {
        Log.i("FacebookShareDialog", "share " + content.contentUrl);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("postId", "post-" + content.contentUrl));
        }
    }
}
