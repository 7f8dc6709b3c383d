/*
 * Keeps the weight field's typed value in a fixed numeric format. Only onTextChanged acts: a
 * non-empty entry clears the weight presets, then the text is cut to two decimals, given a leading
 * zero, and capped at 999.99 or 999. Each correction calls setText on the same field, which runs
 * this watcher again on the new text.
 */
package logistics.com.logistics.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import logistics.com.logistics.R
import logistics.com.logistics.tools.EditTextTools

class WeightTextWatcher internal constructor(val outer: MainActivity): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val et_weight = outer.findViewById<EditText>(R.id.et_weight)
        // Emptiness is read from the field itself, not from s; an empty field leaves the preset
        // selection as it was.
        if ("" == et_weight.getText().toString()) {

        } else {
            //判断是否输入了数值，选中状态取消
            for (i in outer.list_weight.indices) {
                outer.list_weight.get(i).setSelect(false)
            }
            outer.runOnUiThread(WeightAdapterRefreshRunnable(this))
            if (s.toString().contains(".")) {

                // Counts the digits after the dot: for 12.345, 6 - 1 - 2 = 3 > 2, so the text
                // becomes 12.34 with the cursor at the end.
                if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                    val due_s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3)
                    outer.findViewById<EditText>(R.id.et_weight).setText(due_s)
                    outer.findViewById<EditText>(R.id.et_weight).setSelection(due_s.length)
                }
            }
            // A lone "." becomes "0." with the cursor after it; the setText has checked "0." already.
            if (s.toString().trim().substring(0) == ".") {
                val charSequence = "0" +
                        s
                outer.findViewById<EditText>(R.id.et_weight).setText(charSequence)
                outer.findViewById<EditText>(R.id.et_weight).setSelection(2)
                return
            }
            if (s.toString().startsWith("0")
                    && s.toString().trim().length > 1) {
                // A leading 0 followed by anything but a dot, such as 05, is cut back to 0.
                if (s.toString().substring(1, 2) != ".") {
                    outer.findViewById<EditText>(R.id.et_weight).setText(s!!.subSequence(0, 1))
                    outer.findViewById<EditText>(R.id.et_weight).setSelection(1)
                    return
                }
            }

            // EditTextTools.edit runs on every non-empty entry that got past the earlier
            // corrections.
            EditTextTools.edit(s, outer.findViewById<EditText>(R.id.et_weight))

            //数值超过999.99且含有"."时，设为999.99
            if (s!!.length > 0 && s.toString().toFloat() > 999.99) {
                if (s.toString().contains(".")) {

                    outer.findViewById<EditText>(R.id.et_weight).setText("999.99")
                    outer.findViewById<EditText>(R.id.et_weight).setSelection(outer.findViewById<EditText>(
                            R.id.et_weight).getText().toString().length)
                    return
                }
            }
            //输入超过999的整数，限制为999
            if (s.length > 0 && s.toString().toFloat() > 999 && !s.toString().contains(".")) {
                outer.findViewById<EditText>(R.id.et_weight).setText("999")
                outer.findViewById<EditText>(R.id.et_weight).setSelection(outer.findViewById<EditText>(
                        R.id.et_weight).getText().toString().length)
            }


        }

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
