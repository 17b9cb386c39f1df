// Stand-in for Google Play services sign-in: a sign-in result, a success when the Intent names an account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInResult {
    private final Intent data;

    GoogleSignInResult(Intent data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return data != null && data.getStringExtra("email") != null;
    }

    /**
     * Never null here, unlike the library, which returns null on failure.
     */
    public GoogleSignInAccount getSignInAccount() {
        return new GoogleSignInAccount(data);
    }
}
