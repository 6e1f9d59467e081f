// Stand-in for the Facebook SDK's FetchedAppSettings, as the indexing check reads
// it: codelessEventsEnabled tells whether the app's settings turn app-event logging on.
package com.facebook.internal;

public class FetchedAppSettings {
    public boolean codelessEventsEnabled;
}
