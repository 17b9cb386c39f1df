// Stand-in for Google Play services sign-in: the options (a set of scopes).
package com.google.android.gms.auth.api.signin;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final String l = "email";
    public static final GoogleSignInOptions p = new GoogleSignInOptions(new HashSet<>());

    public final Set<String> scopes;

    GoogleSignInOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    public static class Builder {
        public Set<String> a;

        public Builder(GoogleSignInOptions options) {
            a = new HashSet<>(options.scopes);
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(a);
        }
    }
}
