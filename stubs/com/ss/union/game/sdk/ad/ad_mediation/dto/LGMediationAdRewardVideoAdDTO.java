// Stand-in for the ad service (com.ss.union.game.sdk.ad), which is not rebuilt here: it loads,
// shows and closes placeholder ads.
package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdRewardVideoAdDTO extends LGMediationAdBaseConfigAdDTO {

    public String rewardName;
    public int rewardAmount;
    public String mediaExtra;
}
