/*
 * Turns ad events into JS calls. Each method formats a call on one of the two callback object
 * names fixed at construction, then queues it through evalOnGameThread and returns before the
 * script runs. Ints, floats and booleans are formatted with %s, and strings go through
 * JSONObject.quote, which wraps them in double quotes and escapes characters such as quotes and
 * backslashes.
 */
package com.cocos.game;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import org.json.JSONObject;

/**
 * Base of the video ads. Each method sends one JS call on the game thread: Load* methods to the
 * load callback object, Play* methods to the play callback object. As in SDKBannerAd, a message
 * is quoted as a JS string.
 */
public abstract class SDKVideoAbstract implements DestroyAble {
    private final String playCallback;
    private final String loadCallback;

    SDKVideoAbstract(String playCallback, String loadCallback) {
        this.playCallback = playCallback;
        this.loadCallback = loadCallback;
    }

    private void evalOnGameThread(String script) {
        // The script is evaluated later, on the game thread via CocosHelper.runOnGameThread, not
        // on the thread that called.
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString(script));
    }

    void LoadVideoOnErrorCallBack(int code, String message) {
        // Example: load callback LoadRewardVideoCallback, code 3 and message no fill give
        // LoadRewardVideoCallback.onError(3,"no fill").
        evalOnGameThread(String.format("%s.onError(%s,%s)", loadCallback, code, JSONObject.quote(message)));
    }

    void LoadVideoOnLoadCallBack() {
        evalOnGameThread(String.format("%s.onLoad()", loadCallback));
    }

    void LoadVideoOnCacheCallBack() {
        evalOnGameThread(String.format("%s.onCache()", loadCallback));
    }

    void PlayVideoOnShowCallBack() {
        evalOnGameThread(String.format("%s.onShow()", playCallback));
    }

    void PlayVideoOnShowFailCallBack(int code, String message) {
        evalOnGameThread(String.format("%s.onShowFail(%s,%s)", playCallback, code, JSONObject.quote(message)));
    }

    void PlayVideoOnRewardClickCallBack() {
        evalOnGameThread(String.format("%s.onRewardClick()", playCallback));
    }

    void PlayVideoOnClosedCallBack() {
        evalOnGameThread(String.format("%s.onClosed()", playCallback));
    }

    void PlayVideoOnErrorCallBack() {
        evalOnGameThread(String.format("%s.onError()", playCallback));
    }

    void PlayVideoOnCompleteCallBack() {
        evalOnGameThread(String.format("%s.onComplete()", playCallback));
    }

    void PlayVideoOnSkippedCallBack() {
        evalOnGameThread(String.format("%s.onSkipped()", playCallback));
    }

    void PlayVideoOnVerifyCallBack(boolean verify, float amount, String name) {
        // Example: true, 300f and a name give onVerify(true,300.0,"name") on the play callback,
        // since a float prints with its decimal point.
        evalOnGameThread(String.format("%s.onVerify(%s,%s,%s)", playCallback, verify, amount, JSONObject.quote(name)));
    }
}
