// Stand-in for the Facebook SDK's FacebookSignatureValidator: validateSignature(context,
// package) tells whether that app is installed and signed. (The stand-in knows no signing keys.)
package com.facebook.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class FacebookSignatureValidator {
    public static boolean validateSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures != null && info.signatures.length > 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
