package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's LocalMedia (not served): a picked image and, once cropped, the
 * crop's file.
 */
public class LocalMedia {
    private final String cutPath;

    public LocalMedia(String cutPath) {
        this.cutPath = cutPath;
    }

    /**
     * Here isCut follows cutPath; in PictureSelector it is a separate flag.
     */
    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }
}
