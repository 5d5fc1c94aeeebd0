/*
 * Checks a runtime permission and, if it is missing, requests it at once with the given request
 * code. It returns true only when the permission is already granted; the outcome of a request
 * arrives later through the activity's permission callback. Request codes for camera, storage and
 * notification follow.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun Activity.checkPermission(perm: String, requestCode: Int) : Boolean {
    if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                perm)) {
            ActivityCompat.requestPermissions(this,
                arrayOf(perm),
                requestCode)
        } else {
            ActivityCompat.requestPermissions(this,
                arrayOf(perm),
                requestCode)
        }
        return false
    } else {
        return true
    }
}

const val REQ_PERM_CAMERA = 1337
const val REQ_PERM_STORAGE = 1338
const val REQ_PERM_NOTIFICATION = 1339
