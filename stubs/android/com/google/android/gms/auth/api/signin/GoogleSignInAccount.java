// Stand-in for Google Play services sign-in: the picked account, read from the result Intent's extras "email", "id", "name", "photo".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {
    private final Intent data;

    GoogleSignInAccount(Intent data) {
        this.data = data;
    }

    public String getEmail() {
        return data.getStringExtra("email");
    }

    public String getId() {
        return data.getStringExtra("id");
    }

    public String getDisplayName() {
        return data.getStringExtra("name");
    }

    public Uri getPhotoUrl() {
        String photo = data.getStringExtra("photo");
        return photo == null ? null : Uri.parse(photo);
    }
}
