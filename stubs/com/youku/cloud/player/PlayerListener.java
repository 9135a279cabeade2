package com.youku.cloud.player;

import com.youku.cloud.module.PlayerErrorInfo;

/**
 * Stand-in for the Youku player SDK's PlayerListener (not served): playback events, each empty
 * until overridden.
 */
public class PlayerListener {
    /**
     * @param position the playing position in milliseconds
     */
    public void OnCurrentPositionChanged(int position) {
    }

    public void onError(int code, PlayerErrorInfo info) {
    }

    public void onComplete() {
    }
}
