/*
 * Shows a blocking alert that offers to install the Solo hybrid update now or later, and passes
 * the choice to callbacks from the caller. Build it with newInstance, which stores both callbacks,
 * then display it with showOnce. showOnce adds the dialog under a fixed tag only when the fragment
 * manager holds no fragment with that tag.
 */
package com.fenvevo.merchant.reader.hybridFwUpdate.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fenvevo.merchant.reader.R

internal class SoloHybridFirmwareUpdateDialog : DialogFragment() {
    /**
     * Both callbacks default to no-ops, so an instance not created through newInstance does
     * nothing on either button.
     */
    private var onConfirm : () -> Unit = {}
    private var onCancel : () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This blocks dismissal by the back button; with outside touches also disabled below, only
        // a button closes the dialog.
        isCancelable = false

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sumup_update_solo_hybrid_ready_to_install_title)
            .setMessage(R.string.sumup_update_solo_hybrid_ready_to_install_description)
            .setPositiveButton(R.string.sumup_update_solo_hybrid_ready_to_install_ok_button) { dialog, _ ->
                onConfirm.invoke()
                dialog.dismiss()
            }.setNegativeButton(R.string.sumup_btn_later) { dialog, _ ->
                onCancel.invoke()
                dialog.dismiss()
            }.create().apply {
                setCanceledOnTouchOutside(false)
            }
    }

    companion object {
        private const val FRAGMENT_TAG = "SoloHybridFirmwareUpdateDialog"
        fun newInstance(onConfirm: () -> Unit, onCancel: () -> Unit): SoloHybridFirmwareUpdateDialog {
            return SoloHybridFirmwareUpdateDialog().also {
                it.onConfirm = onConfirm
                it.onCancel = onCancel
            }
        }

        fun SoloHybridFirmwareUpdateDialog.showOnce(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
                show(fragmentManager, FRAGMENT_TAG)
            }
        }
    }
}
