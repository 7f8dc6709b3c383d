/*
 * Dismisses the dialog whose button was pressed, whatever the button index.
 */
package logistics.com.logistics.activity

import android.content.DialogInterface

object UpdateDialogCancelListener : DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
