/*
 * Dismisses the preference-action progress dialog without any alert, and ignores the activity
 * argument.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.ProgressDialog

import androidx.fragment.app.FragmentActivity

class PrefActionDismiss(private val dialog: ProgressDialog) : (FragmentActivity) -> Unit {
    override fun invoke(it: FragmentActivity) {
        dialog.dismiss()
    }
}
