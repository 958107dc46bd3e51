// Stand-in for banner 1.4.x (not served; the served 2.x has another API): how a page gets its picture.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows path (whatever was passed to setImages: a URL, a resource id...) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page; by default an ImageView filling the page. */
    public ImageView createImageView(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }
}
