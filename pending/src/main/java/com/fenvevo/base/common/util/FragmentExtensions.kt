/*
 * Fragment helpers that send or open a PDF URI through a system app chooser, granting the chosen
 * app read access to the URI.
 */
package com.fenvevo.base.common.util

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

fun Fragment.openAppChooser(intent: Intent) {
    val packageManager = requireActivity().packageManager
    // The chooser starts only when some activity resolves the intent; otherwise the call does
    // nothing.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(Intent.createChooser(intent, null))
    }
}

fun Fragment.sharePdfFile(pdfUri: Uri) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_STREAM, pdfUri)
        type = "application/pdf"
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    openAppChooser(sendIntent)
}

fun Fragment.viewPdf(uri: Uri) {
    val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        setDataAndType(uri, "application/pdf")
        // Assigning flags replaces any earlier ones, so NEW_TASK has to be added afterwards.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    openAppChooser(intent)
}
