// Stand-in for the ad service (com.ss.union.game.sdk.ad), which is not rebuilt here: it loads,
// shows and closes placeholder ads.
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;

public class LGMediationAdBannerAd {

    public interface InteractionCallback {
        void onAdClicked();

        void onAdLeftApplication();

        void onAdOpened();

        void onAdClosed();

        void onAdShow();

        void onAdShowFail(int code, String message);
    }

    private final LGMediationAdNativeBannerAdDTO dto;
    private InteractionCallback callback;

    public LGMediationAdBannerAd(LGMediationAdNativeBannerAdDTO dto) {
        this.dto = dto;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    /**
     * Adds a placeholder of the expected image size at (x, y): a yellow box with "AD" and a Close
     * button. Tapping the box opens the ad; Close removes it.
     */
    public void show(Activity activity, int x, int y) {
        FrameLayout box = new FrameLayout(activity);
        box.setBackgroundColor(Color.YELLOW);
        TextView label = new TextView(activity);
        label.setText("AD");
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        box.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("Close");
        box.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        box.setOnClickListener(v -> {
            callback.onAdClicked();
            callback.onAdOpened();
        });
        close.setOnClickListener(v -> {
            ((ViewGroup) box.getParent()).removeView(box);
            callback.onAdClosed();
        });
        LGMediationAdBaseConfigAdDTO.ExpectedImageSize size = dto.expectedImageSize;
        box.setX(x);
        box.setY(y);
        activity.addContentView(box, new ViewGroup.LayoutParams(size.width, size.height));
        callback.onAdShow();
    }
}
