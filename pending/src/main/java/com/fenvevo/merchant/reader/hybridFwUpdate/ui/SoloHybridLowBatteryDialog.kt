/*
 * Shows a blocking low-battery alert for the Solo hybrid update, with a single OK button that runs
 * the callback given to newInstance. showOnce adds the dialog under a fixed tag only when no
 * fragment with that tag is already in the manager, so a second call while it is present does
 * nothing.
 */
package com.fenvevo.merchant.reader.hybridFwUpdate.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fenvevo.merchant.reader.R

internal class SoloHybridLowBatteryDialog : DialogFragment() {
    /**
     * Defaults to a no-op, so an instance not built through newInstance ignores the button.
     */
    private var onConfirm : () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With outside touches also disabled below, only OK closes the dialog.
        isCancelable = false

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sumup_update_solo_hybrid_low_battery_title)
            .setMessage(R.string.sumup_update_solo_hybrid_low_battery_description)
            .setPositiveButton(R.string.sumup_btn_ok) { dialog, _ ->
                onConfirm.invoke()
                dialog.dismiss()
            }.create().apply {
                setCanceledOnTouchOutside(false)
            }
    }

    companion object {
        private const val FRAGMENT_TAG = "SoloHybridLowBatteryDialog"
        fun newInstance(onConfirm: () -> Unit): SoloHybridLowBatteryDialog {
            return SoloHybridLowBatteryDialog().also {
                it.onConfirm = onConfirm
            }
        }

        fun SoloHybridLowBatteryDialog.showOnce(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
                show(fragmentManager, FRAGMENT_TAG)
            }
        }
    }
}
