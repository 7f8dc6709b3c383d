/*
 * Stand-in for com.youth.banner.Transformer (youth banner 1.4.x, which no registry serves),
 * written from the app's call sites: the page animations it names.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager.PageTransformer;

import com.youth.banner.transformer.StackTransformer;

public class Transformer {
    public static Class<? extends PageTransformer> Stack = StackTransformer.class;
}
