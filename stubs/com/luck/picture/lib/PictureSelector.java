package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector (not served): hands the picking to the system's picker (ACTION_PICK
 * for the gallery, ACTION_IMAGE_CAPTURE for the camera) and, when enableCrop asks, crops the image
 * it returns to a centred square in the cache folder, reported as the cut path.
 */
public class PictureSelector {
    private static Context lastContext;
    private static boolean lastCrop;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored and the system picker opens in this stub, unlike the library, which
     * shows its own gallery screen.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public static File cropFolder(Context context) {
        File folder = new File(context.getCacheDir(), "picture_crop");
        folder.mkdirs();
        return folder;
    }

    /**
     * @return the picked image of the picker's result, cropped when that was asked; empty when the
     * result holds no image
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || lastContext == null) {
            return result;
        }
        Uri uri = data.getData();
        try {
            Bitmap bitmap;
            if (uri != null) {
                try (InputStream in = lastContext.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            }
            if (bitmap == null) {
                return result;
            }
            String cutPath = null;
            if (lastCrop) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // No crop screen appears here, unlike the library's interactive cropper: the
                // largest centred square is cut, so a 400x300 image keeps columns 50 to 350 and
                // all 300 rows.
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                File crop = new File(cropFolder(lastContext), "crop_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(crop)) {
                    square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                cutPath = crop.getAbsolutePath();
            }
            // Without crop the item holds no path at all in this stub, unlike the library's
            // LocalMedia, which also gives the picked file's path.
            result.add(new LocalMedia(cutPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The chained options of one pick.
     */
    public class PictureSelectionModel {
        private final Intent intent;
        private boolean crop;

        PictureSelectionModel(Intent intent) {
            this.intent = intent;
        }

        public PictureSelectionModel theme(int themeStyleId) {
            return this;
        }

        public PictureSelectionModel imageSpanCount(int count) {
            return this;
        }

        public PictureSelectionModel isCamera(boolean isCamera) {
            return this;
        }

        public PictureSelectionModel enableCrop(boolean enableCrop) {
            crop = enableCrop;
            return this;
        }

        public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
            return this;
        }

        public PictureSelectionModel circleDimmedLayer(boolean circle) {
            return this;
        }

        public PictureSelectionModel rotateEnabled(boolean enabled) {
            return this;
        }

        public PictureSelectionModel showCropFrame(boolean show) {
            return this;
        }

        public PictureSelectionModel showCropGrid(boolean show) {
            return this;
        }

        public PictureSelectionModel selectionMode(int mode) {
            return this;
        }

        public void forResult(int requestCode) {
            lastContext = activity.getApplicationContext();
            lastCrop = crop;
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
