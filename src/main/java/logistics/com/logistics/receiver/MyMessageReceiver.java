/*
 * Handles push events from the Alibaba push SDK. onNotification parses the JSON in the "data"
 * extra, saves one row per sourceId in the FinalDb table of MyMsgReceiverBean, and then either
 * plays a sound or, for types 10 and 11, stores a status through SPTools and broadcasts
 * CHANGEENTER_PRISE_STATUS. onNotificationOpened parses the same payload from a tapped
 * notification, marks stored rows of types 1 and 2 as read, and starts the screen that matches the
 * type. The rows saved unread by onNotification are the ones onNotificationOpened later sets to
 * "1". The remaining callbacks only log or do nothing.
 */
package logistics.com.logistics.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import logistics.com.logistics.activity.ApplyCarrierActivity;
import logistics.com.logistics.activity.MainActivity;
import logistics.com.logistics.activity.tab2.GoodsDetailsActivity;
import logistics.com.logistics.activity.tab3.CarDetailsActivity;
import logistics.com.logistics.activity.tab4.MyCarsActivity;
import logistics.com.logistics.activity.tab4.MyGoodsActivity;
import logistics.com.logistics.bean.MyMsgReceiverBean;
import logistics.com.logistics.bean.OnNotifiOpenBean;
import logistics.com.logistics.tools.Constant;
import logistics.com.logistics.tools.SPTools;
import logistics.com.logistics.tools.SoundTools;

