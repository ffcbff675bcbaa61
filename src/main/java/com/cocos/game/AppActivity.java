/*
 * Keeps one banner, one full-screen video and one reward video ad in static fields that onCreate
 * sets, so the static methods reach the ads of the activity created last. Loads and shows are
 * posted with runOnUiThread, while the is* queries read state on the caller's thread. onDestroy
 * destroys all three ads before the superclass call.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity, the class that Android launches. It creates the ads; the game's JS reaches
 * them only through the public static methods below. JS calls come on the game thread, so loads
 * and shows are handed to the UI thread.
 */
public class AppActivity extends Activity {
    /**
     * Set by onCreate; the static methods dereference these, so an activity must have been created
     * before they are called.
     */
    private static AppActivity activity;
    private static SDKBannerAd bannerAd;
    private static SDKFullScreenADVideo fullScreenVideo;
    private static SDKRewardADVideo rewardVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        bannerAd = new SDKBannerAd(this);
        fullScreenVideo = new SDKFullScreenADVideo(this);
        rewardVideo = new SDKRewardADVideo(this);
    }

    @Override
    protected void onDestroy() {
        // All three ads are destroyed before super.onDestroy; afterwards the is*Loaded queries
        // report false, as the tests check.
        for (DestroyAble ad : new DestroyAble[] {bannerAd, fullScreenVideo, rewardVideo}) {
            ad.destroy();
        }
        super.onDestroy();
    }

    public static void loadBannerAd(String codeID) {
        activity.runOnUiThread(() -> bannerAd.loadAd(codeID));
    }

    public static void showBannerAd() {
        activity.runOnUiThread(() -> bannerAd.showAd());
    }

    /**
     * Read directly on the calling thread, unlike loads and shows, which are posted.
     */
    public static boolean isBannerLoaded() {
        return bannerAd.isBannerLoaded();
    }

    public static boolean isBannerShowing() {
        return bannerAd.isBannerShowing();
    }

    public static void loadFullScreenVideoAd(String codeID, String userID, int orientation) {
        activity.runOnUiThread(() -> fullScreenVideo.loadAd(codeID, userID, orientation));
    }

    public static void showFullScreenVideoAd() {
        activity.runOnUiThread(() -> fullScreenVideo.showAd());
    }

    public static boolean isFullScreenVideoLoaded() {
        return fullScreenVideo.isVideoLoaded();
    }

    public static void loadRewardVideoAd(String codeID, String userID, int orientation) {
        activity.runOnUiThread(() -> rewardVideo.loadAd(codeID, userID, orientation));
    }

    public static void showRewardVideoAd() {
        activity.runOnUiThread(() -> rewardVideo.showAd());
    }

    public static boolean isRewardVideoLoaded() {
        return rewardVideo.isVideoLoaded();
    }
}
