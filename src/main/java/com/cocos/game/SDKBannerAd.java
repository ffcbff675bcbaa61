/*
 * Wraps the mediation SDK's banner ad for a Cocos game: the banner is sized from the screen width
 * when constructed, loadAd requests it, and showAd places it at the bottom edge of the screen.
 * Every outcome is passed to the JavaScript side by evaluating calls on objects named
 * LoadBannerCallback and ShowBannerCallback on the game thread. The flags isLoadingAd and
 * isShowingAd, together with whether mBannerAd is null, gate the calls. A show does nothing until
 * a load has delivered a banner, and a closed or failed banner is dropped, so the next show needs
 * a fresh load.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;

import org.json.JSONObject;

public class SDKBannerAd implements DestroyAble {
    private Activity context;

    // 广告位宽、高
    int mBannerWidth;
    /**
     * Pixel size fixed at construction; both values go to the SDK as the expected image size, and
     * the height also sets the vertical offset in showAd.
     */
    int mBannerHeight;
    public static final String TAG = "LG_Mediation_Ad_BANNER";

    /**
     * True from the moment loadAd calls the SDK until either load listener fires; while true, both
     * loadAd and showAd return early.
     */
    private boolean isLoadingAd;
    /**
     * True from just before show until the banner closes, fails to show or is released; it blocks
     * a second show of the same banner.
     */
    private boolean isShowingAd;
    private LGMediationAdBannerAd mBannerAd;

    /**
     * The activity must be non-null here, because the width is read from its window manager at
     * once.
     */
    public SDKBannerAd(Activity context) {
        this.context = context;
        mBannerWidth = getScreenWidth();
        // Keeps a 640 by 100 aspect ratio: on a 1080 px wide screen, 1080 * 100 / 640 = 168.75,
        // which the cast truncates to 168 px.
        mBannerHeight = (int) (mBannerWidth * 100.f / 640);  //640*100 banner
    }

    /**
     * Uses real metrics, meaning the full display size without system decorations subtracted, so
     * the bottom offset is measured from the physical screen edge.
     */
    private int getScreenHeight() {
        WindowManager wm = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    private int getScreenWidth() {
        WindowManager wm = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Called only from onAdClosed, after which isBannerLoaded is false and showAd needs a new
     * load.
     */
    private void releaseBanner() {
        mBannerAd = null;
        isShowingAd = false;
    }

    /**
     * The message is quoted as a JS string, so a quote or backslash in the SDK message stays text.
     */
    void LoadBannerOnErrorCallBack(int code, String message) {
        // The script call is posted to the game thread instead of running on whichever thread the
        // SDK used to report the error.
        CocosHelper.runOnGameThread(() -> {
            String format = String.format("%s.onError(%s,%s)", "LoadBannerCallback", code, JSONObject.quote(message));
            CocosJavascriptJavaBridge.evalString(format);
        });
    }

    void LoadBannerOnLoadCallBack() {
        CocosHelper.runOnGameThread(() -> {
            String format = String.format("%s.onLoad()", "LoadBannerCallback");
            CocosJavascriptJavaBridge.evalString(format);
        });
    }

    /**
     * Drops the activity and banner references, so isBannerLoaded returns false afterwards; the
     * two flags keep their values.
     */
    public void destroy() {
        context = null;
        if (mBannerAd != null) {
            mBannerAd = null;
        }
    }

    /**
     * Loaded means a banner object is held. onBannerAdLoad sets it; a close, a show failure or
     * destroy clears it.
     */
    public boolean isBannerLoaded() {
        return mBannerAd != null;
    }

    public boolean isBannerShowing() {
        return isShowingAd;
    }

    /**
     * Ignores the request while a load is in flight. The flag is set before the SDK call, so a
     * listener that fires synchronously still clears it.
     */
    public void loadAd(String codeID) {
        if (isLoadingAd) {
            return;
        }
        LGMediationAdNativeBannerAdDTO dto = new LGMediationAdNativeBannerAdDTO();
        dto.context = context;
        dto.codeID = codeID;

        dto.isPopDownLoadWindow = true;
        dto.allowShowCloseBtn = true;
        // Requests creatives near the size computed in the constructor, for example 1080 by 168 on
        // a 1080 px wide screen.
        dto.expectedImageSize = new LGMediationAdBaseConfigAdDTO.ExpectedImageSize(mBannerWidth, mBannerHeight);

        // Set before the call. Keep the listeners resetting it to false; otherwise every later load
        // and show would be blocked.
        isLoadingAd = true;
        // Both listener paths clear the loading flag before telling JavaScript, so a script that
        // reacts by calling loadAd or showAd is not turned away.
        LGAdManager.getMediationAdService().loadBannerAd(context, dto, new LGMediationAdService.MediationBannerAdListener() {
            @Override
            public void onBannerAdLoad(LGMediationAdBannerAd bannerAd) {
                mBannerAd = bannerAd;
                isLoadingAd = false;
                LoadBannerOnLoadCallBack();
            }

            @Override
            public void onError(int code, String message) {
                isLoadingAd = false;
                LoadBannerOnErrorCallBack(code, message);
            }
        });
    }

    /**
     * Each of the three guards returns silently, so JavaScript gets no ShowBannerCallback event
     * when a show is refused.
     */
    public void showAd() {
        if (isLoadingAd) {
            return;
        }
        //横幅广告
        if (mBannerAd == null) {
            return;
        }
        //横幅广告已经显示了
        if (isShowingAd) {
            return;
        }
        // The callback is replaced on every show; only the open, show, close and show-failure
        // events reach JavaScript, and clicks are ignored.
        mBannerAd.setInteractionCallback(new LGMediationAdBannerAd.InteractionCallback() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
                CocosHelper.runOnGameThread(() -> {
                    String format = String.format("%s.onOpen()", "ShowBannerCallback");
                    CocosJavascriptJavaBridge.evalString(format);
                });
            }

            @Override
            public void onAdClosed() {
                // Closing discards the banner object, so JavaScript must call loadAd again before
                // the next show.
                mBannerAd = null;
                isShowingAd = false;
                releaseBanner();
                CocosHelper.runOnGameThread(() -> {
                    String format = String.format("%s.onAdClosed()", "ShowBannerCallback");
                    CocosJavascriptJavaBridge.evalString(format);
                });
            }

            @Override
            public void onAdShow() {
                CocosHelper.runOnGameThread(() -> {
                    String format = String.format("%s.onAdShow()", "ShowBannerCallback");
                    CocosJavascriptJavaBridge.evalString(format);
                });
            }

            @Override
            public void onAdShowFail(int code, String message) {
                // A failed show also discards the banner and clears the showing flag; the message
                // is JSON-quoted so it stays a JavaScript string literal.
                mBannerAd = null;
                isShowingAd = false;
                CocosHelper.runOnGameThread(() -> {
                    String format = String.format("%s.onAdShowFail(%s,%s)", "ShowBannerCallback", code, JSONObject.quote(message));
                    CocosJavascriptJavaBridge.evalString(format);
                });
            }
        });
        // 横幅显示在屏幕底部
        int y = getScreenHeight() - mBannerHeight;
        // Marked as showing before the show call, ahead of onAdShow's confirmation. This prevents a
        // second show call in the meantime, and a failure reported inside the show still clears it.
        isShowingAd = true;
        mBannerAd.show(context, 0, y);
    }
}
