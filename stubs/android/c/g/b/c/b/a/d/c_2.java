// Stand-in for Google Play services sign-in: a sign-in result; a.g() tells success, a() gives the account.
package c.g.b.c.b.a.d;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class c_2 {
    public final Status a;
    private final Intent data;

    public c_2(Intent data) {
        this.data = data;
        a = new Status(data != null && data.getStringExtra("email") != null);
    }

    public GoogleSignInAccount a() {
        return new GoogleSignInAccount(data);
    }

    public static class Status {
        private final boolean success;

        Status(boolean success) {
            this.success = success;
        }

        public boolean g() {
            return success;
        }
    }
}
