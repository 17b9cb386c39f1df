/*
 * Robolectric tests of the profile screen and the screens it leads to: About, withdraw, payment
 * and income history, invite and leaderboard. Each test first builds its data at the shared stub
 * backend through Jobs.post, usually signing in a fresh user. It then starts or taps through
 * screens and waits with Jobs.await for the asynchronous answers to show. Where a screen only
 * loads a web page, the page is fetched from the backend directly and checked for the signed-in
 * user's own rows.
 */
package com.obnevan.wowcashae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;

import com.app.helper.SessionManager;
import com.app.helpers.RankAdapter;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test on Robolectric's simulated Android with the app's manifest and resources.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Test
    public void profileShowsTheUserAndOpensItsEntries() throws Exception {
        String email = Jobs.signedInUser("none");
        // Gives the new user 2.5 points, which the profile must show as "2.5 $".
        Jobs.post("updratescor.php", "email", email, "password", "secret1", "points", "2.5", "way", "bonus", "locationa", "X");
        // The links the About us, Contact and How it works buttons must open. commit writes them
        // synchronously, before the activity is built.
        new SessionManager(RuntimeEnvironment.getApplication()).getPreferences().edit()
                .putString("save_site_link", "https://site.example/").putString("youutube", "https://video.example/how").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.profileid).performClick();
        Profile_Activity profile = Jobs.next(main, Profile_Activity.class);
        TextView coin = profile.findViewById(R.id.cointextid);
        // The coin text fills only once the backend's answer is delivered on the main looper.
        Jobs.await(() -> coin.getText().length() > 0);
        assertEquals("Tester", ((TextView) profile.findViewById(R.id.nameid)).getText().toString());
        assertEquals("2.5 $", coin.getText().toString());

        assertEquals("https://site.example/", opened(profile, "About us").getDataString());
        assertEquals("https://site.example/", opened(profile, "Contact").getDataString());
        assertEquals("https://www.facebook.com/examplepage/", opened(profile, "Facebook").getDataString());
        assertEquals("https://video.example/how", opened(profile, "How it works").getDataString());
        // Rate opens a dialog rather than an activity, so it is checked through the latest dialog.
        Jobs.tap(profile, "Rate");
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog && ShadowDialog.getLatestDialog().isShowing());
        // Pairs of button text and the simple class name of the activity that button must start.
        String[][] entries = {{"Payments", "History"}, {"History", "History"}, {"Points", "Income_History"},
                {"Winners", "last_win"}, {"Withdraw", "Withdrow"}, {"Privacy", "About"}};
        for (String[] entry : entries) {
            // The button text is the assertion message, so a failure names the entry.
            assertEquals(entry[0], "com.obnevan.wowcashae." + entry[1], opened(profile, entry[0]).getComponent().getClassName());
        }
    }

    @Test
    public void aboutOpensFromProfileAndShowsItsText() throws Exception {
        Jobs.signedInUser("none");
        Profile_Activity profile = Robolectric.buildActivity(Profile_Activity.class).setup().get();
        Jobs.tap(profile, "Privacy");
        About about = Jobs.next(profile, About.class);
        // Any view counts here, not only tappable ones, as long as it shows the whole about_text
        // string.
        assertTrue(Jobs.find(about.getWindow().getDecorView(), about.getString(R.string.about_text), false) != null);
        // The home (up) menu item must finish the screen.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void withdrawWithinTheBalanceIsPendingAndStartsTheTimer() throws Exception {
        String email = Jobs.signedInUser("none");
        Jobs.post("updratescor.php", "email", email, "password", "secret1", "points", "5", "way", "bonus", "locationa", "X");
        Profile_Activity profile = Robolectric.buildActivity(Profile_Activity.class).setup().get();
        Jobs.tap(profile, "Withdraw");
        Withdrow withdraw = Jobs.next(profile, Withdrow.class);
        Button pay = withdraw.findViewById(R.id.payment);
        // Waits until the pay button shows "00:00:00", its text when no withdrawal wait is
        // running.
        Jobs.await(() -> pay.getText().toString().equals("00:00:00"));
        assertEquals("5 $", ((TextView) withdraw.findViewById(R.id.cointextid)).getText().toString());

        // Position 4 is Bkash, the method named in the pending message below.
        choose(withdraw, 4);
        ((EditText) withdraw.findViewById(R.id.paymentnumberid)).setText("01700000000");
        ((EditText) withdraw.findViewById(R.id.howmychpaymentid)).setText("3");
        pay.performClick();
        AlertDialog alert = alert();
        assertEquals(" Thanks... !", shadowOf(alert).getTitle().toString());
        assertEquals("Your request of 3 by Bkash is pending", shadowOf(alert).getMessage().toString());
        ok(alert);
        // The request must reach the backend as a pending row with the number and amount given.
        assertTrue(fetch("https://service.example/app/api/web/pending.php?gmail=" + email + "&hash=secret1").contains("<td>01700000000</td><td>3</td><td>pending</td>"));

        // A fresh screen must read the new state. 5 - 3 leaves a balance of 2, and the pay button
        // becomes a countdown that takes no taps.
        Withdrow again = Robolectric.buildActivity(Withdrow.class).setup().get();
        Button payAgain = again.findViewById(R.id.payment);
        Jobs.await(() -> !payAgain.isClickable());
        // The countdown starts near 24 hours, so it reads 24:00:00 or 23:xx:xx depending on the
        // time passed. The text is the failure message.
        assertTrue(payAgain.getText().toString(), payAgain.getText().toString().matches("2[34]:\\d\\d:\\d\\d"));
        assertEquals("2 $", ((TextView) again.findViewById(R.id.cointextid)).getText().toString());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void withdrawShowsEachMethodsHintsAndRefusesEmptyFieldsAndMoreThanTheBalance() throws Exception {
        Jobs.signedInUser("none");
        Withdrow withdraw = Robolectric.buildActivity(Withdrow.class).setup().get();
        EditText number = withdraw.findViewById(R.id.paymentnumberid);
        EditText amount = withdraw.findViewById(R.id.howmychpaymentid);
        String[] hints = {"Email", "Paytm Number", "Coinbase Email ", "Bkash Number"};
        for (int i = 0; i < hints.length; i++) {
            // Positions 1 to 4 give hints 0 to 3. Only the number hint changes, and the amount
            // hint stays "Amount".
            choose(withdraw, i + 1);
            assertEquals(hints[i], number.getHint().toString());
            assertEquals("Amount", amount.getHint().toString());
        }
        Button pay = withdraw.findViewById(R.id.payment);
        // Fields are checked in order: the number error shows while the number is empty, and the
        // amount error only once the number is filled.
        pay.performClick();
        assertEquals(" Entr your Number।", number.getError().toString());
        number.setText("someone@mail.example");
        pay.performClick();
        assertEquals("How Much । ", amount.getError().toString());

        // A new user has no points, so any amount is more than the balance and ends in the Sorry
        // alert.
        amount.setText("1");
        pay.performClick();
        AlertDialog alert = alert();
        assertEquals(" Sorry... !", shadowOf(alert).getTitle().toString());
        assertEquals("Your balance 0 is less than 1", shadowOf(alert).getMessage().toString());
        ok(alert);
        // The loading dialog must be gone once the refusal is confirmed.
        assertFalse(withdraw.progressDialog.isShowing());
    }

    @Test
    public void historyPagesListTheSignedInUsersOwnRequestsAndIncome() throws Exception {
        // A first user with its own income and payment request, which the signed-in user's pages
        // must not show.
        String other = Jobs.signedInUser("none");
        Jobs.post("updratescor.php", "email", other, "password", "secret1", "points", "4", "way", "other_way", "locationa", "X");
        Jobs.post("paymentrequest.php", "email", other, "password", "secret1", "paying_account", "other-account", "points", "1", "method", "Paypal");
        // Signing in the second user replaces the first in the saved session, so the pages below
        // belong to this user.
        String email = Jobs.signedInUser("none");
        Jobs.post("updratescor.php", "email", email, "password", "secret1", "points", "4", "way", "own_way", "locationa", "X");
        Jobs.post("paymentrequest.php", "email", email, "password", "secret1", "paying_account", "own-account", "points", "1", "method", "Paypal");
        Profile_Activity profile = Robolectric.buildActivity(Profile_Activity.class).setup().get();

        Jobs.tap(profile, "Payments");
        History history = Jobs.next(profile, History.class);
        String query = "?gmail=" + email + "&hash=secret1";
        // The paying accounts given above tell the two users' rows apart.
        assertOwn(history.webView, "https://service.example/app/api/web/pending.php" + query, "own-account", "other-account");
        Jobs.tap(history, "Paid");
        // Nothing has been paid, so only the URL is checked.
        assertEquals("https://service.example/app/api/web/paid.php" + query, shadowOf(history.webView).getLastLoadedUrl());
        Jobs.tap(history, "History");
        assertOwn(history.webView, "https://service.example/app/api/web/history.php" + query, "own-account", "other-account");

        // Taps go back to the profile screen, which is still live, and next takes the latest
        // intent it started.
        Jobs.tap(profile, "Points");
        Income_History income = Jobs.next(profile, Income_History.class);
        assertOwn(income.webView, "https://service.example/app/api/web/taskhistory.php" + query, "own_way", "other_way");

        Jobs.tap(profile, "Winners");
        last_win wins = Jobs.next(profile, last_win.class);
        // This page's URL carries the e-mail with @ encoded as %40, unlike the others.
        assertOwn(wins.webView, "https://service.example/app/points/api/web/paid.php?gmail=" + email.replace("@", "%40")
                + "&hash=secret1", "own-account", "other-account");
    }

    @Test
    public void inviteShowsTheCodeSharesTheAppAndCountsAFriend() throws Exception {
        String email = Jobs.signedInUser("none");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.inviteide).performClick();
        Invite_Activity invite = Jobs.next(main, Invite_Activity.class);
        TextView code = invite.findViewById(R.id.refercode);
        Jobs.await(() -> code.getText().toString().startsWith("Your Code : "));
        // Reads the same user's refer code from the backend to compare with the screen.
        String refer = Jobs.post("getuserdata.php", "email", email, "password", "secret1").getString("refer_code");
        assertEquals("Your Code : " + refer, code.getText().toString());

        Jobs.tap(invite, "Share");
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent that carries the share text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download this APP From : http://play.google.com/store/apps/details?id=com.obnevan.wowcashae",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // A friend registering with this code is what the referral count below must show as 1.
        Jobs.post("userRegister.php", "email", Jobs.newEmail(), "password", "pw", "fcmee", "x", "fname", "Friend", "refer", refer, "ip", "127.0.0.1");
        invite.findViewById(R.id.cashid).performClick();
        Reward_cash cash = Jobs.next(invite, Reward_cash.class);
        TextView joins = cash.findViewById(R.id.referjoinid);
        Jobs.await(() -> joins.getText().toString().equals("1"));
        invite.onBackPressed();
        assertTrue(invite.isFinishing());
    }

    @Test
    public void leaderboardRanksByPointsThenByReferrals() throws Exception {
        // Tags the names so that rows of other tests' users are never mistaken for these.
        String tag = "" + System.nanoTime();
        String first = register("First" + tag, "none", "60000");
        String refer = Jobs.post("getuserdata.php", "email", first, "password", "pw").getString("refer_code");
        // Second and Third register with First's refer code, so First has two referrals and Third
        // none.
        register("Second" + tag, refer, "50000");
        register("Third" + tag, refer, "0");
        // The leaderboard is opened as a fourth, unrelated user.
        Jobs.signedInUser("none");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.topquizid).performClick();
        Top_Quizer top = Jobs.next(main, Top_Quizer.class);
        Jobs.await(() -> top.pointsRankList.getAdapter() != null);
        // The points ranking shows first, and the referral list stays hidden until its tab is
        // tapped.
        assertEquals(View.GONE, top.joinRankList.getVisibility());
        assertTrue(row(top.pointsRankList, "First" + tag, "60000 ৳") < row(top.pointsRankList, "Second" + tag, "50000 ৳"));

        Jobs.tap(top, "Referrals");
        Jobs.await(() -> top.joinRankList.getAdapter() != null);
        assertEquals(View.VISIBLE, top.joinRankList.getVisibility());
        assertEquals(View.GONE, top.pointsRankList.getVisibility());
        // First, with two referrals, must rank above Third, with none.
        assertTrue(row(top.joinRankList, "First" + tag, "60000 ৳") < row(top.joinRankList, "Third" + tag, "0 ৳"));

        // tabs switched before an answer came: each list holds its own ranking, once
        RecyclerView.Adapter<?> byReferrals = top.joinRankList.getAdapter(), byPoints = top.pointsRankList.getAdapter();
        // Number of ranked users before the quick switch. Each list must hold exactly this many
        // afterwards.
        int users = byPoints.getItemCount();
        // Both taps run before any answer is delivered, so two requests are in flight at once.
        Jobs.tap(top, "Points");
        Jobs.tap(top, "Referrals");
        Jobs.await(() -> top.joinRankList.getAdapter() != byReferrals && top.pointsRankList.getAdapter() != byPoints);
        assertEquals(users, top.joinRankList.getAdapter().getItemCount());
        assertEquals(users, top.pointsRankList.getAdapter().getItemCount());
    }

    /**
     * Registers a user with password pw and the given points, without signing it in.
     */
    private static String register(String name, String refer, String points) throws Exception {
        String email = Jobs.newEmail();
        Jobs.post("userRegister.php", "email", email, "password", "pw", "fcmee", "x", "fname", name, "refer", refer, "ip", "127.0.0.1");
        Jobs.post("updratescor.php", "email", email, "password", "pw", "points", points, "way", "bonus", "locationa", "X");
        return email;
    }

    /** The row showing that name: its rank text is "Rank: #" and its place, its points as given; returns the place. */
    private static int row(RecyclerView list, String name, String points) {
        RankAdapter adapter = (RankAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds each position into a fresh holder instead of reading laid-out rows, so every
            // position is checked whether or not the list shows it.
            RankAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list.getContext()), 0);
            adapter.onBindViewHolder(holder, i);
            if (holder.name.getText().toString().equals(name)) {
                // Ranks count from 1, so position 0 must read "Rank: #1".
                assertEquals("Rank: #" + (i + 1), holder.rank.getText().toString());
                assertEquals(points, holder.points.getText().toString());
                return i + 1;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void assertOwn(WebView webView, String url, String own, String other) throws Exception {
        // The WebView only records the URL here. The page itself is fetched from the backend and
        // must contain own and not other.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        String html = fetch(url);
        assertTrue(html, html.contains(own));
        assertFalse(html, html.contains(other));
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url.replace("@", "%40")).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The alert the screen shows once the backend answers (the loading dialog is an AlertDialog too). */
    private static AlertDialog alert() {
        // ProgressDialog is an AlertDialog, so until the answer's alert appears the latest alert
        // is the loading one.
        Jobs.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok(AlertDialog alert) {
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dismissal run before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    private static void choose(Withdrow withdraw, int position) {
        ((Spinner) withdraw.findViewById(R.id.spinner)).setSelection(position);
        // Idles the main looper after selecting, so the hints are read only after any queued work
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent opened(Activity activity, String button) {
        Jobs.tap(activity, button);
        return shadowOf(activity).getNextStartedActivity();
    }
}
