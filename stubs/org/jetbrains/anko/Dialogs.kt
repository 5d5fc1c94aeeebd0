// Stand-in for the Anko commons library (org.jetbrains.anko 0.10.x), written from its callers: alert, selector and progress dialogs.
package org.jetbrains.anko

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

/** Makes the AlertBuilder that alert() fills in, e.g. one for the app's dialog theme. */
typealias AlertBuilderFactory<D> = (Context) -> AlertBuilder<D>

fun <D : DialogInterface> Context.alert(
    factory: AlertBuilderFactory<D>,
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<D>.() -> Unit)? = null
): AlertBuilder<D> = factory(this).apply {
    if (title != null) this.title = title
    this.message = message
    init?.invoke(this)
}

fun <D : DialogInterface> Context.alert(
    factory: AlertBuilderFactory<D>,
    messageResource: Int,
    titleResource: Int? = null,
    init: (AlertBuilder<D>.() -> Unit)? = null
): AlertBuilder<D> = factory(this).apply {
    if (titleResource != null) this.titleResource = titleResource
    this.messageResource = messageResource
    init?.invoke(this)
}

fun Context.alert(message: CharSequence): AlertBuilder<AlertDialog> = alert(::AndroidAlertBuilder, message)

fun Context.alert(messageResource: Int): AlertBuilder<AlertDialog> = alert(::AndroidAlertBuilder, messageResource)

fun Context.alert(init: AlertBuilder<AlertDialog>.() -> Unit): AlertBuilder<AlertDialog> =
    AndroidAlertBuilder(this).apply(init)

/** Shows a list of items; onClick gets the dialog and the index of the chosen item. */
fun Context.selector(title: CharSequence?, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setItems(items.toTypedArray()) { dialog, which -> onClick(dialog, which) }
        .show()
}

/** Shows a spinning progress dialog at once and returns it, for the caller to dismiss. */
fun Context.indeterminateProgressDialog(
    message: CharSequence? = null,
    title: CharSequence? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog = ProgressDialog(this).apply {
    isIndeterminate = true
    setProgressStyle(ProgressDialog.STYLE_SPINNER)
    if (message != null) setMessage(message)
    if (title != null) setTitle(title)
    init?.invoke(this)
    show()
}

fun Context.indeterminateProgressDialog(messageResource: Int): ProgressDialog =
    indeterminateProgressDialog(getString(messageResource))
