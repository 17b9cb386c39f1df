// Stand-in for Google Play services sign-in: the picked account, read from the result Intent's extras "email", "id", "name", "photo".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInAccount {
    public String b;
    public String d;
    public String e;
    public String f;

    public GoogleSignInAccount(Intent data) {
        d = data.getStringExtra("email");
        b = data.getStringExtra("id");
        e = data.getStringExtra("name");
        f = data.getStringExtra("photo");
    }
}
