package com.obnevan.wowcashae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

import c.j.o1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsOnSplashWithItsProgressBar() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourAppClass);
        assertEquals("123456789012", o1.googleProjectNumber);

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        ProgressBar bar = splash.findViewById(R.id.progressbar1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(100, bar.getMax());
    }
}
