/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (youth banner 1.4.x, which no registry
 * serves), written from the app's call sites: a tap on the image at a 0-based position.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
