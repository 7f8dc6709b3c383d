package logistics.com.logistics.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from any screen; a null context (a detached fragment) or an empty message shows
 * nothing.
 */
public class ToastUtil {
    public static void showToast(Context context, String msg) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
