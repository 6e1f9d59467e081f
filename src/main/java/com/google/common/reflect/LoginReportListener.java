package com.google.common.reflect;

import app.api.ResultListener;

/**
 * A listener whose kind picks the role. Kinds 0 and 1 hear the monitor server on a login report
 * (0, type login) and a login performance report (1, type login_monitor): the reply is only
 * logged.
 */
public final class LoginReportListener implements ResultListener {
    public final int kind;

    public LoginReportListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResponse(String str) {
        android.support.v4.media.TextJoins.printJoined(kind == 0 ? "login report sent: " : "login monitor report sent: ", str, System.out);
    }

    @Override
    public final void onError(String str) {
        android.support.v4.media.TextJoins.printJoined(kind == 0 ? "login report failed: " : "login monitor report failed: ", str, System.out);
    }
}
