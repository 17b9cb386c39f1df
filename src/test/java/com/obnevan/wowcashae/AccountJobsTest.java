/*
 * Drives the account screens under Robolectric against a stub backend. Each test builds real
 * activities, taps their views, waits with Jobs.await for a reaction, then checks toasts, dialogs,
 * field errors, started intents and the session preferences. Tests that change the remote config
 * write key=value lines to the config file, and the file is deleted after every test so settings
 * never carry over. Jobs.next is used both to check which screen was started next and to obtain
 * it.
 */
package com.obnevan.wowcashae;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.helper.SessionManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in, Google sign-in, support e-mail and log out, from the screens a user taps to the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /** Settings the stub backend lays over its remote config while the file exists (see StubServer.props). */
    private final File config = new File(".stub/config.properties");

    /** A device has an ANDROID_ID (sign-up sends it); Robolectric's has none. */
    @Before
    public void deviceId() {
        // Written through the application's content resolver, so every activity built in the test
        // reads the same value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void dropConfig() {
        // Runs even after a failing test. delete on a missing file just returns false, so tests
        // that never wrote config are unaffected.
        config.delete();
    }

    /**
     * A fresh SessionManager reads the same app_session preferences the activities commit to, so
     * assertions see their writes.
     */
    private SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    private static Splash splash() {
        // setup() runs create, start and resume, so Splash has begun its startup work before this
        // returns.
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    /** Waits until the screen asks for another one or shows a dialog other than its spinner. */
    private static void awaitAnswer(Activity screen) {
        // A ProgressDialog is excluded because screens show one while their request is in flight,
        // and it would end the wait too early.
        Jobs.await(() -> shadowOf(screen).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
    }

    private static void press(AlertDialog dialog, int button) {
        // Alert dialog buttons dismiss through a handler message, so the main looper is idled
        // before isShowing is checked.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The sign-up form filled in as a new user would, terms accepted. */
    private static void fillSignUp(Activity signUp) {
        type(signUp, R.id.singupusernametextid, "Ann");
        type(signUp, R.id.singupemailtextid, Jobs.newEmail());
        // Both passwords match and have six characters, the shortest the form accepts according to
        // the field-check test.
        type(signUp, R.id.password1, "secret1");
        type(signUp, R.id.password2, "secret1");
        ((CheckBox) signUp.findViewById(R.id.checkboxid)).setChecked(true);
        // The refer field must not be empty; "none" is the value these tests always send.
        type(signUp, R.id.refercodetextid, "none");
    }

    private static CharSequence error(Activity screen, int id) {
        // getError is null when no error is set, so a field that validation did not flag fails the
        // test at toString.
        return ((EditText) screen.findViewById(id)).getError();
    }

    @Test
    public void splashRoutesBySessionAndRemoteConfig() throws Exception {
        // Logged in with no config override, Splash goes straight to the home screen.
        Jobs.signedInUser("none");
        Splash splash = splash();
        awaitAnswer(splash);
        Jobs.next(splash, MainActivity.class);

        // Logged out with google_singin set, Splash picks the Google sign-in screen over the plain
        // login.
        session().setLogin(false);
        Files.writeString(config.toPath(), "google_singin=true\n");
        splash = splash();
        awaitAnswer(splash);
        Jobs.next(splash, Google_Sigin.class);

        // Overwriting the file drops google_singin. A version of 3 brings up the update dialog,
        // and its negative button closes it so routing goes on to Login_Activity.
        Files.writeString(config.toPath(), "version=3\n");
        splash = splash();
        awaitAnswer(splash);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" New Version Available Updrate your apps.", shadowOf(update).getMessage().toString());
        press(update, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(update.isShowing());
        Jobs.next(splash, Login_Activity.class);

        // Without the reset, awaitAnswer would see the earlier update dialog and return before the
        // maintenance dialog exists.
        ShadowDialog.reset();
        Files.writeString(config.toPath(), "maintan=1\n");
        splash = splash();
        awaitAnswer(splash);
        AlertDialog maintenance = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" Maintenance  Apps !", shadowOf(maintenance).getTitle().toString());
        // Maintenance blocks routing: no screen is started, and the positive button finishes
        // Splash.
        assertNull(shadowOf(splash).getNextStartedActivity());
        press(maintenance, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signUpFromLoginCreatesTheAccountAndReturnsToLogin() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // Starting from login also covers reaching sign-up through the New account tap.
        Jobs.tap(login, "New account");
        Singup_Activity signUp = Jobs.next(login, Singup_Activity.class);
        fillSignUp(signUp);
        signUp.registerButton.performClick();
        awaitAnswer(signUp);

        // On success a toast appears, Login_Activity is started and sign-up finishes itself.
        assertEquals(" Account create Successful  ", ShadowToast.getTextOfLatestToast());
        Jobs.next(signUp, Login_Activity.class);
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void signUpChecksEachFieldInTurnAndShowsTheServersRefusal() throws Exception {
        Singup_Activity signUp = Robolectric.buildActivity(Singup_Activity.class).setup().get();
        // Each click stops at the first failing field. The order is name, email, password,
        // password length, confirmation, match, terms, then refer code, and each step fixes one
        // field to reach the next check.
        signUp.registerButton.performClick();
        assertEquals(" Entry your name", error(signUp, R.id.singupusernametextid).toString());
        type(signUp, R.id.singupusernametextid, "Ann");
        signUp.registerButton.performClick();
        assertEquals(" Entry your Email  ", error(signUp, R.id.singupemailtextid).toString());
        // An already registered email passes every local check and is refused only by the server
        // at the end.
        String taken = Jobs.signedInUser("none");
        type(signUp, R.id.singupemailtextid, taken);
        signUp.registerButton.performClick();
        assertEquals(" Entry your password  ", error(signUp, R.id.password1).toString());
        type(signUp, R.id.password1, "12345");
        signUp.registerButton.performClick();
        // Example: five characters are refused and six are accepted.
        assertEquals(" At last 6 digit password  ", error(signUp, R.id.password1).toString());
        type(signUp, R.id.password1, "123456");
        signUp.registerButton.performClick();
        assertEquals(" Entry confrim password ", error(signUp, R.id.password2).toString());
        type(signUp, R.id.password2, "1234567");
        signUp.registerButton.performClick();
        assertEquals(" Password not match ", error(signUp, R.id.password2).toString());
        type(signUp, R.id.password2, "123456");
        signUp.registerButton.performClick();
        // The terms check reports through a toast instead of a field error.
        assertEquals(" Accept Terms And Condition.।", ShadowToast.getTextOfLatestToast());
        ((CheckBox) signUp.findViewById(R.id.checkboxid)).setChecked(true);
        signUp.registerButton.performClick();
        assertEquals(" Entry your Refer Code  ", error(signUp, R.id.refercodetextid).toString());
        // No dialog at all, not even the progress dialog, so nothing was sent while a local check
        // was failing.
        assertNull(ShadowDialog.getLatestDialog());

        type(signUp, R.id.refercodetextid, "none");
        signUp.registerButton.performClick();
        awaitAnswer(signUp);
        // The server's refusal appears in an alert, and sign-up stays on screen.
        assertEquals("This email is already registered", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void logInSavesTheSessionAndTheNextStartGoesToTheHomeScreen() throws Exception {
        String email = Jobs.newEmail();
        // Registers through the stub endpoint directly, so the test starts with a known account
        // that is not logged in.
        Jobs.post("userRegister.php", "email", email, "password", "secret1", "fname", "Ann", "refer", "none");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        type(login, R.id.loginemailtextid, email);
        type(login, R.id.loginpasswordtextid, "secret1");
        Jobs.tap(login, "Login");
        awaitAnswer(login);

        Jobs.next(login, MainActivity.class);
        // Login commits the login flag, the email and the password, which Splash later reads to
        // skip the login screen.
        assertTrue(session().isLoggedIn());
        assertEquals(email, session().getEmail());
        assertEquals("secret1", session().getPassword());
        // A fresh Splash reads the saved session and routes to MainActivity.
        Splash splash = splash();
        awaitAnswer(splash);
        Jobs.next(splash, MainActivity.class);
    }

    @Test
    public void logInNeedsBothFieldsAndShowsTheServersRefusal() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        Jobs.tap(login, "Login");
        // The empty email is flagged first; the password check is reached only once an email is
        // typed.
        assertEquals(" Entry your Email ", error(login, R.id.loginemailtextid).toString());
        type(login, R.id.loginemailtextid, "nobody@test.example");
        Jobs.tap(login, "Login");
        assertEquals("Entry your Password", error(login, R.id.loginpasswordtextid).toString());
        // No dialog appeared, so the incomplete form sent no request.
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.loginpasswordtextid, "wrong");
        Jobs.tap(login, "Login");
        awaitAnswer(login);
        AlertDialog oops = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" Oops... !", shadowOf(oops).getTitle().toString());
        assertEquals("Wrong email or password", shadowOf(oops).getMessage().toString());
        // The Oops dialog's positive button only closes it; the user stays on login and the
        // session stays logged out.
        press(oops, DialogInterface.BUTTON_POSITIVE);
        assertFalse(oops.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(session().isLoggedIn());
    }

    /** Taps the sign-in button and hands back the account a person would pick (none: cancelled). */
    private static Google_Sigin signInWithGoogle(String email) {
        Google_Sigin google = Robolectric.buildActivity(Google_Sigin.class).setup().get();
        google.signInButton.performClick();
        // The sign-in button starts the Google sign-in intent, and the test answers it itself in
        // place of an account picker.
        Intent asked = shadowOf(google).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", asked.getAction());
        Intent picked = new Intent();
        if (email != null) {
            // These extras stand for the picked account's fields. The id becomes the password the
            // app saves, as the next test checks.
            picked.putExtra("email", email).putExtra("id", "g-" + email).putExtra("name", "Ann").putExtra("photo", "https://photo.example/ann.png");
        }
        // Cancelled when email is null and OK otherwise; receiveResult delivers the answer to the
        // screen's result handling.
        shadowOf(google).receiveResult(asked, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        return google;
    }

    @Test
    public void googleSignInRegistersAnUnknownAccountWithAReferCodeAndLogsInAKnownOne() {
        String email = Jobs.newEmail();
        Google_Sigin google = signInWithGoogle(email);
        awaitAnswer(google);
        // An unknown account gets a refer code dialog before it is registered.
        Dialog refer = ShadowDialog.getLatestDialog();
        // Submitting an empty code shows an error and keeps the dialog open.
        refer.findViewById(R.id.submitid).performClick();
        assertEquals(" Entre your Refer Code  ", ((EditText) refer.findViewById(R.id.referinput)).getError().toString());
        assertTrue(refer.isShowing());
        ((EditText) refer.findViewById(R.id.referinput)).setText("none");
        refer.findViewById(R.id.submitid).performClick();
        // A filled code closes the dialog and registers the account, then the home screen opens.
        assertFalse(refer.isShowing());
        awaitAnswer(google);
        Jobs.next(google, MainActivity.class);
        assertEquals(email, session().getEmail());
        // The Google account id is saved as the password.
        assertEquals("g-" + email, session().getPassword());

        // After logging out and clearing dialogs, the same account signs in again. Being known
        // now, it skips the refer dialog and goes straight home.
        session().setLogin(false);
        ShadowDialog.reset();
        google = signInWithGoogle(email);
        awaitAnswer(google);
        Jobs.next(google, MainActivity.class);
        assertTrue(session().isLoggedIn());

        // A cancelled pick shows a toast and hides the progress dialog, so the screen is usable
        // again.
        google = signInWithGoogle(null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sign in cancel"));
        assertFalse(google.progressDialog.isShowing());
    }

    @Test
    public void splashWithTheNetworkDownOffersARetryThatGoesOn() throws Exception {
        Jobs.signedInUser("none");
        Splash splash;
        // The network is down only while Splash starts, so its first request fails. Closing the
        // block restores the network before Retry is pressed.
        try (AutoCloseable offline = Jobs.offline()) {
            splash = splash();
            awaitAnswer(splash);
        }
        AlertDialog down = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" Network error !", shadowOf(down).getTitle().toString());
        press(down, DialogInterface.BUTTON_POSITIVE);
        // Retry repeats the startup request, now online, and routing goes on to MainActivity for
        // the logged-in user.
        Jobs.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Jobs.next(splash, MainActivity.class);
    }

    @Test
    public void signUpAndGoogleSignInFreeTheirSpinnerWhenTheNetworkIsDown() throws Exception {
        Singup_Activity signUp = Robolectric.buildActivity(Singup_Activity.class).setup().get();
        // The Google refer dialog is reached while online, so only the final submits run offline.
        fillSignUp(signUp);
        String email = Jobs.newEmail();
        Google_Sigin google = signInWithGoogle(email);
        awaitAnswer(google);
        Dialog refer = ShadowDialog.getLatestDialog();
        ((EditText) refer.findViewById(R.id.referinput)).setText("none");
        try (AutoCloseable offline = Jobs.offline()) {
            signUp.registerButton.performClick();
            // Each wait needs the screen to hide its progress dialog after the failed request.
            Jobs.await(() -> !signUp.progressDialog.isShowing());
            refer.findViewById(R.id.submitid).performClick();
            Jobs.await(() -> !google.progressDialog.isShowing());
            // A fresh Google screen checks the same cleanup for the request made right after an
            // account is picked.
            Google_Sigin again = signInWithGoogle(email);
            Jobs.await(() -> !again.progressDialog.isShowing());
        }
    }

    @Test
    public void supportOpensAMailChooserFromLoginSignUpAndGoogleSignIn() {
        // The same check runs on three screens: Support opens a chooser that wraps a send intent
        // addressed to the support mailbox.
        for (Class<? extends Activity> type : List.of(Login_Activity.class, Singup_Activity.class, Google_Sigin.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            Jobs.tap(screen, "Support");
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual mail intent in EXTRA_INTENT.
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        }
    }

    @Test
    public void logOutFromProfileGoesThroughSplashToLogin() throws Exception {
        Jobs.signedInUser("none");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home reaches the profile through the profileid view rather than a labelled button.
        home.findViewById(R.id.profileid).performClick();
        Profile_Activity profile = Jobs.next(home, Profile_Activity.class);
        Jobs.tap(profile, "Logout");

        // Logout clears the login flag, finishes the profile and restarts at Splash, which then
        // sends the user to login.
        assertFalse(session().isLoggedIn());
        assertTrue(profile.isFinishing());
        Splash splash = Jobs.next(profile, Splash.class);
        awaitAnswer(splash);
        Jobs.next(splash, Login_Activity.class);
    }
}
