/*
 * Starts OneSignal push messaging once per process; foreground messages appear as notifications,
 * and the device unsubscribes when notifications are disabled.
 */
package com.obnevan.wowcashae;

import android.app.Application;

import com.onesignal.OneSignal;

public class YourAppClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
