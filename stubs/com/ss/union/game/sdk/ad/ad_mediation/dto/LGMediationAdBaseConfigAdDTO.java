// Stand-in for the ad service (com.ss.union.game.sdk.ad), which is not rebuilt here: it loads,
// shows and closes placeholder ads.
package com.ss.union.game.sdk.ad.ad_mediation.dto;

import android.content.Context;

public class LGMediationAdBaseConfigAdDTO {

    public Context context;
    public String codeID;
    public String userID;
    public boolean isPopDownLoadWindow;
    public int videoPlayOrientation;

    public static class ExpectedImageSize {

        public final int width;
        public final int height;

        public ExpectedImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
