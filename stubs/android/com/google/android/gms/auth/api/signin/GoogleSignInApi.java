// Stand-in for Google Play services sign-in: the sign-in Intent, and its result read from the Intent handed back (none = cancelled).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    /**
     * Ignores the client, whose options the library reads.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(data);
    }
}
