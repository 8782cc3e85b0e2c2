// Stand-in for the carrier one-key sign-in service (a sign-in SDK that is not served by any registry):
// one-key login is never available here, so every call answers with a failure.
package com.valdevia.onekeylogin.core;

import unnamed.LoginCallback;

public class OneKeyLoginImpl {

    public void isSupportUMLogin(LoginCallback loginCallback) {
        loginCallback.onResult(false, "one-key login is not available");
    }

    public void getUMLoginMask(LoginCallback loginCallback) {
        loginCallback.onResult(false, "no mask: one-key login is not available");
    }

    public void getUMLoginToken(LoginCallback loginCallback) {
        loginCallback.onResult(false, "no token: one-key login is not available");
    }
}
