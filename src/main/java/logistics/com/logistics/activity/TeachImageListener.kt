/*
 * On click, hides the iv_teach image inside the View held in viewRef. GONE also frees the space it
 * took in the layout.
 */
package logistics.com.logistics.activity

import android.view.View
import android.widget.ImageView

import kotlin.jvm.internal.Ref

import logistics.com.logistics.R

internal class TeachImageListener(private val viewRef: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(view: View) {
        (viewRef.element as View).findViewById<ImageView>(R.id.iv_teach).visibility =
            View.GONE
    }
}
