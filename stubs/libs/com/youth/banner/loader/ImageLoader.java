/*
 * Stand-in for com.youth.banner.loader.ImageLoader (youth banner 1.4.x, which no registry
 * serves), written from the app's call sites: the app draws each banner image into the view.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
