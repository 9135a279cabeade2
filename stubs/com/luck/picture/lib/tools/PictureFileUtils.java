package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

import com.luck.picture.lib.PictureSelector;

/**
 * Stand-in for PictureSelector's PictureFileUtils (not served).
 */
public class PictureFileUtils {
    /**
     * Deletes the crops made in the cache folder.
     */
    public static void deleteCacheDirFile(Context context) {
        File[] crops = PictureSelector.cropFolder(context).listFiles();
        if (crops != null) {
            for (File crop : crops) {
                crop.delete();
            }
        }
    }
}
