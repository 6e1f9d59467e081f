// Stand-in for the Facebook SDK's DeviceAuthDialog (device-code sign-in). h() is its poll step,
// which DispatchRunnable calls; no device-code sign-in runs here, so it does nothing.
package com.facebook.login;

public class DeviceAuthDialog {
    public void h() {
    }
}
