/*
 * Dismisses the Dialog held in dialogRef on click. A non-Dialog element makes the cast throw.
 */
package logistics.com.logistics.activity

import android.app.Dialog
import android.view.View

import kotlin.jvm.internal.Ref

internal class TeachDismissListener(private val dialogRef:Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(view: View) {
        (dialogRef.element as Dialog).dismiss()
    }
}
