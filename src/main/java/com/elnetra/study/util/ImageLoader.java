package com.elnetra.study.util;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.elnetra.study.app.BaseApplication;

/***
 * 图片加载助手
 */
public class ImageLoader {

    /**
     * Loads through the application context so the request is not tied to the activity lifecycle.
     * The placeholder also serves as the error image.
     */
    public static void loadImage(final ImageView imageView, String url, int placeHolderDrawable) {
        DrawableRequestBuilder<String> builder = Glide.with(BaseApplication.appContext)
                .load(url);
        builder.placeholder(placeHolderDrawable);
        builder.error(placeHolderDrawable);
        builder.crossFade();
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Uses the target with a 0 loop count, so an animated GIF plays once.
        builder.into(new GlideDrawableImageViewTarget(imageView, 0));
    }
}
