// Stand-in for the OneSignal push SDK: init reads the ids from the manifest's meta-data and keeps them; no network, no push.
package com.onesignal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public static String googleProjectNumber;
    public static String appId;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Both builder options are ignored here; the SDK applies them to notifications in the
         * foreground and to subscriptions.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                // the project number is written "str:" and its digits, so that it is read as a string
                String projectNumber = bundle.getString("onesignal_google_project_number");
                googleProjectNumber = (projectNumber != null && projectNumber.length() > 4) ? projectNumber.substring(4) : projectNumber;
                appId = bundle.getString("onesignal_app_id");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
