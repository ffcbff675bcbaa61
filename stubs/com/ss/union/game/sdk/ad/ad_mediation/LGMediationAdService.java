// Stand-in for the ad service (com.ss.union.game.sdk.ad), which is not rebuilt here: it loads,
// shows and closes placeholder ads.
package com.ss.union.game.sdk.ad.ad_mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

/**
 * Loads ads. A DTO with no code ID gets its error inside the call; otherwise the ad comes later on
 * the main looper.
 */
public class LGMediationAdService {

    public static final int ERROR_NO_CODE_ID = 40001;

    public interface MediationAdListener {
        void onError(int code, String message);
    }

    public interface MediationBannerAdListener extends MediationAdListener {
        void onBannerAdLoad(LGMediationAdBannerAd bannerAd);
    }

    public interface MediationFullScreenVideoAdListener extends MediationAdListener {
        void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad);

        void onFullVideoCached(LGMediationAdFullScreenVideoAd ad);
    }

    public interface MediationRewardVideoAdListener extends MediationAdListener {
        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);
    }

    public void loadBannerAd(Context context, LGMediationAdNativeBannerAdDTO dto, MediationBannerAdListener listener) {
        answer(dto, listener, () -> listener.onBannerAdLoad(new LGMediationAdBannerAd(dto)));
    }

    public void loadFullScreenVideoAd(Context context, LGMediationAdFullScreenVideoAdDTO dto,
            MediationFullScreenVideoAdListener listener) {
        answer(dto, listener, () -> {
            LGMediationAdFullScreenVideoAd ad = new LGMediationAdFullScreenVideoAd();
            listener.onFullVideoAdLoad(ad);
            listener.onFullVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(Context context, LGMediationAdRewardVideoAdDTO dto,
            MediationRewardVideoAdListener listener) {
        answer(dto, listener, () -> {
            LGMediationAdRewardVideoAd ad = new LGMediationAdRewardVideoAd(dto);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    private static void answer(LGMediationAdBaseConfigAdDTO dto, MediationAdListener listener, Runnable load) {
        if (dto.codeID == null || dto.codeID.isEmpty()) {
            listener.onError(ERROR_NO_CODE_ID, "no code ID given");
        } else {
            new Handler(Looper.getMainLooper()).post(load);
        }
    }
}
