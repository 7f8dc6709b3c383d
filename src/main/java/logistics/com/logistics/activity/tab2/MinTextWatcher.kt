/*
 * Applies the same limits to the edt_min field: at most two digits after the dot, and a value no
 * higher than 999.99, or 999 when there is no dot. Each call of onTextChanged finds the field in
 * the View the Ref currently holds. It then trims decimals, fixes a leading "." or a zero followed
 * by a digit, passes the text to EditTextTools.edit and applies the caps. A step that rewrites the
 * text and returns stops the rest of the checks for that call.
 */
package logistics.com.logistics.activity.tab2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import kotlin.jvm.internal.Ref

import logistics.com.logistics.R
import logistics.com.logistics.tools.EditTextTools

/**
 * 1.实时监控;
 *
 * 2.监控字数是否溢出，并且处理尾部;
 *
 */
class MinTextWatcher(private val view: Ref.ObjectRef<View>) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Empty, because the checks live in onTextChanged.
     */
    override fun afterTextChanged(s: Editable) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //小数点后面可以输入2位
        if (s.toString().contains(".")) {
            // For "0.999" the dot is at index 1 and 5 - 1 - 1 = 3 digits follow it, so the text
            // becomes "0.99" with the cursor after the last digit.
            if (s.length - 1 - s.toString().indexOf(".") > 2) {
                val substring = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                view.element.findViewById<EditText>(R.id.edt_min).setText(substring)
                view.element.findViewById<EditText>(R.id.edt_min).setSelection(substring.length)
            }
        }
        //将“.”在一开始时改为0.
        if (s.toString().trim().substring(0) == ".") {
            view.element.findViewById<EditText>(R.id.edt_min).setText("0$s")
            view.element.findViewById<EditText>(R.id.edt_min).setSelection(2)
            // Returns, as below: "." itself is no number for the checks that follow.
            return
        }
        //直接给0跟数字输入改为单数字输入
        if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
            if (s.toString().substring(1, 2) != ".") {
                view.element.findViewById<EditText>(R.id.edt_min).setText(s.subSequence(0, 1))
                view.element.findViewById<EditText>(R.id.edt_min).setSelection(1)
                return
            }
        }
        EditTextTools.edit(s, view.element.findViewById(R.id.edt_min))
        //若情况为超出的为"."，则置999.99的值
        if (s.length > 0) {
            // Dotted values over the limit, such as "1000.5", become "999.99", and the cursor is
            // placed at the end, index 6.
            if (s.toString().toFloat() > 999.99 && s.toString().contains(".")) {
                view.element.findViewById<EditText>(R.id.edt_min).setText("999.99")
                view.element.findViewById<EditText>(R.id.edt_min).setSelection(view.element.findViewById<EditText>(R.id.edt_min).text.toString().length)
                return
            }
        }
        //若情况为超出的并不为"."，则置999的值
        if (s.length > 0) {
            // The cap applies only without a dot: "2000" becomes "999", and "2000.5" was capped to
            // "999.99" above.
            if (s.toString().toFloat() > 999 && !s.toString().contains(".")) {
                view.element.findViewById<EditText>(R.id.edt_min).setText("999")
                view.element.findViewById<EditText>(R.id.edt_min).setSelection(view.element.findViewById<EditText>(R.id.edt_min).text.toString().length)
            }
        }
    }
}
