/*
 * Dismisses the held progress dialog and does nothing more, for whichever FragmentActivity invoke
 * receives.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity

internal class PrefActionDismissAction(private val dialog: ProgressDialog) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        dialog.dismiss()
    }
}
