// Stand-in for the Facebook SDK's ShareDialog, kept by the code as sharedialog.FacebookShareDialog:
// c is its request code, d its callback manager. b(content) "shows" the link (logs it) and hands
// a successful result, with a post id made from the link, to the callback manager.
package sharedialog;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.ShareLinkContent;

public final class FacebookShareDialog {
    public int c;
    public CallbackManagerImpl d;

    public FacebookShareDialog(Activity activity) {
    }

    public void b(ShareLinkContent content) {
        Log.i("FacebookShareDialog", "share " + content.contentUrl);
        if (d != null) {
            d.onActivityResult(c, Activity.RESULT_OK, new Intent().putExtra("postId", "post-" + content.contentUrl));
        }
    }
}
