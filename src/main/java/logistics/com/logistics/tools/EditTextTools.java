package logistics.com.logistics.tools;

import android.widget.EditText;

/**
 * The number rules of the amount fields, applied to the text s into the field et: at most two
 * digits after the point, a lone "." becomes "0.", and a leading 0 followed by a digit is cut back
 * to "0". The field's text is set only when a rule changes it.
 */
public class EditTextTools {
    public static void edit(CharSequence s, EditText et) {
        if (s == null || et == null) {
            return;
        }
        String text = s.toString();
        if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
            CharSequence cut = text.subSequence(0, text.indexOf(".") + 3);
            et.setText(cut);
            et.setSelection(cut.length());
            return;
        }
        if (text.trim().equals(".")) {
            et.setText("0" + text);
            et.setSelection(2);
            return;
        }
        if (text.startsWith("0") && text.trim().length() > 1 && !text.substring(1, 2).equals(".")) {
            et.setText(text.subSequence(0, 1));
            et.setSelection(1);
        }
    }
}
