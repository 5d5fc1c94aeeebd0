/*
 * Adapts MaterialAlertDialogBuilder to the Anko alert-builder interface, so alert DSL calls build
 * a Material dialog: property setters and button methods forward at once to one builder, and
 * show() attaches any custom view before showing.
 */
package eu.dalmedex.pretixpos.utils

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AlertBuilderFactory

/** Anko alert builder that shows a Material 3 (androidx.appcompat) AlertDialog. */
class Material3AlertBuilder(ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = MaterialAlertDialogBuilder(ctx)

    /**
     * Setters store the value and forward it immediately, so whichever of title or titleResource
     * is set last wins on the builder.
     */
    override var title: CharSequence = ""
        set(value) { field = value; builder.setTitle(value) }
    override var titleResource: Int = 0
        set(value) { field = value; builder.setTitle(value) }
    override var message: CharSequence = ""
        set(value) { field = value; builder.setMessage(value) }
    override var messageResource: Int = 0
        set(value) { field = value; builder.setMessage(value) }
    override lateinit var customView: View

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        // The button index the platform passes is dropped; the callback receives only the dialog.
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun show(): AlertDialog {
        // customView is lateinit without a value, so the isInitialized check keeps show() from
        // throwing when none was set.
        if (this::customView.isInitialized) builder.setView(customView)
        return builder.show()
    }
}

/** The AlertBuilderFactory for alert(Material3, ...). */
object Material3 : (Context) -> AlertBuilder<AlertDialog> {
    override fun invoke(ctx: Context): AlertBuilder<AlertDialog> = Material3AlertBuilder(ctx)
}

/** The AlertBuilderFactory for alert(material3, ...). */
val material3: AlertBuilderFactory<AlertDialog> = Material3
