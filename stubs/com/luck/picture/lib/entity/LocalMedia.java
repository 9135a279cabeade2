package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's LocalMedia (not served): a picked image and, once cropped, the
 * crop's file.
 */
public class LocalMedia {
    private final String path;
    private final String cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }
}
