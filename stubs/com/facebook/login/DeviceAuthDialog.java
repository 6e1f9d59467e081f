// Stand-in for the Facebook SDK's DeviceAuthDialog (device-code sign-in). h() is its poll step:
// the stand-in signs in at once, with a token made from the request's user code.
package com.facebook.login;

public class DeviceAuthDialog {
    public String userCode;
    public String accessToken;

    public void h() {
        if (userCode != null) {
            accessToken = "device-" + userCode;
        }
    }
}
