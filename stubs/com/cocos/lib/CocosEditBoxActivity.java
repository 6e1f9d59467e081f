// Stand-in for the Cocos engine's CocosEditBoxActivity: the text-input activity the engine opens
// for an edit box; sThis is the open one, hide() closes the keyboard and the activity.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CocosEditBoxActivity extends Activity {
    public static CocosEditBoxActivity sThis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sThis = this;
    }

    public void hide() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sThis == this) {
            sThis = null;
        }
    }
}
