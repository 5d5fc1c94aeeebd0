/*
 * Reports a ZVT response error from a preference-screen action by showing its message in an alert,
 * then dismissing the progress dialog.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.ProgressDialog

import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat

import eu.dalmedex.libzvtjava.protocol.ZVTResponseError
import eu.dalmedex.pretixpos.utils.material3

import org.jetbrains.anko.alert

class PrefActionErrorAlert(private val fragment: PreferenceFragmentCompat, private val e: ZVTResponseError, private val dialog: ProgressDialog) : (FragmentActivity) -> Unit {
    override fun invoke(it: FragmentActivity) {
        // The !! throws when the error has no message, and then the progress dialog is never
        // dismissed.
        fragment.requireActivity().alert(material3, e.message!!).show()
        dialog.dismiss()
    }
}
