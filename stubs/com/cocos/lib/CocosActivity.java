// Stand-in for the Cocos engine's CocosActivity: the game activity the launcher extends; it makes
// itself the engine's current activity (GlobalObject.getActivity).
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalObject.activity = this;
    }
}
