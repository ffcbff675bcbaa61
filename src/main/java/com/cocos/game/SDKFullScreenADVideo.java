/*
 * Wraps the SDK's full-screen video ad. loadAd requests one for a code ID, a user ID and a play
 * orientation, and showAd plays it once the SDK reports it ready. Load and play events are
 * forwarded through the inherited SDKVideoAbstract methods, using the callback names handed to the
 * superclass. isLoadingAd blocks overlapping loads and shows. videoAd holds the loaded ad until a
 * show failure, close, video error, completion or skip clears it, so each play needs a new load.
 */
package com.cocos.game;

import android.app.Activity;

import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;

public class SDKFullScreenADVideo extends SDKVideoAbstract {
    public static final String TAG = "CharFinder";
    /**
     * True between the SDK load call and the first listener result; while true, both loadAd and
     * showAd return early.
     */
    private boolean isLoadingAd;
    private LGMediationAdFullScreenVideoAd videoAd;
    Activity gContext;

    public SDKFullScreenADVideo(Activity context) {
        super("PlayFullVideoCallback", "LoadFullVideoCallback");
        gContext = context;
    }

    /**
     * Unlike the banner, the held ad is also told to destroy itself before the reference is
     * dropped.
     */
    public void destroy() {
        gContext = null;
        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }
    }

    public boolean isVideoLoaded() {
        return videoAd != null;
    }

    /**
     * A call made while a load is still pending is ignored without any callback; orientation goes
     * to the SDK unchanged.
     */
    public void loadAd(String codeID, String userID, int orientation) {
        if (isLoadingAd) {
            return;
        }
        LGMediationAdFullScreenVideoAdDTO dto = new LGMediationAdFullScreenVideoAdDTO();
        dto.context = gContext;
        dto.userID = userID;
        dto.codeID = codeID;
        dto.videoPlayOrientation = orientation;
        dto.isPopDownLoadWindow = true;
        // Set before the SDK call, which may answer inside it. The listeners reset it.
        isLoadingAd = true;
        LGAdManager.getMediationAdService().loadFullScreenVideoAd(gContext, dto, new LGMediationAdService.MediationFullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoadingAd = false;
                LoadVideoOnErrorCallBack(code, message);
            }

            @Override
            public void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad) {
                // Both the load and the cached events store the ad and clear the flag, so a show
                // can be attempted after either one, but the isReady check below still decides
                // whether it plays.
                isLoadingAd = false;
                videoAd = ad;
                LoadVideoOnLoadCallBack();
            }

            @Override
            public void onFullVideoCached(LGMediationAdFullScreenVideoAd ad) {
                isLoadingAd = false;
                videoAd = ad;
                LoadVideoOnCacheCallBack();
            }
        });
    }




    /**
     * Refuses silently while a load is pending, when no ad is held, or when the SDK says the held
     * ad is not ready.
     */
    public void showAd() {
        if (isLoadingAd) {
            return;
        }
        if (videoAd == null || videoAd.isReady() == false){
            return;
        }
        videoAd.setInteractionCallback(new LGMediationAdFullScreenVideoAd.InteractionCallback() {
            @Override
            public void onFullVideoAdShow() {
                PlayVideoOnShowCallBack();
            }

            @Override
            public void onFullVideoAdShowFail(int code, String message) {
                videoAd = null;
                PlayVideoOnShowFailCallBack(code, message);
            }

            @Override
            public void onFullVideoAdClick() {
                PlayVideoOnRewardClickCallBack();
            }

            @Override
            public void onFullVideoAdClosed() {
                // Clearing the ad on close, as on the other end events, means a show after this
                // one needs a fresh load.
                videoAd = null;
                PlayVideoOnClosedCallBack();
            }

            @Override
            public void onVideoError() {
                videoAd = null;
                PlayVideoOnErrorCallBack();
            }

            /**
             * 全屏视频播放完毕
             */
            @Override
            public void onVideoComplete() {
                // Completion already drops the ad, so a later close event only clears a field that
                // is already null before reporting.
                videoAd = null;
                PlayVideoOnCompleteCallBack();
            }

            @Override
            public void onSkippedVideo() {
                videoAd = null;
                PlayVideoOnSkippedCallBack();
            }

        });
        // The result of the show arrives only through the callback set above.
        videoAd.showFullScreenVideoAd(gContext);
    }


}
