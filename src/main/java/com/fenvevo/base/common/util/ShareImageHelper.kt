/*
 * Shares a bitmap with other apps. It writes the bitmap as a JPEG into the cache directory, looks
 * the file up again by name, turns it into a content URI through FileProvider and opens a send
 * chooser carrying the image and a text message. A failed write or a file not found ends the flow
 * silently. Before the chooser starts, read access to the URI is granted to each package that
 * resolves it.
 */
package com.fenvevo.base.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.fenvevo.base.CoroutinesDispatcherProvider
import com.fenvevo.base.common.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class ShareImageHelper @Inject constructor(
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider
) {
    /**
     * Steps run in order; the JPEG write runs on the caller's dispatcher, and only the directory
     * lookup moves to the IO dispatcher.
     */
    suspend fun shareImage(context: Context, bitmap: Bitmap, imageNameReceipt: String, message: String) {
        val hasSavedImage = savePhoto(context, imageNameReceipt, bitmap)
        if (!hasSavedImage) return
        val file = loadPhoto(context, imageNameReceipt) ?: return
        val uriFromFile = getUriFromFile(context, file)
        val intent = buildImageIntent(uriFromFile, message)
        openSharingChooser(context, intent, uriFromFile)
    }

    private fun buildImageIntent(uri: Uri, message: String): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "image/jpg"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    /**
     * The authority comes from a string resource; getUriForFile throws IllegalArgumentException
     * when no matching FileProvider path covers the file.
     */
    private fun getUriFromFile(context: Context, file: File): Uri {
        return FileProvider.getUriForFile(
            context,
            context.getString(R.string.sumup_picture_provider_authority),
            file
        )
    }

    /**
     * Only an IOException becomes false; other exceptions from writing reach shareImage's caller.
     */
    private fun savePhoto(context: Context, filename: String, bitmap: Bitmap): Boolean {
        return try {
            writeJpgFile(context, filename, bitmap)
            true
        } catch (e: IOException) {
            false
        }
    }

    @Throws(IOException::class)
    private fun writeJpgFile(context: Context, filename: String, bitmap: Bitmap) {
        // An existing file with the same name is overwritten, e.g. name "receipt" writes
        // receipt.jpg in the cache directory.
        val file = File(context.cacheDir, "$filename.jpg")
        FileOutputStream(file).use { fileOutputStream ->
            val success = bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, fileOutputStream)
            if (!success) {
                throw IOException("Couldn't save bitmap")
            }
        }
    }

    private suspend fun loadPhoto(context: Context, fileName: String): File? = withContext(coroutinesDispatcherProvider.io) {
        // Matches the exact name plus the .jpg suffix that writeJpgFile added; listFiles gives
        // null when the directory cannot be listed, which ends shareImage.
        return@withContext context.cacheDir.listFiles()?.firstOrNull { it.canRead() && it.name == "$fileName.jpg" }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun filterApps(context: Context, uri: Uri, intentChooser: Intent) {
        // Each activity that can handle the chooser intent gets read permission on the URI before
        // startActivity runs.
        val resInfoList = context.packageManager.queryIntentActivities(intentChooser, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    private fun openSharingChooser(context: Context, intent: Intent, uri: Uri) {
        val intentToShareChooser = Intent.createChooser(intent, null)
        filterApps(context, uri, intentToShareChooser)
        context.startActivity(intentToShareChooser)
    }

    companion object {
        /**
         * JPEG quality on Bitmap.compress's 0 to 100 scale.
         */
        private const val IMAGE_QUALITY = 90
    }
}
