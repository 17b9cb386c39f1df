// Stand-in for Google Play services sign-in: the sign-in Intent, and its result read from the Intent handed back (none = cancelled).
package c.g.b.c.b.a.d.d;

import android.content.Intent;

import c.g.b.c.b.a.d.c_2;
import com.google.android.gms.common.api.GoogleApiClient;

public class g_2 {
    public Intent a(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public c_2 a(Intent data) {
        return new c_2(data);
    }
}
