package logistics.com.logistics.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import logistics.com.logistics.R;
import logistics.com.logistics.activity.LoginActivity;
import logistics.com.logistics.tools.CustomDialog;
import logistics.com.logistics.tools.SPTools;

/**
 * Base of the tab and list fragments: the login and review checks, the bottom and centred dialogs
 * and the keyboard helper of BaseActivity, built on the host activity, plus the draggable floating
 * button of BaseActivity4.
 */
public class Base2Fragment extends Fragment {

    /**
     * Height the dragged button is kept within; setDragButton keeps it at the parent's height.
     */
    protected int screenHeight;

    protected View.OnTouchListener onTouchListener = new BaseActivity4.DragTouchListener() {
        @Override
        int bottom() {
            return screenHeight;
        }
    };

    public void setDragButton(View button, final View parent) {
        button.setOnTouchListener(onTouchListener);
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                screenHeight = parent.getHeight();
            }
        });
    }

    /**
     * Same order as BaseActivity.checkStatus: not logged in, then enterprise status "1"/"3", then
     * account status "1"/"3"; the first match shows its dialog and gives false.
     */
    public boolean checkStatus() {
        Context context = getActivity();
        if (Boolean.FALSE.equals(SPTools.INSTANCE.get(context, "isLogin", false))) {
            noLoginDialog();
            return false;
        }
        String message = statusMessage(context);
        if (message != null) {
            checkStatusDialog(message);
            return false;
        }
        return true;
    }

    /**
     * The decision of checkStatus without any dialog.
     */
    public boolean checkStatusNodialog() {
        Context context = getActivity();
        return !Boolean.FALSE.equals(SPTools.INSTANCE.get(context, "isLogin", false)) && statusMessage(context) == null;
    }

    private String statusMessage(Context context) {
        Object enterpriseStatus = SPTools.INSTANCE.get(context, "enterpriseStatus", "");
        Object status = SPTools.INSTANCE.get(context, "status", "");
        if ("1".equals(enterpriseStatus)) {
            return "\u4f01\u4e1a\u5ba1\u6838\u4e2d,\u5ba1\u6838\u901a\u8fc7\u540e\u5373\u53ef\u4f7f\u7528\u5168\u90e8\u529f\u80fd";
        } else if ("3".equals(enterpriseStatus)) {
            return "\u4f01\u4e1a\u5ba1\u6838\u672a\u901a\u8fc7,\u8bf7\u91cd\u65b0\u586b\u5199\u4f01\u4e1a\u4fe1\u606f\u6216\u8054\u7cfb\u5ba2\u670d";
        } else if ("1".equals(status)) {
            return "\u8d26\u53f7\u5ba1\u6838\u4e2d,\u8d26\u53f7\u5ba1\u6838\u901a\u8fc7\u540e\u5373\u53ef\u4f7f\u7528\u5168\u90e8\u529f\u80fd";
        } else if ("3".equals(status)) {
            return "\u8d26\u53f7\u5ba1\u6838\u672a\u901a\u8fc7,\u8bf7\u91cd\u65b0\u586b\u5199\u4e2a\u4eba\u4fe1\u606f\u6216\u8054\u7cfb\u5165\u9a7b\u4f01\u4e1a";
        }
        return null;
    }

    /**
     * The not-logged-in prompt of BaseActivity.noLoginDialog: one button dismisses, the other
     * opens LoginActivity.
     */
    public void noLoginDialog() {
        final Context context = getActivity();
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setCancel(false);
        builder.setBtnShow(true);
        builder.setIsCenterGone("gone");
        builder.setMessage("\u672a\u767b\u5f55");
        builder.setImageResource(R.mipmap.ic_nodata);
        builder.setPositiveButton("\u5148\u770b\u770b", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, R.drawable.background_btn2);
        builder.setNegativeButton("\u767b\u5f55", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }, R.drawable.shape_btn_blue_gradient2);
        builder.create().show();
    }

    private void checkStatusDialog(String content) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setCancel(false);
        builder.setBtnShow(true);
        builder.setIsLeftGone("gone");
        builder.setIsCenterGone("gone");
        builder.setMessage(content);
        builder.setImageResource(R.mipmap.ic_nodata);
        builder.setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, R.drawable.shape_btn_blue_gradient3);
        builder.create().show();
    }

    /**
     * Built, not shown: the view at the bottom edge, full display width.
     */
    public Dialog showDialog(View view) {
        return buildDialog(view, Gravity.BOTTOM);
    }

    /**
     * Built, not shown: the view centred, full display width.
     */
    public Dialog showCenterDialog(View view) {
        return buildDialog(view, Gravity.CENTER);
    }

    private Dialog buildDialog(View view, int gravity) {
        Activity activity = getActivity();
        Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        dialog.addContentView(view, new RelativeLayout.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The fragment's view, for code written against the later Fragment API that has this method;
     * throws IllegalStateException while there is no view.
     */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    public void hideSoftInput(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * The app's versionName, "" when it can't be read.
     */
    public String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
