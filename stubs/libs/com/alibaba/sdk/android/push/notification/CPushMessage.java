/*
 * Stand-in for com.alibaba.sdk.android.push.notification.CPushMessage (Alibaba Cloud's push SDK,
 * which no registry serves), written from the app's call sites: a pushed message (not a
 * notification) with its title and content.
 */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
