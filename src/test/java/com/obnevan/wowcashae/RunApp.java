/*
 * Starts the app from its manifest launcher intent and follows each activity it starts until one
 * stays put. It then prints the visible texts of that last screen. Each screen gets up to 8 s, and
 * the main looper is idled every 50 ms while waiting for a new start request.
 */
package com.obnevan.wowcashae;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the app as Android would, the Application and
 * the launcher activity from the manifest, follows the screens it opens until it settles and prints the last.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent declared in the manifest starts the chain.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            // The loop ends when a screen asks for no other activity within 8 s. A screen that
            // keeps starting others keeps it going.
            for (long end = System.currentTimeMillis() + 8000; intent == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint. String.valueOf turns a missing hint into "null",
            // which the next line leaves unprinted.
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!shown.equals("null")) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
