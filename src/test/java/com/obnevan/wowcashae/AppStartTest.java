/*
 * Starts the app under Robolectric and follows the launch path: it checks the application class
 * and the OneSignal settings, then the splash screen's progress bar, then the hand-off to the
 * login screen. The session is read through a SessionManager built on the splash activity. The
 * waits come before the reads because the country and the server config are stored while the
 * splash runs.
 */
package com.obnevan.wowcashae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

import com.app.helper.SessionManager;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsOnSplashAndGoesToLoginWithTheCountryAndRemoteConfigSaved() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourAppClass);
        assertEquals("123456789012", OneSignal.googleProjectNumber);
        assertEquals("00000000-0000-0000-0000-000000000001", OneSignal.appId);

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        ProgressBar bar = splash.findViewById(R.id.progressbar1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(100, bar.getMax());

        SessionManager session = new SessionManager(splash);
        // Both conditions are awaited because the next activity can be queued before the location
        // is written, so waiting on the start alone could read an empty location below.
        Jobs.await(() -> shadowOf(splash).peekNextStartedActivity() != null && !session.getLocation().isEmpty());
        Jobs.next(splash, Login_Activity.class);
        assertEquals("127.0.0.1", session.getPreferences().getString("save_ip", ""));
        assertEquals("United States", session.getLocation());
        assertTrue(session.getNotice().startsWith("Welcome!"));
        assertTrue(session.isTaskOn());
    }
}
