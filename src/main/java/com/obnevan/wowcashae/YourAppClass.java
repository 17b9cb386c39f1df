package com.obnevan.wowcashae;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import c.j.o1;

public class YourAppClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        o1.g_2 builder = o1.d(this);
        o1.o displayOption = o1.o.Notification;
        builder.i = false;
        builder.j = displayOption;
        builder.g = true;
        // a display option already set on the previous builder takes precedence
        o1.g_2 previous = o1.C;
        if (previous.i) {
            builder.j = previous.j;
        }
        o1.C = builder;

        o1.g_2 current = o1.C;
        Context context = current.a;
        current.a = null;

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String projectNumber = bundle.getString("onesignal_google_project_number");
            String googleProjectNumber = (projectNumber != null && projectNumber.length() > 4) ? projectNumber.substring(4) : projectNumber;
            String appId = bundle.getString("onesignal_app_id");

            o1.m_2 displayNotificationsType = o1.C.b;
            o1.n unsubscribeWhenNotificationsAreDisabledType = o1.C.c_4;

            o1.a(context, googleProjectNumber, appId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
