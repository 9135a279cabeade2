package com.youku.cloud.module;

/**
 * Stand-in for the Youku player SDK's PlayerErrorInfo (not served): what went wrong in playback.
 */
public class PlayerErrorInfo {
    private final String message;

    public PlayerErrorInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
