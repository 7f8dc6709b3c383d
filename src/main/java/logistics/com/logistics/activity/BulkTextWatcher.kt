/*
 * Cleans up what the user types into the volume field et_bulk. Any non-empty input clears every
 * volume-unit selection in list_tiji and refreshes its adapter. The text is then trimmed to two
 * decimals, a lone "." becomes "0.", a leading zero followed by a digit is cut back to "0", and
 * values are capped at 999.99 or 999. Each rewrite calls setText on the same EditText, which runs
 * onTextChanged again, so the later checks see the rewritten text.
 */
package logistics.com.logistics.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import logistics.com.logistics.R
import logistics.com.logistics.tools.EditTextTools

// 体积输入回调
class BulkTextWatcher internal constructor(private val activity: MainActivity) : TextWatcher {
    /**
     * All the work is done here and not in afterTextChanged. Several branches return right after
     * their own setText, because that call has already run this method on the new text.
     */
    @SuppressLint("SetTextI18n", "DefaultLocale")
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 如果输入了体积，则重置体积单位
        val editText = activity.findViewById<EditText>(R.id.et_bulk)
        // The check reads the field itself, so clearing the field leaves the list_tiji selections
        // as they are.
        if ("" != editText.text.toString()) {
            for (i in activity.list_tiji.indices) {
                activity.list_tiji[i].select = false
            }
            activity.runOnUiThread {
                run {
                    activity.adapter_tiji!!.notifyDataSetChanged()
                }
            }
        }



        if (s.toString().contains(".")) {
            // This counts the digits after the dot. For "12.345": 6 - 1 - 2 = 3, which is more
            // than 2, so the text is cut to "12.34" and the cursor goes to the end.
            if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                val charSequence = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                activity.findViewById<EditText>(R.id.et_bulk).setText(charSequence)
                activity.findViewById<EditText>(R.id.et_bulk).setSelection(charSequence.length)
            }
        }
        // substring(0) is the whole trimmed text, so this matches only input that is exactly ".".
        // It is rewritten as "0." with the cursor after it; the setText has checked "0." already.
        if (s.toString().trim().substring(0) == ".") {
            val text = "0$s"
            activity.findViewById<EditText>(R.id.et_bulk).setText(text)
            activity.findViewById<EditText>(R.id.et_bulk).setSelection(2)
            return
        }

        if (s.toString().startsWith("0")
            && s.toString().trim().length > 1
        ) {
            // "05" has "5" at index 1, so it becomes "0" with the cursor after it. "0.5" keeps its
            // dot and passes.
            if (s.toString().substring(1, 2) != ".") {
                activity.findViewById<EditText>(R.id.et_bulk).setText(s!!.subSequence(0, 1))
                activity.findViewById<EditText>(R.id.et_bulk).setSelection(1)
                return
            }
        }

        EditTextTools.edit(s, activity.findViewById(R.id.et_bulk))

        // A decimal such as "1000.5" is capped to "999.99".
        if (s!!.isNotEmpty() && s.toString().toFloat() > 999.99 && s.toString().contains(".")) {
            val text = "999.99"
            activity.findViewById<EditText>(R.id.et_bulk).setText(text)
            activity.findViewById<EditText>(R.id.et_bulk).setSelection(activity.findViewById<EditText>(R.id.et_bulk).text.toString().length)
            return
        }

        // A whole number such as "1500" becomes "999". The setText runs the watcher again, and 999
        // then passes this check.
        if (s.isNotEmpty() && s.toString().toFloat() > 999 && !s.toString().contains(".")) {
            activity.findViewById<EditText>(R.id.et_bulk).setText("999")
            activity.findViewById<EditText>(R.id.et_bulk).setSelection(activity.findViewById<EditText>(R.id.et_bulk).text.toString().length)
        }
    }

    /**
     * This is a no-op, and so is beforeTextChanged below.
     */
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
