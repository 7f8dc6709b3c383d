/*
 * Hides the iv_teach image under the held root view when clicked.
 */
package logistics.com.logistics.activity

import android.view.View
import android.widget.ImageView

import kotlin.jvm.internal.Ref

import logistics.com.logistics.R

internal class HideTeachImageListener(val root: Ref.ObjectRef<View>) : View.OnClickListener {
    /**
     * Wraps a plain view in a new reference holder.
     */
    constructor(view: View) : this(Ref.ObjectRef<View>().apply { element = view })

    override fun onClick(v: View?) {
        root.element!!.findViewById<ImageView>(R.id.iv_teach).visibility = View.GONE
    }
}
