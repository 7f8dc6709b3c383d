/*
 * Limits the edt_max field to a number of at most 999.99 with up to two decimals, rewriting its
 * text as it is typed. onTextChanged runs its steps in a set order: it cuts decimals past the
 * second, expands a lone "." to "0.", drops a digit typed after a leading zero, passes the text to
 * EditTextTools.edit, and finally caps values above 999.99 or 999. Each step that returns skips
 * the later ones. The field is looked up through the Ref each time, so the View the Ref holds when
 * the text changes is the one searched.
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
class MaxTextWatcher(private val view: Ref.ObjectRef<View>) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Empty, since only onTextChanged acts on input.
     */
    override fun afterTextChanged(s: Editable) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //小数点后面可以输入2位
        if (s.toString().contains(".")) {
            // With "3.1415" the dot is at index 1 and 6 - 1 - 1 = 4 digits follow it, so the text
            // is cut to its first 4 chars, "3.14".
            if (s.length - 1 - s.toString().indexOf(".") > 2) {
                val substring = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                view.element.findViewById<EditText>(R.id.edt_max).setText(substring)
                view.element.findViewById<EditText>(R.id.edt_max).setSelection(substring.length)
            }
        }
        //将“.”在一开始时改为0.
        if (s.toString().trim().substring(0) == ".") {
            view.element.findViewById<EditText>(R.id.edt_max).setText("0$s")
            view.element.findViewById<EditText>(R.id.edt_max).setSelection(2)
            // Returns, as below: "." itself is no number for the checks that follow.
            return
        }
        //直接给0跟数字输入改为单数字输入
        if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
            // "07" is reduced to "0" and the method returns, while "0." passes on.
            if (s.toString().substring(1, 2) != ".") {
                view.element.findViewById<EditText>(R.id.edt_max).setText(s.subSequence(0, 1))
                view.element.findViewById<EditText>(R.id.edt_max).setSelection(1)
                return
            }
        }
        EditTextTools.edit(s, view.element.findViewById(R.id.edt_max))
        //若情况为超出的为"."，则置999.99的值
        if (s.length > 0) {
            if (s.toString().toFloat() > 999.99 && s.toString().contains(".")) {
                view.element.findViewById<EditText>(R.id.edt_max).setText("999.99")
                view.element.findViewById<EditText>(R.id.edt_max).setSelection(view.element.findViewById<EditText>(R.id.edt_max).text.toString().length)
                return
            }
        }
        //若情况为超出的并不为"."，则置999的值
        if (s.length > 0) {
            // Dot-free values only: "5000" becomes "999", while "5000.1" was capped to "999.99" by
            // the check above.
            if (s.toString().toFloat() > 999 && !s.toString().contains(".")) {
                view.element.findViewById<EditText>(R.id.edt_max).setText("999")
                view.element.findViewById<EditText>(R.id.edt_max).setSelection(view.element.findViewById<EditText>(R.id.edt_max).text.toString().length)
            }
        }
    }
}
