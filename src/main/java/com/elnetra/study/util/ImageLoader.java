/*
 * Loads an image URL into an ImageView through Glide. The request is built on the application
 * context, so it is not tied to the calling activity.
 */
package com.elnetra.study.util;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.elnetra.study.app.BaseApplication;

/***
 * 图片加载助手
 */
public class ImageLoader {

    public static void loadImage(final ImageView imageView, String url, int placeHolderDrawable) {
        DrawableRequestBuilder<String> builder = Glide.with(BaseApplication.appContext)
                .load(url);
        // The same drawable is shown while the image loads and again if loading fails.
        builder.placeholder(placeHolderDrawable);
        builder.error(placeHolderDrawable);
        builder.crossFade();
        // ALL caches both the original download and the resized result on disk.
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        // LOOP_INTRINSIC lets an animated GIF loop as many times as the file itself asks.
        builder.into(new GlideDrawableImageViewTarget(imageView, GlideDrawable.LOOP_INTRINSIC));
    }
}
