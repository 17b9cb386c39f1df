/*
 * Covers the signed-in home screen, the news screens and their reading reward, and the account
 * screens when the network is down. Users are signed in through Jobs and screens are built with
 * Robolectric. State is checked on screen, in the SessionManager's preferences and in fields read
 * back from getuserdata.php. A news read is paid by a 40-second countdown, so those tests advance
 * the main looper's clock by 40 seconds and then look at the read count and the server fields.
 */
package com.obnevan.wowcashae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.helper.SessionManager;
import com.codemybrainsout.ratingdialog.RatingDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsJobsTest {
    /**
     * A fresh instance per test, on the application context, used to preset and read the same
     * values the screens use.
     */
    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    /** Launcher to home, as a signed-in user: Splash stores the config and opens MainActivity. */
    private static MainActivity home() {
        // Home counts as ready only once the balance text and at least one post row are filled, so
        // later reads don't race the loading.
        MainActivity main = Jobs.home();
        Jobs.await(() -> main.coinView.getText().length() > 0 && main.postList.getChildCount() > 0);
        return main;
    }

    private static String started(android.app.Activity from) {
        // Consumes the next started activity, so each click in sequence is checked against its own
        // launch.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static TextView title(RecyclerView list, int i) {
        return list.getChildAt(i).findViewById(R.id.post_title);
    }

    private static News_description tapPost(RecyclerView list, int i) {
        // The row's click starts the activity through the application, so the intent is read from
        // the application's shadow. It is then passed to a newly built News_description, which the
        // click alone does not create.
        list.getChildAt(i).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(News_description.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(News_description.class, intent).setup().get();
    }

    @Test
    public void homeShowsTheUserAndOpensEachEntry() throws Exception {
        Jobs.signedInUser("none");
        MainActivity main = home();
        assertEquals("0 $", main.coinView.getText().toString());
        assertEquals("Tester", main.nameView.getText().toString());
        // The refer code shows as "ID WC" followed by digits.
        assertTrue(main.referView.getText().toString().matches("ID WC\\d+"));

        main.findViewById(R.id.taskid).performClick();
        assertEquals(Task_Main.class.getName(), started(main));
        main.findViewById(R.id.topquizid).performClick();
        assertEquals(Top_Quizer.class.getName(), started(main));
        main.cashButton.performClick();
        assertEquals(Reward_cash.class.getName(), started(main));
        main.inviteButton.performClick();
        assertEquals(Invite_Activity.class.getName(), started(main));
        main.profileButton.performClick();
        assertEquals(Profile_Activity.class.getName(), started(main));
        main.newsButton.performClick();
        assertEquals(All_Post_news.class.getName(), started(main));
        // Tabs without a public field are found and tapped by their text.
        Jobs.tap(main, "Points");
        assertEquals(Income_History.class.getName(), started(main));

        Jobs.tap(main, "Telegram");
        assertEquals("https://chat.example/wowcash", shadowOf(main).getNextStartedActivity().getDataString());
        Jobs.tap(main, "YouTube");
        assertEquals("https://video.example/how-it-works", shadowOf(main).getNextStartedActivity().getDataString());

        Jobs.tap(main, "Notice");
        assertEquals(session.getNotice(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(session.getNotice().startsWith("Welcome!"));

        // Back opens an exit dialog. Its negative button shows a RatingDialog and keeps home open,
        // while its positive button finishes home.
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        // With the task flag off, a newly built home hides the task entry.
        session.setTaskOn(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.taskid).getVisibility());
    }

    @Test
    public void aBlockedAccountIsToldSoAndItsOkClosesHome() throws Exception {
        File blocked = new File(".stub/blocked.properties");
        // The signed-in email is listed as blocked for the duration of this test only, and the
        // file is deleted in the finally block.
        Files.writeString(blocked.toPath(), Jobs.signedInUser("none") + "\n");
        try {
            MainActivity main = Jobs.home();
            // The progress dialog is also an AlertDialog, so it is skipped while waiting for the
            // block message.
            Jobs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            AlertDialog block = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(" Sorry ! Your Account Has been Blocked ?", shadowOf(block).getMessage().toString());
            block.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.isFinishing());
        } finally {
            blocked.delete();
        }
    }

    @Test
    public void newsListsThePostsAndATapShowsThatPost() throws Exception {
        Jobs.signedInUser("none");
        MainActivity main = home();
        assertEquals("Five simple ways to save money every week", title(main.postList, 0).getText().toString());
        assertTrue(html(tapPost(main.postList, 0)).startsWith("<h2>Five simple ways to save money</h2>"));

        main.newsButton.performClick();
        All_Post_news all = Jobs.next(main, All_Post_news.class);
        Jobs.await(() -> all.postList.getChildCount() == 3);
        String cut = title(all.postList, 1).getText().toString();
        // The long title is cut to 150 characters and "..." is added, 153 in all, while the short
        // title in row 2 stays whole.
        assertEquals(153, cut.length());
        assertTrue(cut.startsWith("City library opens") && cut.endsWith("..."));
        assertEquals("How to keep your phone battery healthy", title(all.postList, 2).getText().toString());
        News_description news = tapPost(all.postList, 2);
        assertTrue(html(news).startsWith("<h2>Battery care</h2>"));
    }

    @Test
    public void readingANewsForFortySecondsPaysTheNewsWinRate() throws Exception {
        String email = Jobs.signedInUser("none");
        News_description news = tapPost(home().postList, 0);
        // Both the balance and the countdown must be ready before the bonus dialog is read.
        Jobs.await(() -> news.coinText.getText().toString().equals("0") && news.countDownTimer != null);
        assertEquals("0/10", news.newsReadText.getText().toString());
        assertEquals(View.GONE, news.findViewById(R.id.timerlayout).getVisibility());

        // The bonus dialog shows the stored news notice; its OK sends the claim, seen when the
        // server's news field stops reading "Claim".
        AlertDialog bonus = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(session.getPreferences().getString("save_newsnotice", ""), shadowOf(bonus).getMessage().toString());
        bonus.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.await(() -> !field(email, "news").equals("Claim"));

        // After 40 seconds the circle reads "00" and 0.01 is paid; the local read count becomes 1
        // and newsv reads "Claim" again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("00", news.circleText.getText().toString());
        Jobs.await(() -> field(email, "poin").equals("0.01"));
        assertEquals(1, session.getNewsRead());
        assertEquals("Claim", field(email, "newsv"));

        news.onBackPressed();
        assertTrue(news.isFinishing());
    }

    @Test
    public void theTenthReadReportsAndRestartsTheCountThenTheTimerWaits() throws Exception {
        String email = Jobs.signedInUser("none");
        // Nine reads and a 0.03 win rate are preset, so the next read is the tenth.
        session.addNewsRead(9);
        session.edit().putString("save_news_win", "0.03").commit();
        News_description news = Robolectric.buildActivity(News_description.class).setup().get();
        Jobs.await(() -> news.countDownTimer != null);
        assertEquals("9/10", news.newsReadText.getText().toString());
        // The tenth read shows "10/10", resets the local count to 0, reports to the server and
        // pays 0.03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("10/10", news.newsReadText.getText().toString());
        assertEquals(0, session.getNewsRead());
        Jobs.await(() -> !field(email, "newsv").equals("Claim"));
        assertEquals("0.03", field(email, "poin"));

        // Right after the tenth read, a new screen shows a wait below two hours, with the timer
        // layout visible and no countdown started.
        News_description again = Robolectric.buildActivity(News_description.class).setup().get();
        TextView wait = again.findViewById(R.id.timerid);
        Jobs.await(() -> wait.getText().length() > 0);
        assertTrue(wait.getText().toString().matches("Wait 0[01]:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.timerlayout).getVisibility());
        assertNull(again.countDownTimer);
    }

    @Test
    public void inBangladeshTheNoticeShowsAndItsOkStopsTheReading() throws Exception {
        Jobs.signedInUser("none");
        session.edit().putString("save_location", "Bangladesh").commit();
        // Only create runs first, so the country notice is shown before the reading countdown
        // exists.
        ActivityController<News_description> screen = Robolectric.buildActivity(News_description.class).create();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This offer not Available on your Country .", shadowOf(notice).getMessage().toString());
        News_description news = screen.start().postCreate(null).resume().visible().get();
        Jobs.await(() -> news.countDownTimer != null);
        // OK on the notice cancels the countdown, so 40 seconds later no read has been counted.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(news.countDownTimer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(0, session.getNewsRead());
    }

    @Test
    public void aReaderWhoLeavesAndComesBackIsPaidOnceAndTheToolbarsBackStopsTheReading() throws Exception {
        Jobs.signedInUser("none");
        ActivityController<News_description> screen = Robolectric.buildActivity(News_description.class).setup();
        News_description news = screen.get();
        Jobs.await(() -> news.countDownTimer != null);
        CountDownTimer first = news.countDownTimer;
        // Leaving and coming back replaces the countdown. The count after 40 seconds is 1, not 2,
        // so the replaced one never pays.
        screen.pause().stop().restart().resume();
        Jobs.await(() -> news.countDownTimer != first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(1, session.getNewsRead());

        News_description next = Robolectric.buildActivity(News_description.class).setup().get();
        Jobs.await(() -> next.countDownTimer != null);
        // The toolbar's back finishes the screen and stops its countdown, so the count stays 1
        // after another 40 seconds.
        next.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(next.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(1, session.getNewsRead());
    }

    @Test
    public void homeAndAccountScreensCloseTheirLoadingDialogAndSayWhenTheNetworkIsDown() throws Exception {
        Jobs.signedInUser("none");
        try (AutoCloseable offline = Jobs.offline()) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // the user's data (at create and at start) and the posts
            Jobs.await(() -> ShadowToast.shownToastCount() == 3);
            assertFalse(main.progressDialog.isShowing());
            Invite_Activity invite = Robolectric.buildActivity(Invite_Activity.class).setup().get();
            Jobs.await(() -> !invite.progressDialog.isShowing());
            Profile_Activity profile = Robolectric.buildActivity(Profile_Activity.class).setup().get();
            Jobs.await(() -> !profile.progressDialog.isShowing());
            Top_Quizer top = Robolectric.buildActivity(Top_Quizer.class).setup().get();
            Jobs.await(() -> !top.loadingDialog.isShowing());
            // Toasts add up to 7: three from home, one each from invite, profile and the top quiz
            // screen, and one from its Referrals tab.
            Jobs.tap(top, "Referrals");
            Jobs.await(() -> !top.loadingDialog.isShowing());
            assertEquals(7, ShadowToast.shownToastCount());
            assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        }
    }

    private static String html(News_description news) {
        // The HTML last loaded into the post's WebView.
        return shadowOf((WebView) news.findViewById(R.id.webviewid)).getLastLoadData().data;
    }

    /**
     * Reads any named field of the user's server data for the fixed test password; any failure
     * becomes an AssertionError so that Jobs.await lambdas can call it.
     */
    private static String field(String email, String name) {
        try {
            return Jobs.post("getuserdata.php", "email", email, "password", "secret1").getString(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
