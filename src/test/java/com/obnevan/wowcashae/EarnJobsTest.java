/*
 * Drives the earning screens end to end under Robolectric: ads for cash, the instant-earn link
 * tasks, free and bought spins, the daily check and the math quiz. Each test signs a user in
 * through Jobs, and may preset values in the shared preferences before a screen is built. It then
 * taps views and advances the main looper's clock so that countdowns finish. Results are checked
 * three ways: on screen, in the preferences the screens write, and on the server through
 * getuserdata.php. The private helpers all work on the main looper and the dialogs Robolectric has
 * recorded, so they depend on the order in which screens were built and tapped.
 */
package com.obnevan.wowcashae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.helper.SessionManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Earning jobs: watching ads for cash, instant earn, free spins, the daily task and the math quiz. */
@RunWith(RobolectricTestRunner.class)
public class EarnJobsTest {
    /**
     * A countdown text such as "00:59:30"; a button or timer matching it is still in its waiting
     * period rather than showing its label.
     */
    private static final String TIME = "\\d\\d:\\d\\d:\\d\\d";

    @Test
    public void rewardCashPaysForAnAdAndOpensItsEntries() throws Exception {
        String email = Jobs.signedInUser("none");
        // Registering a second user with this user's refer code makes the referral counter on the
        // cash screen read "1".
        String code = Jobs.post("getuserdata.php", "email", email, "password", "secret1").getString("refer_code");
        Jobs.post("userRegister.php", "email", Jobs.newEmail(), "password", "x", "fname", "Friend", "refer", code);
        MainActivity home = Jobs.home();
        home.findViewById(R.id.cashid).performClick();
        Reward_cash cash = Jobs.next(home, Reward_cash.class);
        // The balance first reads "0", which shows the user data has loaded before anything is
        // tapped.
        Jobs.await(() -> text(cash, R.id.cointextid).equals("0"));
        assertEquals("1", text(cash, R.id.referjoinid));
        assertEquals("Watch ads to collect points. After ten ads a bonus task opens.", text(cash, R.id.notichid));

        // One ad pays 0.01: it shows on screen, raises save_watchads from 0 to 1 and sets the
        // server's bdt field, and the button turns into a countdown.
        tap(cash.findViewById(R.id.watchadsid));
        Jobs.await(() -> text(cash, R.id.cointextid).equals("0.01"));
        assertTrue(text(cash, R.id.watchadsid).matches(TIME));
        assertEquals(1, prefs().getInt("save_watchads", 0));
        assertEquals("0.01", Jobs.post("getuserdata.php", "email", email, "password", "secret1").getString("bdt"));

        // A fresh cash screen picks up the running countdown, so a second ad is refused with a
        // toast instead of being paid.
        home.findViewById(R.id.cashid).performClick();
        Reward_cash again = Jobs.next(home, Reward_cash.class);
        Jobs.await(() -> text(again, R.id.watchadsid).matches(TIME));
        tap(again.findViewById(R.id.watchadsid));
        assertEquals(" Please try Again after some time .", ShadowToast.getTextOfLatestToast());

        assertStarts(again, Jobs.find(again.getWindow().getDecorView(), "Instant earn", true), Instant_Earn.class);
        assertStarts(again, Jobs.find(again.getWindow().getDecorView(), "Invite", true), Invite_Activity.class);
        assertStarts(again, Jobs.find(again.getWindow().getDecorView(), "Spin", true), Spin_play.class);
        assertStarts(again, again.findViewById(R.id.inviteide), Invite_Activity.class);
        assertStarts(again, again.findViewById(R.id.profileid), Profile_Activity.class);
        assertStarts(again, again.findViewById(R.id.newsid), All_Post_news.class);
        // Home closes the cash screen rather than starting a new home screen.
        again.findViewById(R.id.homeid).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void rewardCashIsRefusedInBangladeshAndPaysTheBonusPastTenAds() throws Exception {
        String email = Jobs.signedInUser("none");
        // Eleven ads already counted and a Bangladesh location are written before the screen is
        // built, so both take effect on the first tap.
        prefs().edit().putInt("save_watchads", 11).putString("save_location", "Bangladesh").commit();
        Reward_cash cash = Robolectric.buildActivity(Reward_cash.class).setup().get();
        Jobs.await(() -> text(cash, R.id.cointextid).equals("0"));
        tap(cash.findViewById(R.id.watchadsid));
        assertEquals("This Offer Not Available On your Country .", ShadowToast.getTextOfLatestToast());

        // Only the location changes between the two taps, so the refusal above depends on the
        // location alone and is read again on each tap.
        prefs().edit().putString("save_location", "United States").commit();
        tap(cash.findViewById(R.id.watchadsid));
        Jobs.await(() -> text(cash, R.id.watchadsid).matches(TIME));
        // With the count past ten (11 here), the tap takes the bonus path: the count resets to 0
        // and the install toast shows, but nothing is paid yet. Only after 20 seconds does 0.1
        // arrive, and the server then holds a countdown in checking_bonus.
        assertEquals(0, prefs().getInt("save_watchads", -1));
        assertEquals("Install This Apps for got bonus.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(cash, R.id.cointextid));
        idle(20);
        Jobs.await(() -> text(cash, R.id.cointextid).equals("0.1"));
        assertTrue(Jobs.post("getuserdata.php", "email", email, "password", "secret1").getString("checking_bonus").matches(TIME));
    }

    @Test
    public void instantEarnVisitsLinksThenTakesTheBonusAndMovesToTheNextTask() throws Exception {
        String email = Jobs.signedInUser("none");
        // Two visits already made, so task 1 reads "2/3" and one more visit completes it.
        prefs().edit().putInt("save_visit1", 2).commit();
        MainActivity home = Jobs.home();
        home.findViewById(R.id.cashid).performClick();
        Reward_cash cash = Jobs.next(home, Reward_cash.class);
        Jobs.find(cash.getWindow().getDecorView(), "Instant earn", true).performClick();
        Instant_Earn earn = Jobs.next(cash, Instant_Earn.class);
        Jobs.await(() -> text(earn, R.id.visittaskno1).equals("2/3") && text(earn, R.id.visittaskno3).equals("0/3")
                && text(earn, R.id.notichid).length() > 0);
        assertEquals(View.VISIBLE, earn.findViewById(R.id.layout4).getVisibility());

        // Task 2 is locked until task 1 is complete and only shows a toast.
        tap(earn.findViewById(R.id.visitbtn2));
        assertEquals("Please Complete Task -1 .", ShadowToast.getTextOfLatestToast());
        // The third visit opens a link from task 1's list, and its 60-second visit timer completes
        // the task. Then 3/3 shows, the visit button is replaced by the bonus button, and the
        // server balance reads 2.
        tap(earn.findViewById(R.id.visitbtn1));
        assertOpensLink(earn, "https://site.example/task1/");
        idle(60);
        Jobs.await(() -> text(earn, R.id.visittaskno1).equals("3/3"));
        assertEquals(View.VISIBLE, earn.findViewById(R.id.bonusbtn1).getVisibility());
        assertEquals(View.GONE, earn.findViewById(R.id.visitbtn1).getVisibility());
        Jobs.await(() -> balance(email).equals("2"));

        // The bonus opens task 1's link again, moves the current task to "B" and resets the visit
        // count. Thirty seconds later the balance goes from 2 to 7, so the bonus pays 5.
        tap(earn.findViewById(R.id.bonusbtn1));
        assertOpensLink(earn, "https://site.example/task1/");
        assertEquals("B", prefs().getString("save_vtaskc", ""));
        assertEquals(0, prefs().getInt("save_visit1", -1));
        idle(30);
        Jobs.await(() -> balance(email).equals("7"));
        // Task 1's button is now a countdown and cannot be clicked, task 3 is still locked, and
        // task 2 opens its own list.
        Jobs.await(() -> text(earn, R.id.visitbtn1).matches(TIME));
        assertFalse(earn.findViewById(R.id.visitbtn1).isClickable());
        tap(earn.findViewById(R.id.visitbtn3));
        assertEquals("Please Complete Task -2 .", ShadowToast.getTextOfLatestToast());
        tap(earn.findViewById(R.id.visitbtn2));
        assertOpensLink(earn, "https://shop.example/task2/");
    }

    @Test
    public void instantEarnOffersNothingForAnEmptyLinkListAndStopsItsCountdownWhenClosed() throws Exception {
        Jobs.signedInUser("none");
        // An empty value for link3.php gives task 3 no links, so it shows "0/0" and hides both of
        // its buttons. The file is deleted in the finally block so that later screens get the
        // usual lists.
        File links = new File(".stub/links.properties");
        Files.writeString(links.toPath(), "link3.php=\n");
        try {
            ActivityController<Instant_Earn> screen = Robolectric.buildActivity(Instant_Earn.class).setup();
            Instant_Earn earn = screen.get();
            Jobs.await(() -> text(earn, R.id.visittaskno3).equals("0/0") && text(earn, R.id.visittaskno1).equals("0/3"));
            assertEquals(View.GONE, earn.findViewById(R.id.visitbtn3).getVisibility());
            assertEquals(View.GONE, earn.findViewById(R.id.bonusbtn3).getVisibility());
        } finally {
            links.delete();
        }
        // A visit is started and the screen destroyed before its 60 seconds pass. The visit count
        // stays 0, so the countdown stops with the screen and never credits the visit.
        ActivityController<Instant_Earn> screen = Robolectric.buildActivity(Instant_Earn.class).setup();
        tap(screen.get().findViewById(R.id.visitbtn1));
        screen.pause().stop().destroy();
        idle(60);
        assertEquals(0, prefs().getInt("save_visit1", 0));
    }

    @Test
    public void earningScreensCloseTheirLoadingDialogAndSayWhenTheNetworkIsDown() throws Exception {
        Jobs.signedInUser("none");
        // While offline, each screen must both hide its loading dialog and show the network error
        // toast; the try-with-resources restores the network even if an assertion fails.
        try (AutoCloseable offline = Jobs.offline()) {
            Reward_cash cash = Robolectric.buildActivity(Reward_cash.class).setup().get();
            Jobs.await(() -> !cash.loadingDialog.isShowing());
            Free_Spin spin = Robolectric.buildActivity(Free_Spin.class).setup().get();
            Jobs.await(() -> !spin.progressDialog.isShowing());
            Task_Main task = Robolectric.buildActivity(Task_Main.class).setup().get();
            Jobs.await(() -> !task.progressDialog.isShowing());
            assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anAdOrASpinPurchaseThatDoesNotReachTheServerIsNotCountedAndTheScreenIsFreed() throws Exception {
        String email = Jobs.signedInUser("none");
        // Sixty points are given up front so that both screens have a balance worth spending.
        Jobs.post("updratescor.php", "email", email, "password", "secret1", "points", "60", "way", "fixture");
        Reward_cash cash = Robolectric.buildActivity(Reward_cash.class).setup().get();
        Free_Spin spin = Robolectric.buildActivity(Free_Spin.class).setup().get();
        // Both screens must show the 60 points, and the spin screen's offer notice must be ready,
        // before going offline. Otherwise the load itself would fail rather than the purchase.
        Jobs.await(() -> text(cash, R.id.cointextid).equals("60") && spin.points == 60 && spin.moreSpinNotice5 != null);
        try (AutoCloseable offline = Jobs.offline()) {
            tap(cash.findViewById(R.id.watchadsid));
            Jobs.await(() -> ShadowToast.showedToast("Network error, please try again"));
            // A failed ad request leaves save_watchads at 0, so the ad is not counted.
            assertEquals(0, prefs().getInt("save_watchads", -1));

            // A spin purchase that cannot reach the server must still close its progress dialog.
            tap(spin.findViewById(R.id.spin5));
            claim("Buy 10 spins for 50 points.");
            Jobs.await(() -> !spin.progressDialog.isShowing());
        }
    }

    @Test
    public void spinsGotOnFreeSpinForAnAdOrPointsArePlayedForTheSpinWinRate() throws Exception {
        String email = Jobs.signedInUser("none");
        Jobs.post("updratescor.php", "email", email, "password", "secret1", "points", "60", "way", "fixture");
        MainActivity home = Jobs.home();
        home.findViewById(R.id.taskid).performClick();
        Task_Main task = Jobs.next(home, Task_Main.class);
        Jobs.find(task.getWindow().getDecorView(), "Spin", true).performClick();
        Spin_play play = Jobs.next(task, Spin_play.class);
        Jobs.await(() -> text(play, R.id.cointextid).equals("60"));
        // With no spins, playing only shows a toast pointing to "Get More Spin".
        assertEquals("Spins : 0", text(play, R.id.spinsid));
        Jobs.tap(play, "Spin");
        assertEquals("You have no spins left. Get More Spin.", ShadowToast.getTextOfLatestToast());
        Jobs.tap(play, "Get More Spin");
        Free_Spin spin = Jobs.next(play, Free_Spin.class);
        Jobs.await(() -> spin.points == 60 && spin.moreSpinNotice1 != null);

        // Each ad offer pays 5 spins once its 30-second wait ends, and its button turns into a
        // countdown that cannot be clicked.
        tap(spin.findViewById(R.id.spin1));
        claim("Watch an ad to get 5 more spins.");
        Jobs.await(() -> text(spin, R.id.spintimer1).matches(TIME));
        assertFalse(spin.findViewById(R.id.spin1).isClickable());
        idle(30);
        assertEquals(5, prefs().getInt("save_spins", 0));
        // Three more ads after the first give 4 × 5 = 20 spins after the 50-second idle.
        for (int id : new int[] {R.id.spin2, R.id.spin3, R.id.spin4}) {
            tap(spin.findViewById(id));
            claim("Watch an ad to get 5 more spins.");
        }
        idle(50);
        assertEquals(20, prefs().getInt("save_spins", 0));
        Jobs.await(() -> text(spin, R.id.spintimer4).matches(TIME));

        // Buying 10 spins for 50 points: the balance goes 60 − 50 = 10 and the spins go 20 + 10 =
        // 30.
        tap(spin.findViewById(R.id.spin5));
        claim("Buy 10 spins for 50 points.");
        Jobs.await(() -> spin.points == 10 && text(spin, R.id.spintimer5).matches(TIME));
        assertEquals(30, prefs().getInt("save_spins", 0));
        // Twenty spins cost 100 points, more than the 10 left, so the purchase is refused and both
        // the spins (30) and the server balance (10) stay unchanged.
        tap(spin.findViewById(R.id.spin6));
        claim("Buy 20 spins for 100 points.");
        assertEquals("Sorry You Have not Anough Point for buy Spin", ShadowToast.getTextOfLatestToast());
        assertEquals(30, prefs().getInt("save_spins", 0));
        assertEquals("10", balance(email));

        // A new play screen reads the 30 stored spins. One spin uses one (29 left) and adds the
        // spin win rate, 0.02, so the balance goes from 10 to 10.02 on screen and on the server.
        Jobs.find(task.getWindow().getDecorView(), "Spin", true).performClick();
        Spin_play again = Jobs.next(task, Spin_play.class);
        Jobs.await(() -> text(again, R.id.cointextid).equals("10"));
        assertEquals("Spins : 30", text(again, R.id.spinsid));
        Jobs.tap(again, "Spin");
        assertEquals("Spins : 29", text(again, R.id.spinsid));
        Jobs.await(() -> text(again, R.id.cointextid).equals("10.02"));
        assertEquals("You won 0.02 points", text(again, R.id.winid));
        assertEquals("10.02", balance(email));
    }

    @Test
    public void dailyTaskAlternatesUnityAndAdColonyAndPaysTheCheck() throws Exception {
        Jobs.signedInUser("none");
        MainActivity home = Jobs.home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.taskid).getVisibility());
        home.findViewById(R.id.taskid).performClick();
        Task_Main task = Jobs.next(home, Task_Main.class);
        Jobs.await(() -> text(task, R.id.watchads).equals("Watch Now") && text(task, R.id.cointxvid).equals("0"));
        assertEquals(View.VISIBLE, task.findViewById(R.id.scrollviewid).getVisibility());
        assertEquals("Advertiser", text(task, R.id.native_ad_title));

        // The first check is recorded as "B" in save_checking and shows no toast; it is the second
        // screen's check below that succeeds.
        tap(task.findViewById(R.id.watchads));
        assertEquals("B", prefs().getString("save_checking", ""));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.taskid).performClick();
        Task_Main next = Jobs.next(home, Task_Main.class);
        Jobs.await(() -> text(next, R.id.watchads).equals("Watch Now"));
        // The second check shows the success toast and sets save_checking back to "A", so the two
        // alternate. After 10 seconds it pays 0.05 and the button reads "Not Now".
        tap(next.findViewById(R.id.watchads));
        assertEquals("Checking Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("A", prefs().getString("save_checking", ""));
        idle(10);
        Jobs.await(() -> text(next, R.id.cointxvid).equals("0.05"));
        assertEquals("Not Now", text(next, R.id.watchads));

        assertStarts(next, Jobs.find(next.getWindow().getDecorView(), "Math quiz", true), Addition_Math.class);
        assertStarts(next, Jobs.find(next.getWindow().getDecorView(), "Spin", true), Spin_play.class);
        assertStarts(next, Jobs.find(next.getWindow().getDecorView(), "Invite", true), Invite_Activity.class);
        assertStarts(next, next.findViewById(R.id.profileid), Profile_Activity.class);
    }

    @Test
    public void mathQuizRightAnswerPaysAndLocksTheScreenUntilTheTimerEnds() throws Exception {
        String email = Jobs.signedInUser("none");
        MainActivity home = Jobs.home();
        home.findViewById(R.id.taskid).performClick();
        Task_Main task = Jobs.next(home, Task_Main.class);
        Jobs.find(task.getWindow().getDecorView(), "Math quiz", true).performClick();
        Addition_Math quiz = Jobs.next(task, Addition_Math.class);
        Jobs.await(() -> text(quiz, R.id.cointxvid).equals("0"));
        assertEquals("Available Quiz : 10", text(quiz, R.id.quizavailableid));

        // The wrong option is whichever of a and b does not hold the answer, so it always differs
        // from the right one.
        View right = rightOption(quiz);
        View wrong = right.getId() == R.id.optiona ? quiz.findViewById(R.id.optionb) : quiz.findViewById(R.id.optiona);
        tap(wrong);
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        tap(right);
        assertTrue(ShadowToast.showedToast("Correct answer"));
        // The reward dialog is the last shown dialog holding a double button, and its click is
        // what completes the quiz: one completed, and 10 − 1 = 9 available.
        dialog(R.id.doubleid).findViewById(R.id.doubleid).performClick();
        assertEquals(1, prefs().getInt("save_completed_quiz", 0));
        assertEquals(9, prefs().getInt("save_available_quiz", 0));
        Jobs.await(() -> text(quiz, R.id.cointxvid).equals("0.05"));
        assertEquals("0.05", balance(email));
        // Until the timer ends, both back and the options are blocked with toasts and the screen
        // stays open.
        quiz.onBackPressed();
        assertEquals("Please wait some time !", ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.isFinishing());
        tap(right);
        assertEquals("please wait some time !", ShadowToast.getTextOfLatestToast());

        // After 30 seconds the quiz restarts with 9 available and 1 of 10 done; rightOption then
        // confirms that a new question has an answer among the options, and back now closes the
        // screen.
        idle(30);
        assertEquals("Start quiz Play", ShadowToast.getTextOfLatestToast());
        assertEquals("Available Quiz : 9", text(quiz, R.id.quizavailableid));
        assertTrue(text(quiz, R.id.quizcompleteid).endsWith(" : 1/10"));
        rightOption(quiz);
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void mathQuizAtTheTargetEndsAndShowsTheTimeLeft() throws Exception {
        Jobs.signedInUser("none");
        // Ten completed quizzes reach the target as soon as the screen opens: the end toast shows,
        // the count resets to 0, and a dialog shows the wait as "hh:mm:ss Left".
        prefs().edit().putInt("save_completed_quiz", 10).commit();
        Addition_Math quiz = Robolectric.buildActivity(Addition_Math.class).setup().get();
        assertTrue(ShadowToast.showedToast("Congratularion This Quiz End !"));
        assertEquals(0, prefs().getInt("save_completed_quiz", -1));
        Jobs.await(() -> dialog(R.id.timer) != null);
        Dialog waiter = dialog(R.id.timer);
        assertTrue(((TextView) waiter.findViewById(R.id.timer)).getText().toString().matches(TIME + " Left"));
        // Closing the wait dialog does not unlock the options.
        waiter.findViewById(R.id.closid).performClick();
        assertFalse(waiter.isShowing());
        tap(quiz.findViewById(R.id.optiona));
        assertEquals("please wait some time !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mathQuizWithNoneLeftGetsTenMoreAfterTheWait() throws Exception {
        Jobs.signedInUser("none");
        // No quizzes left opens the "Get More Quiz" dialog; after its button, the options stay
        // locked until a 50-second wait refills the count to 10.
        prefs().edit().putInt("save_available_quiz", 0).commit();
        Addition_Math quiz = Robolectric.buildActivity(Addition_Math.class).setup().get();
        Dialog more = dialog(R.id.titleid);
        assertEquals("Get More Quiz", ((TextView) more.findViewById(R.id.titleid)).getText().toString());
        more.findViewById(R.id.buttonid).performClick();
        tap(quiz.findViewById(R.id.optiona));
        assertEquals("please wait some time !", ShadowToast.getTextOfLatestToast());
        idle(50);
        assertEquals("Available Quiz : 10", text(quiz, R.id.quizavailableid));
        tap(rightOption(quiz));
        assertTrue(ShadowToast.showedToast("Correct answer"));
    }

    @Test
    public void mathQuizAsksAllFourOperationsAndPutsTheRightAnswerOnAnyOfTheFourOptions() throws Exception {
        // No user is signed in, since only question generation is exercised, called directly 200
        // times.
        Addition_Math quiz = Robolectric.buildActivity(Addition_Math.class).setup().get();
        Set<Integer> seen = new HashSet<>();
        Set<String> operations = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            quiz.generateQuestion();
            seen.add(rightOption(quiz).getId());
            // The question text is "a op b = ?", so the second space-separated token is the
            // operator.
            operations.add(text(quiz, R.id.quizid).split(" ")[1]);
        }
        // All four option positions must have held the answer at least once, and all four
        // operators must have appeared.
        assertEquals(4, seen.size());
        assertEquals(Set.of("/", "*", "-", "+"), operations);
    }

    /**
     * Tests preset and read the same preference keys the screens use, through a SessionManager on
     * the application context.
     */
    private static SharedPreferences prefs() {
        return new SessionManager(RuntimeEnvironment.getApplication()).getPreferences();
    }

    /**
     * Reads the server's "poin" field for the fixed test password and turns any failure into an
     * AssertionError, so callers need no try block.
     */
    private static String balance(String email) {
        try {
            return Jobs.post("getuserdata.php", "email", email, "password", "secret1").getString("poin");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Advances the main looper's clock, running every timer due within the span; for example
     * idle(60) lets a 60-second visit countdown finish.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fails on a view that cannot be clicked, such as a button counting down, instead of letting
     * the click do nothing. Afterwards it runs posted main-thread work so toasts and preference
     * writes are in place.
     */
    private static void tap(View v) {
        assertTrue(v.isClickable());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the offer text of the latest description dialog, presses its button and lets the
     * resulting work run.
     */
    private static void claim(String notice) {
        Dialog dialog = dialog(R.id.discriptionid);
        assertEquals(notice, ((TextView) dialog.findViewById(R.id.discriptionid)).getText().toString());
        dialog.findViewById(R.id.buttonid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the dialog last shown that holds the given view
    private static Dialog dialog(int id) {
        // Scans every dialog shown so far in order, so a later match replaces an earlier one;
        // returns null when none matches, which the wait-dialog test polls on.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = d.findViewById(id) != null ? d : found;
        }
        return found;
    }

    // a link of the given task's own list
    private static void assertOpensLink(Activity a, String list) {
        // Taking the next started activity consumes it, so each call checks a new launch; the data
        // string is the assertion message.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().startsWith(list));
    }

    private static void assertStarts(Activity a, View v, Class<?> screen) {
        // Also consumes the next started activity, so repeated calls each check their own click.
        v.performClick();
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // the option that holds the answer of the question shown ("a / b = ? " or "a * b = ? ")
    private static View rightOption(Addition_Math quiz) {
        String[] q = text(quiz, R.id.quizid).split(" ");
        int a = Integer.parseInt(q[0]), b = Integer.parseInt(q[2]);
        int answer = q[1].equals("/") ? a / b : q[1].equals("*") ? a * b : q[1].equals("-") ? a - b : a + b;
        for (int id : new int[] {R.id.optiona, R.id.optionb, R.id.optionc, R.id.optiond}) {
            if (text(quiz, id).equals(String.valueOf(answer))) {
                return quiz.findViewById(id);
            }
        }
        throw new AssertionError("no option holds " + answer);
    }
}
