/*
 * Wraps the private app_session SharedPreferences file, so every screen reads and writes the same
 * credentials, counters and server-provided texts. Each setter and add method commits on its own
 * editor, and commit is synchronous, so the value is on disk before the call returns. Callers that
 * write several keys at once use edit() and commit it themselves. A getter returns a fixed default
 * when its key was never written.
 */
package com.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("app_session", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * Returns a new editor; nothing it holds is saved until the caller calls commit or apply.
     */
    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public String getEmail() {
        return prefs.getString("save_email", "");
    }

    public void setEmail(String email) {
        prefs.edit().putString("save_email", email).commit();
    }

    public String getPassword() {
        return prefs.getString("save_password", "");
    }

    public void setPassword(String password) {
        prefs.edit().putString("save_password", password).commit();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public void setLogin(boolean loggedIn) {
        prefs.edit().putBoolean("logged_in", loggedIn).commit();
    }

    public String getTelegramUrl() {
        return prefs.getString("telegrame", "");
    }

    public String getNotice() {
        return prefs.getString("save_notice", "");
    }

    public String getNotification() {
        return prefs.getString("save_convnotice", "");
    }

    public String getSiteLink() {
        return prefs.getString("save_site_link", "");
    }

    /**
     * Points are stored as a string under save_quiz_win_rate, and read as "0" when unset.
     */
    public String getPoints() {
        return prefs.getString("save_quiz_win_rate", "0");
    }

    public void savePoints(String points) {
        prefs.edit().putString("save_quiz_win_rate", points).commit();
    }

    public String getLocation() {
        return prefs.getString("save_location", "");
    }

    public int getNewsRead() {
        return prefs.getInt("save_news_read", 0);
    }

    /**
     * Read-modify-write: for example, 3 stored plus a count of 2 commits 5. A negative count
     * subtracts, and sums past Integer.MAX_VALUE wrap around.
     */
    public void addNewsRead(int count) {
        prefs.edit().putInt("save_news_read", getNewsRead() + count).commit();
    }

    /**
     * Defaults to "A" rather than an empty string when unset.
     */
    public String getVisitTask() {
        return prefs.getString("save_vtaskc", "A");
    }

    public int getVisitCount1() {
        return prefs.getInt("save_visit1", 0);
    }

    public void addVisitCount1(int count) {
        prefs.edit().putInt("save_visit1", getVisitCount1() + count).commit();
    }

    public int getVisitCount2() {
        return prefs.getInt("save_visit2", 0);
    }

    public void addVisitCount2(int count) {
        prefs.edit().putInt("save_visit2", getVisitCount2() + count).commit();
    }

    public int getVisitCount3() {
        return prefs.getInt("save_visit3", 0);
    }

    public void addVisitCount3(int count) {
        prefs.edit().putInt("save_visit3", getVisitCount3() + count).commit();
    }

    /**
     * The task number is appended to the key, so task 2 reads save_link2.
     */
    public String getLink(int task) {
        return prefs.getString("save_link" + task, "");
    }

    public void setLink(int task, String link) {
        prefs.edit().putString("save_link" + task, link).commit();
    }

    public boolean isTaskOn() {
        return prefs.getBoolean("save_task_on", false);
    }

    public void setTaskOn(boolean on) {
        prefs.edit().putBoolean("save_task_on", on).commit();
    }

    public int getSpins() {
        return prefs.getInt("save_spins", 0);
    }

    /**
     * Spin_play passes -1 per spin after checking the total is positive; this method itself has no
     * lower bound.
     */
    public void addSpins(int spins) {
        prefs.edit().putInt("save_spins", getSpins() + spins).commit();
    }

    public int getCompletedQuiz() {
        return prefs.getInt("save_completed_quiz", 0);
    }

    public void addCompletedQuiz(int count) {
        prefs.edit().putInt("save_completed_quiz", getCompletedQuiz() + count).commit();
    }

    /**
     * No getter for save_watchads exists here, so the current value is read inline with a default
     * of 0.
     */
    public void addWatchedAds(int count) {
        prefs.edit().putInt("save_watchads", prefs.getInt("save_watchads", 0) + count).commit();
    }

    /**
     * Defaults to 10 when unset, so a first addAvailableQuiz(-1) stores 9.
     */
    public int getAvailableQuiz() {
        return prefs.getInt("save_available_quiz", 10);
    }

    public void addAvailableQuiz(int count) {
        prefs.edit().putInt("save_available_quiz", getAvailableQuiz() + count).commit();
    }

    /**
     * Adds to save_attempts, which starts at 0. A positive count raises the stored number.
     */
    public void useAttempts(int count) {
        prefs.edit().putInt("save_attempts", prefs.getInt("save_attempts", 0) + count).commit();
    }

    /**
     * Generic string write for keys without a dedicated setter, committed synchronously like the
     * others.
     */
    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
