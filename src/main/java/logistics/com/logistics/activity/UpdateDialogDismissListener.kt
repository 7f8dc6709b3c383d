/*
 * A dismiss listener singleton that does nothing when a dialog closes.
 */
package logistics.com.logistics.activity

import android.content.DialogInterface

object UpdateDialogDismissListener : DialogInterface.OnDismissListener{
    override fun onDismiss(di: DialogInterface) {
    }
}
