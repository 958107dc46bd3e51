/*
 * Shows banner images with Glide, treating an Integer as a resource id and any other non-null
 * object as the text form of a path.
 */
package com.fentaza.dmdemo.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载：网址（String）或图片资源 id（Integer）用 Glide 显示。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // An Integer is loaded as a resource id; a null path leaves the image view unchanged.
        if (path instanceof Integer) {
            Glide.with(context).load((Integer) path).into(imageView);
        } else if (path != null) {
            Glide.with(context).load(String.valueOf(path)).into(imageView);
        }
    }
}
