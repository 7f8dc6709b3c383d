/*
 * Closes the dialog held in the shared reference when the attached view is clicked.
 */
package logistics.com.logistics.activity

import android.app.Dialog
import android.view.View

import kotlin.jvm.internal.Ref

internal class DismissDialogListener(val dialog: Ref.ObjectRef<Dialog>) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.element!!.dismiss()
    }
}
