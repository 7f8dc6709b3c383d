/*
 * Stand-in for com.cyf.cyfimageselector.GlideApp (the generated Glide API shipped inside the cyf
 * image selector, which no registry serves), written from the app's call sites: it hands on to the
 * real Glide 3.7.0, whose with(activity).load(path).into(imageView) chain the app uses.
 */
package com.cyf.cyfimageselector;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }
}
