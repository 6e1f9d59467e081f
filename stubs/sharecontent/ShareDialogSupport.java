// Stand-in for the Facebook SDK's ShareDialog.canShow checks, kept by the code as
// sharecontent.ShareDialogSupport: the web dialog takes link content; the native one also needs
// the Facebook app installed.
package sharecontent;

import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.FacebookSdk;

public final class ShareDialogSupport {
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
}
