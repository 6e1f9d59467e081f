// Stand-in for AppsFlyer's ShareInviteHelper: an invite link generator for the app's OneLink id.
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

public class ShareInviteHelper {
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator(AppsFlyerLib.getInstance().oneLinkId);
    }
}
