// Stand-in for the Anko commons library (org.jetbrains.anko 0.10.x), written from its callers: short toasts.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

/** Shows a short toast of the string resource and returns it. */
fun Context.toast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
