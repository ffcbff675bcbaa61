/*
 * Launches AppActivity under Robolectric before each test and closes it after, then calls the
 * static ad methods and compares the JS scripts produced with expected lists. js() first runs the
 * tasks pending on the main looper, then reads and clears the log entries under the bridge's tag.
 * Each check therefore sees only the scripts sent since the previous js() call, in the order they
 * were sent. Flags are read through the same static queries the game uses.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Drives the ads as the game's JS does, through AppActivity's static methods, and reads the JS
 * that the engine stand-in logged.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private ActivityController<AppActivity> controller;

    @Before
    public void launch() {
        ShadowLog.stream = System.out;
        // Launching through the package's launcher intent also checks that the manifest routes the
        // launcher to AppActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cocos.game");
        // setup() drives create, start and resume, so onCreate has filled AppActivity's static ad
        // fields before each test.
        controller = Robolectric.buildActivity(AppActivity.class, launcher).setup();
    }

    @After
    public void close() {
        controller.close();
    }

    private static List<String> js() {
        // Runs every task queued on the main looper first, so scripts queued there have been
        // evaluated and logged before the log is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        // Clearing makes each js() call return only the scripts logged since the previous one.
        ShadowLog.clear();
        return scripts;
    }

    @Test
    public void theLauncherStartsAppActivity() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cocos.game");
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void bannerLoadsShowsAtTheBottomAndClosesForGood() {
        AppActivity.loadBannerAd("banner-id");
        assertEquals(List.of("LoadBannerCallback.onLoad()"), js());
        assertTrue(AppActivity.isBannerLoaded());

        AppActivity.showBannerAd();
        assertEquals(List.of("ShowBannerCallback.onAdShow()"), js());
        assertTrue(AppActivity.isBannerShowing());
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        android.util.DisplayMetrics screen = new android.util.DisplayMetrics();
        controller.get().getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        // The banner keeps a 640 by 100 ratio to the screen width: a 1080-pixel-wide screen gives
        // 1080 * 100 / 640 = 168.75, cut to 168 pixels.
        int height = (int) (screen.widthPixels * 100.f / 640);
        assertEquals(height, banner.getLayoutParams().height);
        // Its top sits at the screen height minus its own height, so it touches the bottom edge;
        // the delta of 0 allows no offset.
        assertEquals(screen.heightPixels - height, banner.getY(), 0);

        banner.performClick();
        assertEquals(List.of("ShowBannerCallback.onOpen()"), js());
        ((Button) ((ViewGroup) banner).getChildAt(1)).performClick();
        // The click above, on the banner's second child, a Button, closed it for good: onAdClosed
        // is sent, both flags turn false and the view has no parent.
        assertEquals(List.of("ShowBannerCallback.onAdClosed()"), js());
        assertFalse(AppActivity.isBannerLoaded());
        assertFalse(AppActivity.isBannerShowing());
        assertEquals(null, banner.getParent());
        // A show after closing sends no JS.
        AppActivity.showBannerAd();
        assertEquals(List.of(), js());
    }

    @Test
    public void fullScreenVideoPlaysOncePerLoad() {
        AppActivity.loadFullScreenVideoAd("full-id", "user", 1);
        // A load sends onLoad and then onCache, in that order.
        assertEquals(List.of("LoadFullVideoCallback.onLoad()", "LoadFullVideoCallback.onCache()"), js());
        assertTrue(AppActivity.isFullScreenVideoLoaded());
        AppActivity.showFullScreenVideoAd();
        // One show plays the whole video and then the loaded flag is false, so each load serves a
        // single show.
        assertEquals(List.of("PlayFullVideoCallback.onShow()", "PlayFullVideoCallback.onComplete()",
                "PlayFullVideoCallback.onClosed()"), js());
        assertFalse(AppActivity.isFullScreenVideoLoaded());
    }

    @Test
    public void rewardVideoPlaysAndVerifiesTheReward() {
        AppActivity.loadRewardVideoAd("reward-id", "user", 1);
        assertEquals(List.of("LoadRewardVideoCallback.onLoad()", "LoadRewardVideoCallback.onCache()"), js());
        AppActivity.showRewardVideoAd();
        // The reward run adds onVerify, between onComplete and onClosed, with verify true, amount
        // 300.0 and a quoted name.
        assertEquals(List.of("PlayRewardVideoCallback.onShow()", "PlayRewardVideoCallback.onComplete()",
                "PlayRewardVideoCallback.onVerify(true,300.0,\"金币\")", "PlayRewardVideoCallback.onClosed()"), js());
        assertFalse(AppActivity.isRewardVideoLoaded());
    }

    @Test
    public void aShowBeforeLoadSendsNothingAndAnEmptyCodeIdErrsWithoutBlockingTheNextLoad() {
        AppActivity.showRewardVideoAd();
        AppActivity.showFullScreenVideoAd();
        AppActivity.showBannerAd();
        // A show with nothing loaded sends no JS for any of the three ads.
        assertEquals(List.of(), js());
        AppActivity.loadRewardVideoAd("", "user", 1);
        List<String> scripts = js();
        assertEquals(1, scripts.size());
        // Exactly one script: onError with a positive integer code and a non-empty quoted message.
        assertTrue(scripts.get(0), scripts.get(0).matches("LoadRewardVideoCallback\\.onError\\([1-9]\\d*,\".+\"\\)"));
        AppActivity.loadBannerAd(null);
        assertTrue(js().get(0).startsWith("LoadBannerCallback.onError("));
        AppActivity.loadFullScreenVideoAd(null, "user", 1);
        assertTrue(js().get(0).startsWith("LoadFullVideoCallback.onError("));

        // The error came inside the load call; a later load must still go through.
        AppActivity.loadRewardVideoAd("reward-id", "user", 1);
        AppActivity.loadBannerAd("banner-id");
        AppActivity.loadFullScreenVideoAd("full-id", "user", 1);
        js();
        assertTrue(AppActivity.isRewardVideoLoaded() && AppActivity.isBannerLoaded()
                && AppActivity.isFullScreenVideoLoaded());
    }

    @Test
    public void destroyingTheActivityDestroysEveryAd() {
        AppActivity.loadBannerAd("banner-id");
        AppActivity.loadFullScreenVideoAd("full-id", "user", 1);
        AppActivity.loadRewardVideoAd("reward-id", "user", 1);
        js();
        assertTrue(AppActivity.isBannerLoaded() && AppActivity.isFullScreenVideoLoaded()
                && AppActivity.isRewardVideoLoaded());
        // Stepping through pause, stop and destroy runs onDestroy, which clears the loaded state
        // of every ad.
        controller.pause().stop().destroy();
        assertFalse(AppActivity.isBannerLoaded());
        assertFalse(AppActivity.isFullScreenVideoLoaded());
        assertFalse(AppActivity.isRewardVideoLoaded());
    }
}
