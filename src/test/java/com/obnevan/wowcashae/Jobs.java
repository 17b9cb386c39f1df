/*
 * Helpers for tests that drive the app's screens against the stub backend under Robolectric. post
 * and signedInUser set up backend data and the saved session directly. home and next start the
 * activities a screen asks for, and find and tap work on the shown view tree. Answers come back on
 * other threads and are posted to the main looper, so any check after a request goes through
 * await. offline swaps the process-wide proxy selector until its handle is closed.
 */
package com.obnevan.wowcashae;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.helper.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the stub backend answers on real threads, so the main looper is idled until a screen shows the answer. */
final class Jobs {
    /**
     * Appended after the nanoTime in newEmail, so two calls in the same clock tick still give
     * different addresses.
     */
    private static final AtomicInteger users = new AtomicInteger();

    private Jobs() {
    }

    /** Idles the main looper until the condition holds (Volley answers on the main looper). */
    static void await(BooleanSupplier condition) {
        // Wall-clock deadline checked once per round of idle, check and sleep, so a wait can run
        // past 15 s by one round.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Each round runs every task due on the main looper before checking, so a condition
            // that is already true passes after the first idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Leaves the network threads time to answer before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 15 s");
    }

    /** A POST to the stub backend, as the app sends it; returns the JSON answer. */
    static JSONObject post(String endpoint, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // fields alternate name and value, and only the values are URL-encoded. post("x",
            // "email", "a@b", "refer", "none") sends email=a%40b&refer=none. An odd count fails on
            // fields[i + 1].
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://service.example/app/api/v1/" + endpoint).openConnection();
        // With output enabled, HttpURLConnection sends the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the answer is what waits for it. An error status makes getInputStream throw, and
        // an answer that is not a JSON object makes the constructor throw.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return new JSONObject(bytes.toString("UTF-8"));
        }
    }

    /** Takes the app off the network until the handle is closed: every connection is refused, as with no network. */
    static AutoCloseable offline() {
        ProxySelector online = ProxySelector.getDefault();
        // Routes every connection through a proxy at localhost port 1. The setting is global, so
        // it holds for all threads until the handle is closed.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("localhost", 1)));
        // Closing restores the selector that was the default when offline was called.
        return () -> ProxySelector.setDefault(online);
    }

    /** A new e-mail address, unique across the tests that share one backend. */
    static String newEmail() {
        return "user" + System.nanoTime() + users.incrementAndGet() + "@test.example";
    }

    /** Registers a user at the backend (refer code of another user or any text) and signs the app in as that user. */
    static String signedInUser(String refer) throws Exception {
        String email = newEmail();
        // The backend's answer is not checked. The session below gets the same e-mail and
        // password, so the app acts as this user.
        post("userRegister.php", "email", email, "password", "secret1", "fcmee", "x", "fname", "Tester", "refer", refer, "ip", "127.0.0.1");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setEmail(email);
        session.setPassword("secret1");
        session.setLogin(true);
        return email;
    }

    /** Launcher to home, as a signed-in user: Splash stores the config and opens MainActivity. */
    static MainActivity home() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // peek leaves the intent queued, so next can still take it.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, MainActivity.class);
    }

    /** Taps the view that shows this text and takes taps, as a user would. */
    static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text, true);
        if (view == null) {
            fail("nothing to tap shows " + text);
        }
        view.performClick();
    }

    /** The view that shows exactly this text (one that takes taps, if asked: a title may repeat a button's text). */
    static View find(View view, String text, boolean tappable) {
        // Text must match exactly, and Buttons and EditTexts are TextViews too. With tappable, a
        // matching view without a click listener is passed over and the search goes on.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && (!tappable || view.hasOnClickListeners())) {
            return view;
        }
        // Depth-first in child order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, tappable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the activity that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the intent off the queue, so a second call sees the next request or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // Built with the started intent, so its extras and data reach the new activity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
