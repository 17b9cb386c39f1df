// Stand-in for Google Play services: the API client and its builder (connects to nothing).
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Manages nothing, so onConnectionFailed never fires, unlike the library's
         * lifecycle-managed client.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
