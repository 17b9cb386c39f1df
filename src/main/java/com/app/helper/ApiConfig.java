/*
 * Plain holder of ad network identifier strings and quiz settings with fixed defaults: quizTarget
 * 10, maxNumber 50, quizTimerSeconds 30, plus a hint text for wrong answers.
 */
package com.app.helper;

public class ApiConfig {
    public String startAppId = "YOUR_STARTAPP_APP_ID";
    public String adAppId = "YOUR_AD_APP_ID";
    public String adPlacement = "YOUR_AD_PLACEMENT_ID";
    public String rewardedAdId = "YOUR_REWARDED_AD_ID";
    public String nativeAdId = "YOUR_NATIVE_AD_ID";
    public String publisherId = "YOUR_ADCOLONY_APP_ID";
    public String adUnitId = "YOUR_ADCOLONY_ZONE_ID";
    public String wrongAnswerHint = "Try again, check your sum.";
    public int quizTarget = 10;
    public int maxNumber = 50;
    public int quizTimerSeconds = 30;
}
