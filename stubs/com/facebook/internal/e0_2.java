// Stand-in for the Facebook SDK's FetchedAppSettings (minified internal.e0_2), as the indexing
// check reads it: h tells whether the app's settings turn app-event logging on.
package com.facebook.internal;

public class e0_2 {
    public boolean h;
}
