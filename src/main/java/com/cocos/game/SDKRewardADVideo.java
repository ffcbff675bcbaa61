/*
 * Wraps the SDK's rewarded video ad. loadAd requests one with a code ID, a user ID, an orientation
 * and a fixed reward description, and showAd plays it once the SDK reports it ready. Load and play
 * events, including the reward verification result, are forwarded through inherited
 * SDKVideoAbstract methods under the callback names given to the superclass. isLoadingAd prevents
 * overlapping loads and shows. Every end event, including reward verification, drops videoAd, so
 * each play needs a new load.
 */
package com.cocos.game;

import android.app.Activity;

import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

public class SDKRewardADVideo extends SDKVideoAbstract {
    public static final String TAG = "CharFinder";

    /**
     * Set just before the SDK load call and cleared by every listener method; while set, loadAd
     * and showAd do nothing.
     */
    private boolean isLoadingAd;

    private LGMediationAdRewardVideoAd videoAd;
    Activity gContext;


    public SDKRewardADVideo(Activity context) {
        super("PlayRewardVideoCallback", "LoadRewardVideoCallback");
        gContext = context;
    }

    /**
     * Destroys the held ad before dropping it, and drops the activity reference.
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
     * A second call made while a load is pending is ignored and produces no load callback.
     */
    public void loadAd(String codeID, String userID, int orientation) {
        if (isLoadingAd) {
            return;
        }
        LGMediationAdRewardVideoAdDTO dto = new LGMediationAdRewardVideoAdDTO();
        dto.context = gContext;
        dto.codeID = codeID;
        dto.userID = userID; // 用户 ID
        // The reward name, amount and extra string are the same constants on every request; only
        // the code ID, user ID and orientation vary.
        dto.rewardName = "金币"; // 应用内的奖励名称
        dto.rewardAmount = 300; // 应用内奖励数量
        dto.videoPlayOrientation = orientation; // 视频播放方向
        dto.mediaExtra = "media_extra";

        // Set before the SDK call, which may answer inside it. The listeners reset it.
        isLoadingAd = true;
        LGAdManager.getMediationAdService().loadRewardVideoAd(gContext, dto, new LGMediationAdService.MediationRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoadingAd = false;
                LoadVideoOnErrorCallBack(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad) {
                // Whichever of the load or cached events arrives stores the ad and clears the
                // loading flag; a cached event after a load event replaces the stored ad with the
                // one it reports.
                isLoadingAd = false;
                videoAd = ad;
                LoadVideoOnLoadCallBack();
            }

            @Override
            public void onRewardVideoCached(LGMediationAdRewardVideoAd ad) {
                isLoadingAd = false;
                videoAd = ad;
                LoadVideoOnCacheCallBack();
            }
        });
    }




    /**
     * The three refusals return without notifying JavaScript, so the script should check
     * isVideoLoaded or wait for a load callback first.
     */
    public void showAd() {
        if (isLoadingAd) {
            return;
        }
        if (videoAd == null || videoAd.isReady() == false){
            return;
        }
        videoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
            @Override
            public void onRewardedAdShow() {
                PlayVideoOnShowCallBack();
            }

            @Override
            public void onRewardedAdShowFail(int code, String message) {
                videoAd = null;
                PlayVideoOnShowFailCallBack(code, message);
            }

            // A click does not drop the ad; the ad is only cleared by the end events below.
            @Override
            public void onRewardClick() {
                //广告被点击了
                PlayVideoOnRewardClickCallBack();
            }

            @Override
            public void onRewardedAdClosed() {
                videoAd = null;
                PlayVideoOnClosedCallBack();
            }

            @Override
            public void onVideoError() {
                videoAd = null;
                PlayVideoOnErrorCallBack();
            }

            /**
             * 激励视频播放完毕
             */
            @Override
            public void onVideoComplete() {
                videoAd = null;
                PlayVideoOnCompleteCallBack();
            }

            /**
             * 激励视频播放完毕，验证是否有效发放奖励的回调，
             * @param verify  激励视频发放奖励是否有效
             * @param amount  激励视频奖励数量
             * @param name    激励视频奖励描述
             */
            @Override
            public void onRewardVerify(boolean verify, float amount, String name) {
                // Verification is handled as an end event too: the ad is dropped, and the verify
                // flag, amount and name are passed to JavaScript unchanged.
                videoAd = null;
                PlayVideoOnVerifyCallBack(verify, amount, name);
            }

            @Override
            public void onSkippedVideo() {
                videoAd = null;
                PlayVideoOnSkippedCallBack();
            }
        });
        // Play results are reported only through the interaction callback that was set just above.
        videoAd.showRewardVideoAd(gContext);
    }



}
