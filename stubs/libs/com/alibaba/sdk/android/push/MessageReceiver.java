/*
 * Stand-in for com.alibaba.sdk.android.push.MessageReceiver (Alibaba Cloud's push SDK): no
 * registry serves the SDK, and its push service is a remote server that is not rebuilt here, so
 * only the receiver base the app extends is written, from the app's call sites. onReceive reads
 * the broadcast intent and calls the callback the app overrides.
 *
 * The intent (declare the receiver with these actions, as the SDK's own setup does):
 *   actions  "com.alibaba.sdk.android.push.RECEIVE" (notifications and messages),
 *            "com.alibaba.push2.action.NOTIFICATION_OPENED" (taps),
 *            "com.alibaba.push2.action.NOTIFICATION_REMOVED" (dismissals);
 *   extra "type" (String) chooses the callback, whatever the action:
 *     "notification"        onNotification(title, summary, extraMap)
 *     "message"             onMessage(CPushMessage of title, content)
 *     "opened"              onNotificationOpened(title, summary, extraMap JSON text)
 *     "clickedWithNoAction" onNotificationClickedWithNoAction(title, summary, extraMap JSON text)
 *     "removed"             onNotificationRemoved(messageId)
 *     "receivedInApp"       onNotificationReceivedInApp(title, summary, extraMap, openType,
 *                                                       openActivity, openUrl)
 *     Without "type": the action decides (RECEIVE: notification, NOTIFICATION_OPENED: opened,
 *     NOTIFICATION_REMOVED: removed).
 *   other extras (String unless said): "title", "summary", "content", "messageId",
 *     "extraMap" (a JSON object; for the Map callbacks each member becomes an entry, a non-string
 *     member as its JSON text; a missing or unreadable extraMap gives a null map),
 *     "openType" (int), "openActivity", "openUrl".
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        if (type == null) {
            if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                type = "opened";
            } else if (ACTION_NOTIFICATION_REMOVED.equals(intent.getAction())) {
                type = "removed";
            } else {
                type = "notification";
            }
        }
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        switch (type) {
            case "notification":
                onNotification(context, title, summary, toMap(extraMap));
                break;
            case "message":
                CPushMessage message = new CPushMessage();
                message.setTitle(title);
                message.setContent(intent.getStringExtra("content"));
                onMessage(context, message);
                break;
            case "opened":
                onNotificationOpened(context, title, summary, extraMap);
                break;
            case "clickedWithNoAction":
                onNotificationClickedWithNoAction(context, title, summary, extraMap);
                break;
            case "removed":
                onNotificationRemoved(context, intent.getStringExtra("messageId"));
                break;
            case "receivedInApp":
                onNotificationReceivedInApp(context, title, summary, toMap(extraMap),
                        intent.getIntExtra("openType", 0), intent.getStringExtra("openActivity"),
                        intent.getStringExtra("openUrl"));
                break;
            default:
                break;
        }
    }

    private static Map<String, String> toMap(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }
}
