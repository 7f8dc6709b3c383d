/*
 * Dismisses the Dialog passed in at construction whenever the view it listens to is clicked.
 */
package logistics.com.logistics.activity

import android.app.Dialog
import android.view.View

internal class CloseDialogListener(private val dialog: Dialog) : View.OnClickListener {//关闭dialog

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
