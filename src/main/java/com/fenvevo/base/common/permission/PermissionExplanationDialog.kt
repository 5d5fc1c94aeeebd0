package com.fenvevo.base.common.permission

import android.app.Activity
import android.app.AlertDialog
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import javax.inject.Inject

/**
 * Told when the user chooses to continue from a permission explanation.
 */
fun interface PermissionExplanationDialogListener {
    fun onPermissionContinueButtonClicked()
}

/**
 * Explains why a permission is needed before the system prompt (or the settings screen) is shown.
 */
class PermissionDialogHelper @Inject constructor() {

    /**
     * Nothing is shown without an activity. The listener runs when the user continues.
     */
    fun showPermissionExplanationDialog(
        activity: Activity?,
        listener: PermissionExplanationDialogListener,
        @DrawableRes iconResId: Int,
        @StringRes titleResId: Int,
        @StringRes textResId: Int,
        isCancelable: Boolean,
    ) {
        if (activity == null) return
        AlertDialog.Builder(activity)
            .setIcon(iconResId)
            .setTitle(titleResId)
            .setMessage(textResId)
            .setCancelable(isCancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onPermissionContinueButtonClicked() }
            .show()
    }
}
