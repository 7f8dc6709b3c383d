/*
 * Stand-in for com.youth.banner.transformer.StackTransformer (youth banner 1.4.x, which no
 * registry serves): the next page slides in over the current one, which stays in place.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }
}
