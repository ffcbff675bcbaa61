// Stand-in for the Cocos game engine (com.cocos.lib), which is not rebuilt here: just enough for
// the ads' JS calls to run.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {

    // the tag under which each script is logged
    public static final String TAG = "CocosJS";

    /**
     * Evaluates nothing: logs the script, so a run shows the JS that the game would have run.
     */
    public static void evalString(String script) {
        // Cocos itself runs the script in its JavaScript engine instead of logging it.
        Log.i(TAG, script);
    }
}
