/*
 * Both overloads wrap the URL with buildGlideUrl and hand it to Glide. They differ only in whether
 * the request follows a Context's lifecycle or a Fragment's.
 */
package cn.mimenix.android.lib_common.glide;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

/**
 * Loads the server's images into image views.
 */
public class GlideUtil {
    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(buildGlideUrl(url)).into(imageView);
    }

    public static void loadImageView(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(buildGlideUrl(url)).into(imageView);
    }

    /**
     * This builds the one GlideUrl form that both loaders use.
     */
    public static GlideUrl buildGlideUrl(String url) {
        return new GlideUrl(url);
    }
}
