package com.fenvevo.base.common.permission

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

interface PermissionUtils {
    /**
     * Opens the app's system settings page.
     */
    val permissionSettings: PermissionSettings

    /**
     * Determine whether or not the Context has bluetooth permissions.
     */
    fun hasBluetoothPermissions(context: Context): Boolean

    /**
     * Determine whether or not the Context has camera permission.
     */
    fun hasCameraPermission(context: Context): Boolean

    fun hasContactsPermission(context: Context): Boolean

    fun hasLocationPermissions(context: Context?): Boolean

    /**
     * Determine whether or not the Context has notifications permission.
     */
    fun hasNotificationPermissions(context: Context): Boolean

    fun hasWriteExternalStoragePermission(context: Context): Boolean

    fun requestBluetoothPermissions(activity: Activity, requestCode: Int)
    /**
     * By default requestCodeForSettings is ignored and the call falls back to the two-argument
     * overload. An implementation must override this to make use of the settings code.
     */
    fun requestBluetoothPermissions(activity: Activity, requestCode: Int, requestCodeForSettings: Int) {
        requestBluetoothPermissions(activity, requestCode)
    }

    /**
     * Request bluetooth permissions.
     *
     * @param fragment Fragment to request permissions from
     * @param requestCode The request code passed to [.onRequestPermissionsResult]
     */
    fun requestBluetoothPermissions(fragment: Fragment, requestCode: Int)
    /**
     * Same fallback as the activity variant: requestCodeForSettings is dropped unless this method
     * is overridden.
     */
    fun requestBluetoothPermissions(fragment: Fragment, requestCode: Int, requestCodeForSettings: Int) {
        requestBluetoothPermissions(fragment, requestCode)
    }

    /**
     * Request the camera permission.
     *
     * @param activity Activity to request permissions from
     * @param requestCode The request code passed to [.onRequestPermissionsResult]
     */
    fun requestCameraPermission(activity: Activity, requestCode: Int)

    /**
     * Request the camera permission.
     *
     * @param activity Activity to request permissions from
     * @param requestCode The request code passed to [.onRequestPermissionsResult]
     * @param textId Text resource id
     */
    fun requestCameraPermission(activity: Activity, requestCode: Int, textId: Int)
    fun requestCameraPermission(fragment: Fragment, requestCode: Int, textId: Int)

    /**
     * Request contacts permission.
     *
     * @param activity The activity used to request or review permissions
     * @param requestCode The request code passed to
     * {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     * @param textId Rationale text resource id for permission
     */
    fun requestContactsPermission(activity: Activity, requestCode: Int, textId: Int)
    fun requestContactsPermission(fragment: Fragment, requestCode: Int, textId: Int)

    /**
     * Request the location permissions.
     *
     * @param activity Activity to request permissions from
     * @param requestCode The request code passed to [.onRequestPermissionsResult]
     */
    fun requestLocationPermissions(
        activity: Activity?,
        requestCode: Int,
        requestCodeForSettings: Int,
    )

    /**
     * Request the location permissions.
     *
     * @param activity Activity to request permissions from
     * @param requestCode The request code passed to [.onRequestPermissionsResult]
     * @param shouldBeCancelableDialog True if the dialog should be closable upon external click
     */
    fun requestLocationPermissions(
        activity: Activity?,
        requestCode: Int,
        requestCodeForSettings: Int,
        shouldBeCancelableDialog: Boolean,
    )

    /**
     * Requests the location permission from the provided Fragment.
     */
    fun requestLocationPermissions(fragment: Fragment?, requestCode: Int, requestCodeForSettings: Int)

    fun requestPostNotificationPermissions(activity: Activity, requestCode: Int, textTitle: Int, textDescription: Int)

    /**
     * Request permissions for writing external storage
     *
     * @param activity Activity to request permissions from
     * @param requestCode The request code passed to `onRequestPermissionsResult[requestCode, PermissionResult]`
     */
    fun requestWriteExternalStoragePermission(activity: Activity, requestCode: Int)
    fun requestWriteExternalStoragePermission(fragment: Fragment, requestCode: Int)

    /**
     * A default no-op, so implementations that do not track Bluetooth denials need not override
     * it.
     */
    fun setBluetoothPermissionDenied() { }

    fun setCanAskPermission(activity: Activity?, permissionType: String?)

    /**
     * A default no-op, like setBluetoothPermissionDenied.
     */
    fun setNotificationPermissionDenied() { }

    companion object {
        /**
         * Android treats a negative request code passed to startActivityForResult as a plain start
         * with no result delivered.
         */
        const val NO_REQUEST_CODE = -1
        /**
         * Must differ from every other request code handled by the same activity or fragment, or
         * results get mixed up.
         */
        const val REQUEST_CODE_PUSH_NOTIFICATION_PERMISSION = 22
    }
}
