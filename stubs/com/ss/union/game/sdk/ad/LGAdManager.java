// Stand-in for the ad service (com.ss.union.game.sdk.ad), which is not rebuilt here: it loads,
// shows and closes placeholder ads.
package com.ss.union.game.sdk.ad;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;

public class LGAdManager {

    private static final LGMediationAdService SERVICE = new LGMediationAdService();

    public static LGMediationAdService getMediationAdService() {
        return SERVICE;
    }
}
