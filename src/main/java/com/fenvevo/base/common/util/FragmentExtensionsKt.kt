/*
 * Fragment helpers that share or view PDFs through a system chooser. File sharing resolves a
 * content URI on the IO dispatcher, then builds and launches the send intent on the main thread.
 * An optional broadcast receiver is wrapped in a PendingIntent, and the chooser fires that
 * PendingIntent's IntentSender when a target is picked. Every intent goes through openAppChooser,
 * which does nothing when no app can handle it.
 */
package com.fenvevo.base.common.util

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.fenvevo.android.logging.Log
import com.fenvevo.base.common.R
import com.fenvevo.core.ui.extensions.viewScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun Fragment.openAppChooser(intent: Intent, intentSender: IntentSender? = null) {
    val activity = requireActivity()
    // resolveActivity gives null when no installed app handles the intent; starting such an intent
    // would throw ActivityNotFoundException.
    if (intent.resolveActivity(activity.packageManager) != null) {
        startActivity(Intent.createChooser(intent, null, intentSender))
    }
}

fun Fragment.sharePdfFile(file: File, notificationReceiver: BroadcastReceiver? = null) {
    viewScope.launch(Dispatchers.IO) {
        val authority = requireContext().getString(R.string.sumup_picture_provider_authority)
        val uri = FileProvider.getUriForFile(requireContext(), authority, file)

        // launch the share intent on the main thread
        withContext(Dispatchers.Main) {
            // requireContext and startActivity throw if the fragment is detached; runCatching
            // turns such failures into a log entry instead of a crash.
            runCatching {
                sharePdfFile(uri, notificationReceiver)
            }.onFailure {
                Log.e("SHARE_PDF", "Fail to share PDF file with error : ${it.message}")
            }
        }
    }
}

@JvmOverloads
fun Fragment.sharePdfFile(uri: Uri?, notificationReceiver: BroadcastReceiver? = null) {
    if (uri == null) {
        return
    }

    val intent = Intent(Intent.ACTION_SEND).apply {
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        type = "application/pdf"
        putExtra(Intent.EXTRA_STREAM, uri)
    }

    // The receiver's class becomes an explicit broadcast target under a fixed request code.
    // Without a receiver the sender is null and the chooser reports nothing.
    val receiverPendingIntentSender = notificationReceiver?.let {
        val intent = Intent(requireContext(), it::class.java)
        PendingIntent.getBroadcast(
            requireContext(),
            SHARE_PDF_FILE_REQUEST_CODE,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )
    }?.intentSender

    openAppChooser(intent, receiverPendingIntentSender)
}

fun Fragment.viewPdf(uri: Uri) {
    val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        setDataAndType(uri, "application/pdf")
        // Assigning flags replaces any earlier flags, so NEW_TASK must be added afterwards.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    openAppChooser(intent)
}

const val SHARE_PDF_FILE_REQUEST_CODE = 99
