// Stand-in for Google Play services: an Api, whose field a gives the scopes implied by options.
package c.g.b.c.d.n;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final Scopes a = new Scopes();

    public static class Scopes {
        public List<String> a(Object options) {
            return new ArrayList<>(((GoogleSignInOptions) options).scopes);
        }
    }
}
