package logistics.com.logistics.tools;

import android.app.Activity;
import android.widget.EditText;

/**
 * The plate keyboard of the search and publish screens: CarKeyboardUtil under the name they use.
 */
public class SearchCarKeyboardUtil extends CarKeyboardUtil {
    public SearchCarKeyboardUtil(Activity activity, EditText editText) {
        super(activity, editText);
    }
}
