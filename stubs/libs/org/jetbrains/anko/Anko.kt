// Stand-in for the parts of Anko (org.jetbrains.anko: anko-commons and anko-sdk) the app calls:
// no registry serves Anko built for these android.support screens, so it is written here from
// the app's call sites: toast, View.onClick and TextView.textColor.
package org.jetbrains.anko

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import android.widget.Toast

/** Shows a short toast; the receiver may be a Fragment's nullable activity, then nothing shows. */
fun Context?.toast(message: CharSequence?) {
    if (this != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Shows a short toast on the fragment's activity (none once it has lost its activity). */
fun Fragment.toast(message: CharSequence?) = activity.toast(message)

fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener(l)

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)
