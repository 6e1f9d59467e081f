// Stand-in for the Facebook SDK's share result callback, kept by the code as
// sharecallback.ShareResultCallback: turns the share activity's result into onCancel (result
// cancelled), onError (an "error" extra) or onSuccess (the "postId" extra).
package sharecallback;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public final class ShareResultCallback implements CallbackManagerImpl.Callback {
    public final FacebookCallback callback;

    public ShareResultCallback(int requestCode, FacebookCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data != null && data.hasExtra("error")) {
            callback.onError(new FacebookException(data.getStringExtra("error")));
        } else {
            callback.onSuccess(data == null ? null : data.getStringExtra("postId"));
        }
        return true;
    }
}
