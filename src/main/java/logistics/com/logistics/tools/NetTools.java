package logistics.com.logistics.tools;

import android.app.Activity;
import android.app.ProgressDialog;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logistics.com.logistics.bean.BaseBean;
import okhttp3.Call;

/**
 * The app's requests to its server: the params are POSTed as a form to the url with the stored
 * login token in the "token" header, and the reply's code, msg, message, data and results are put
 * into a BaseBean as text (data and results keep their raw JSON for the callers to parse).
 * A reply with code "200" goes to MyCallBack.getData on the main thread; any other reply shows the
 * server's message and a network error a short notice, and neither calls back. Replies for a
 * fragment that has lost its activity (activity null) are dropped.
 */
public class NetTools {

    public interface MyCallBack {
        void getData(BaseBean bean);
    }

    private static final String LOADING = "正在加载...";

    public static void net(String url, Activity activity, MyCallBack callBack) {
        net(new HashMap<String, String>(), url, activity, callBack);
    }

    public static void net(Map<String, String> params, String url, Activity activity, MyCallBack callBack) {
        net(params, url, activity, callBack, LOADING, true, true);
    }

    /**
     * showDialog shows a progress dialog with loadingText until the reply; cancelable lets the
     * back key close that dialog (the request still completes).
     */
    public static void net(Map<String, String> params, String url, Activity activity, MyCallBack callBack,
                           String loadingText, boolean showDialog, boolean cancelable) {
        PostFormBuilder builder = OkHttpUtils.post().url(url).addHeader("token", token(activity)).params(params);
        execute(builder, activity, callBack, showDialog ? loadingText : null, cancelable);
    }

    /**
     * Uploads the files (each a File under its part name) with the params to Urls.file_upload_url,
     * the parts in key order file0, file1, ... so that the reply's results follow the same order.
     */
    public static void netFile(Map<String, ?> files, Map<String, String> params, Activity activity, MyCallBack callBack) {
        PostFormBuilder builder = OkHttpUtils.post().url(Urls.file_upload_url).addHeader("token", token(activity))
                .params(params);
        List<String> keys = new ArrayList<>(files.keySet());
        // By length first, so that file10 comes after file9.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
            }
        });
        for (String key : keys) {
            File file = (File) files.get(key);
            builder.addFile(key, file.getName(), file);
        }
        execute(builder, activity, callBack, LOADING, true);
    }

    private static String token(Activity activity) {
        Object token = SPTools.INSTANCE.get(activity, "token", "");
        return token == null ? "" : token.toString();
    }

    private static void execute(PostFormBuilder builder, final Activity activity, final MyCallBack callBack,
                                String loadingText, boolean cancelable) {
        final ProgressDialog dialog = loadingText != null && activity != null && !activity.isFinishing()
                ? new ProgressDialog(activity) : null;
        if (dialog != null) {
            dialog.setMessage(loadingText);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                dismiss(dialog);
                BaseBean bean;
                try {
                    JSONObject json = new JSONObject(response);
                    bean = new BaseBean();
                    bean.setCode(json.optString("code"));
                    bean.setMsg(json.optString("msg"));
                    bean.setMessage(json.optString("message"));
                    bean.setData(json.optString("data"));
                    bean.setResults(json.optString("results"));
                } catch (Exception e) {
                    ToastUtil.showToast(activity, "网络请求失败");
                    return;
                }
                if (!"200".equals(bean.getCode())) {
                    String message = bean.getMessage().length() > 0 ? bean.getMessage() : bean.getMsg();
                    ToastUtil.showToast(activity, message.length() > 0 ? message : "请求失败");
                } else if (activity != null) {
                    callBack.getData(bean);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismiss(dialog);
                ToastUtil.showToast(activity, "网络请求失败");
            }
        });
    }

    private static void dismiss(ProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
