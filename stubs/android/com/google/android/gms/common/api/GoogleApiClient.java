// Stand-in for Google Play services: the API client (holds what its builder was given; connects to nothing).
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void a(c.g.b.c.d.b_2 result);
    }

    public static class Builder {
        public Map<Object, Object> j = new HashMap<>();
        public Set<String> c_4 = new HashSet<>();
        public Set<String> b = new HashSet<>();
        public c.g.b.c.d.n.m.i_2 k;
        public int l;
        public OnConnectionFailedListener m;

        public Builder(Context context) {
        }

        public GoogleApiClient a() {
            return new GoogleApiClient();
        }
    }
}