import net.tsz.afinal.FinalDb;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "zj Receiver";
    /**
     * The message of the latest "data" entry, which drives the sound and status branches below.
     */
    MyMsgReceiverBean bean = new MyMsgReceiverBean();
    /**
     * Called for each arriving notification; extraMap carries its custom parameters. Because bean
     * is a field, it keeps its value between calls on the same instance, so when no "data" entry
     * arrives the branches below act on the bean left by an earlier call, or on the initial one.
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        //处理推送通知
        if (extraMap != null) {
            for (Map.Entry<String, String> item : extraMap.entrySet()) {
                // Map keys are unique, so at most one entry passes this test and every other extra
                // key is ignored.
                if (item.getKey().equals("data")){
                    FinalDb finalDb= FinalDb.create(context);
                    Gson gson =new Gson();
                    MyMsgReceiverBean message = gson.fromJson(item.getValue(), MyMsgReceiverBean.class);
                    String sourceId =message.getSourceId();
                    // Single quotes in the id are doubled so the value stays one SQL string
                    // literal, for example a'b becomes 'a''b'. A null id becomes the text "null"
                    // through String.valueOf.
                    List<MyMsgReceiverBean> stored = finalDb.findAllByWhere(MyMsgReceiverBean.class, "sourceId='"+String.valueOf(sourceId).replace("'", "''")+"'");
                    // Only the first notification per sourceId is saved, unread; repeats are not
                    // stored again, but each one drives the branches below.
                    bean = new MyMsgReceiverBean();
                    // A fresh bean is saved rather than message, so only type, status, sourceId
                    // and lineCode reach the table, plus isRead for new rows.
                    bean.setType(message.getType());
                    bean.setStatus(message.getStatus());
                    bean.setSourceId(message.getSourceId());
                    bean.setLineCode(message.getLineCode());
                    // onNotificationOpened later sets isRead on this saved row to "1", but only
                    // for types 1 and 2.
                    if (stored.size()==0){
                        bean.setIsRead("0");
                        finalDb.save(bean);
                    }
                }
            }
            // getType() is called on the bean of the "data" entry; with none, this throws.
            if (bean.getType().equals("1")){
                //货源
                SoundTools.playSound(context);
            }else if (bean.getType().equals("2")){
                //车源
                SoundTools.playSound(context);
            }else if (bean.getType().equals("3")){
                // Types 3 to 7 each have their own sound, while types 1 and 2 share playSound.
                SoundTools.playSound2(context);
            }else if (bean.getType().equals("4")){
                SoundTools.playSound3(context);
            }else if (bean.getType().equals("5")){
                SoundTools.playSound4(context);
            }else if (bean.getType().equals("6")){
                SoundTools.playSound5(context);
            }else if (bean.getType().equals("7")){
                SoundTools.playSound6(context);
            }else if ("10".equals(bean.getType())){
                //接收企业认证信息
                Intent intent = new Intent("CHANGEENTER_PRISE_STATUS");
                // Status "4" sends the broadcast with LOGOUT=YES and leaves the stored status
                // unchanged. Any other status is stored first, and the broadcast then carries no
                // extra.
                if(bean.getStatus().equals("4")){
                    intent.putExtra("LOGOUT","YES");
                }else {
                    SPTools.INSTANCE.put(context,Constant.ENTER_PRISE_STATUS,bean.getStatus());
                }
                // The broadcast goes out in both cases, so listeners tell a logout from a status
                // update only by the LOGOUT extra.
                context.sendBroadcast(intent);
            }else if ("11".equals(bean.getType())){
                //审核状态变更
                Intent intent = new Intent("CHANGEENTER_PRISE_STATUS");
                // Same broadcast as type 10, but a status other than "4" is written under both
                // STATUS and ENTER_PRISE_STATUS.
                if(bean.getStatus().equals("4")){
                    intent.putExtra("LOGOUT","YES");
                }else {
                    SPTools.INSTANCE.put(context,Constant.STATUS,bean.getStatus());
                    SPTools.INSTANCE.put(context,Constant.ENTER_PRISE_STATUS,bean.getStatus());
                }
                context.sendBroadcast(intent);
            }
        } else {
            Log.i(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        // Logged for every notification after the extras are handled, including when extraMap is
        // null.
        Log.i(REC_TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /**
     * Custom messages are only logged; nothing is stored or broadcast.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * Runs when the user taps a notification. Unlike onNotification, the extras arrive here as one
     * JSON string rather than a map.
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        FinalDb finalDb = FinalDb.create(context);
        // extraMap is the extra-parameters JSON; its "data" field holds a second JSON string that
        // is parsed again below.
        OnNotifiOpenBean bean =new Gson().fromJson(extraMap, OnNotifiOpenBean.class);
        MyMsgReceiverBean message = new Gson().fromJson(bean.getData(),MyMsgReceiverBean.class);
        //把消息设置为已读
        if ("1".equals(message.getType())||"2".equals(message.getType())){
            String sourceId = message.getSourceId().toString();
            // The query already filters by sourceId, and the equals check in the loop repeats that
            // filter. Every matching row is set to read and written back.
            List<MyMsgReceiverBean> stored = finalDb.findAllByWhere(MyMsgReceiverBean.class, "sourceId='"+sourceId.replace("'", "''")+"'");
            for (int n =0;n<stored.size();n++){
                if (message.getSourceId().equals(stored.get(n).getSourceId())){
                    stored.get(n).setIsRead("1");//已读
                    finalDb.update(stored.get(n));
                }
            }
        }
        // FLAG_ACTIVITY_NEW_TASK is set on each intent because the receiver's context is not an
        // activity. Types 1 and 2 pass the id as a String through +"", types 3 and 4 pass
        // getSourceId() unchanged, and types outside 1 to 9 open nothing.
        if ("1".equals(message.getType())){
            Intent intent = new Intent(context, GoodsDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("sourceGoodsId", message.getSourceId()+"");
            context.startActivity(intent);
        }else if ("2".equals(message.getType())){
            Intent intent = new Intent(context, CarDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("sourceCarId", message.getSourceId()+"");
            context.startActivity(intent);
        }else if ("3".equals(message.getType())){
            Intent intent = new Intent(context, ApplyCarrierActivity.class);
            intent.putExtra("sourceCarId",message.getSourceId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else if ("4".equals(message.getType())){
            Intent intent = new Intent(context, ApplyCarrierActivity.class);
            intent.putExtra("sourceGoodsId",message.getSourceId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else if ("5".equals(message.getType())){
            // Types 5 and 7 both open MyCarsActivity but with different extras, IsCreatOrder and
            // IsCreatOrder2. Types 6 and 8 both open MyGoodsActivity with the same extra.
            Intent intent = new Intent(context, MyCarsActivity.class);
            intent.putExtra("IsCreatOrder", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else if ("6".equals(message.getType())){
            Intent intent = new Intent(context, MyGoodsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IsCreatOrder","1");
            context.startActivity(intent);
        }else if ("7".equals(message.getType())){
            Intent intent = new Intent(context, MyCarsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IsCreatOrder2", "1");
            context.startActivity(intent);
        }else if ("8".equals(message.getType())){
            Intent intent = new Intent(context, MyGoodsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IsCreatOrder","1");
            context.startActivity(intent);
        }else if ("9".equals(message.getType())){
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IsCreatOrder","1");
            context.startActivity(intent);
        }

    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(REC_TAG, "onNotificationRemoved ： " + messageId);
    }

    /**
     * Left empty, as is onNotificationReceivedInApp below, so clicks without an action and in-app
     * receipt have no effect here.
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

    }
}
