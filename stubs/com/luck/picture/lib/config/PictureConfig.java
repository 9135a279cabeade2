package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's PictureConfig (not served).
 */
public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;
}
