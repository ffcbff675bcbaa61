/*
 * Declares one teardown hook that ad wrappers implement to drop held resources.
 */
package com.cocos.game;

public interface DestroyAble {
    public void destroy();
}
