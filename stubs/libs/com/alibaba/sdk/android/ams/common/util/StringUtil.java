/*
 * Stand-in for com.alibaba.sdk.android.ams.common.util.StringUtil (part of Alibaba Cloud's push
 * SDK, which no registry serves), written from the app's call sites.
 */
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
