// Stand-in for a Facebook SDK result processor (minified internal.a0_2): b is the finished call's
// data, a the direct callback that a copy of it is handed to.
package com.facebook.internal;

import android.os.Bundle;

public class a0_2 {
    public interface Provider {
        void a(Bundle call);
    }

    public Provider a;
    public Bundle b;
}
