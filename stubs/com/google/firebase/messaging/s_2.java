// Stand-in for Firebase Cloud Messaging's token request deduplicator (minified name s_2): b holds
// the request in flight per key, so that one request serves every caller; a request leaves b when
// it ends (the app's a_2 continuation removes it under the lock on this object).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class s_2 {
    public final Map<String, Task<?>> b = new HashMap<>();
}
