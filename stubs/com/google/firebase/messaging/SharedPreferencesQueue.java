// Stand-in for Firebase Cloud Messaging's SharedPreferencesQueue, a queue kept in shared
// preferences: the preferences, the queue's key, the item separator and the entries in order. It
// starts from what the preferences hold; the app's DispatchRunnable writes the entries back.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.regex.Pattern;

public final class SharedPreferencesQueue {
    public final SharedPreferences sharedPreferences;
    public final String queueName;
    public final String itemSeparator;
    public final ArrayDeque<String> internalQueue = new ArrayDeque<>();

    public SharedPreferencesQueue(SharedPreferences sharedPreferences, String queueName, String itemSeparator) {
        this.sharedPreferences = sharedPreferences;
        this.queueName = queueName;
        this.itemSeparator = itemSeparator;
        for (String entry : sharedPreferences.getString(queueName, "").split(Pattern.quote(itemSeparator))) {
            if (!entry.isEmpty()) {
                internalQueue.add(entry);
            }
        }
    }
}
