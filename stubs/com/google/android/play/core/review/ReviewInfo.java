// Stand-in for Play Core's ReviewInfo: what one review flow is for (the app's package).
package com.google.android.play.core.review;

public final class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
