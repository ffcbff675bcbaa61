// Stand-in for the Cocos game engine (com.cocos.lib), which is not rebuilt here: just enough for
// the ads' JS calls to run.
package com.cocos.lib;

public class CocosHelper {

    /**
     * Runs the work at once: the stand-in has no separate game thread.
     */
    public static void runOnGameThread(Runnable runnable) {
        // Cocos itself queues the runnable to run later on its game thread instead of running it
        // here.
        runnable.run();
    }
}
