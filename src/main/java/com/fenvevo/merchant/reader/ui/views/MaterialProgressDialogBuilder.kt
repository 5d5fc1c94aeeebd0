package com.fenvevo.merchant.reader.ui.views

import android.content.Context
import android.widget.ProgressBar
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Builds a Material dialog that shows a spinning progress indicator below its message.
 */
class MaterialProgressDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {

    init {
        setView(ProgressBar(context).apply { isIndeterminate = true })
    }
}
