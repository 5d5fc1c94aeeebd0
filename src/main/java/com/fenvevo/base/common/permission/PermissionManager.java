/*
 * Checks and requests Android runtime permissions for Bluetooth, camera, contacts, location,
 * notifications and external storage, from either an Activity or a Fragment. The has* methods
 * compare each permission against ContextCompat.checkSelfPermission and apply SDK-level rules that
 * count some permissions as granted on older releases. Camera, contacts, location, notification
 * and storage requests first show an explanation dialog through the dialog helper. When the user
 * presses continue, the manager either calls the system request API or, if no rationale is
 * suggested and the stored state forbids asking, opens the app settings screen. The preference
 * storage holds per-permission "can ask" and "denied" state: the set* methods write it and the
 * request paths read it, so the settings fallback only works if callers record each system result.
 */
package com.fenvevo.base.common.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.R;
import com.fenvevo.base.common.config.ConfigProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PermissionManager implements PermissionUtils {

    /**
     * Used only to learn whether this runs as an SDK integration, which decides whether fine
     * location is still needed on Android 12 and later.
     */
    private final ConfigProvider mConfigProvider;
    /**
     * Supplies the notification permission name, or null where the platform has no runtime
     * notification permission; every notification method here treats null as nothing to check,
     * request or record.
     */
    private final NotificationPermissionCompatibility mNotificationPermissionCompatibility;
    private final PermissionDialogHelper mPermissionDialogHelper;
    /**
     * Per-permission ask/denied state that outlives a single request; getCanAskPermission and
     * canAskBluetoothPermissions read it, and the set* methods at the end of the class write it.
     */
    private final PermissionPreferenceStorage mPermissionPreferenceStorage;
    /**
     * Opens the app settings screen, with or without a result code; it is also handed out through
     * getPermissionSettings.
     */
    private final PermissionSettings mPermissionSettings;

    @Inject
    public PermissionManager(
            final PermissionDialogHelper permissionDialogHelper,
            final PermissionPreferenceStorage preferenceStorage,
            final PermissionSettings permissionSettings,
            final ConfigProvider configProvider,
            final NotificationPermissionCompatibility notificationPermissionCompatibility) {
        mPermissionDialogHelper = permissionDialogHelper;
        mPermissionPreferenceStorage = preferenceStorage;
        mPermissionSettings = permissionSettings;
        mConfigProvider = configProvider;
        mNotificationPermissionCompatibility = notificationPermissionCompatibility;
    }

    @SuppressLint("InlinedApi")
    private boolean canAskBluetoothPermissions() {
        // Asking stays allowed until the stored state reports the scan/connect pair as denied more
        // than once; after that the three-argument Bluetooth request methods show the settings
        // dialog instead of asking the system.
        return !mPermissionPreferenceStorage
                .permissionDeniedMoreThanOnce(getBluetoothPermissionsList());
    }

    /**
     * ORs the system rationale flag over all given permissions: the result is true if at least one
     * permission would get a rationale, and false for an empty argument list.
     */
    private Boolean canShowExplanation(final Activity activity, final String... permissions) {
        boolean canShowExplanation = false;
        for (String permission : permissions) {
            // Short-circuit OR: once one permission yields true, the remaining permissions are not
            // queried.
            canShowExplanation = canShowExplanation || ActivityCompat
                    .shouldShowRequestPermissionRationale(activity, permission);
        }

        return canShowExplanation;
    }

    /**
     * Returns true when Android suggests to show an explanation dialog to get certain permissions.
     */
    private Boolean canShowExplanation(final Fragment fragment, final String... permissions) {
        // Same OR over all permissions as the Activity variant, but the rationale is taken from
        // the fragment so it matches requests made through that fragment.
        boolean canShowExplanation = false;
        for (String permission : permissions) {
            canShowExplanation =
                    canShowExplanation || fragment.shouldShowRequestPermissionRationale(permission);
        }
        return canShowExplanation;
    }

    @SuppressLint("InlinedApi")
    // used only for Android 12 or later
    private String[] getBluetoothPermissionsList() {
        // Scan and connect are always requested together as one array; both constants exist only
        // from API 31, so every caller checks the SDK level first.
        return new String[]{
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
        };
    }

    /**
     * Returns true when the stored state allows asking for any of the given permissions.
     */
    private Boolean getCanAskPermission(final String... permissions) {
        // True if the stored state allows at least one of the permissions; an empty argument list
        // gives false, which sends the request path to settings.
        boolean canAskPermission = false;
        for (String permission : permissions) {
            canAskPermission = canAskPermission || mPermissionPreferenceStorage
                    .canAskPermission(permission);
        }
        return canAskPermission;
    }

    private List<String> getLocationPermissionsList(final Context context) {
        // Double-brace initialisation creates an anonymous ArrayList subclass with coarse location
        // already added; the list stays mutable so fine location can be appended below.
        final List<String> locationPermissions = new ArrayList<String>() {{
            add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }};

        // Example: on an API 30 device the list is coarse plus fine. On an API 33 device with a
        // non-SDK config it is coarse only. On an API 33 device with the SDK config and a host
        // targeting API 30 it is coarse plus fine.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || shouldRequestFineLocationForSdk(context)) {
            Log.d("Need access to fine location as well for scanning readers");
            locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        return locationPermissions;
    }

    // used only for Android 12 or later
    private void handleBtPermissionsDenial(
            @NonNull final Activity activity,
            final int settingsRequestCode
    ) {
        Log.d("Bluetooth permissions not granted, opening settings activity!");
        // The dialog is shown with cancelable false, so the user can only go on to settings; the
        // request code lets the caller get a result when settings closes.
        mPermissionDialogHelper.showPermissionExplanationDialog(
                activity,
                () -> mPermissionSettings.startSettingsActivity(activity, settingsRequestCode),
                R.drawable.vector_permission_nearby_devices_explanation,
                R.string.sumup_nearby_devices_permission_request_title,
                R.string.sumup_nearby_devices_permission_request_text,
                false
        );
    }

    // used only for Android 12 or later
    private void handleBtPermissionsDenial(
            @NonNull final Fragment fragment,
            final int settingsRequestCode
    ) {
        Log.d("Bluetooth permissions not granted, opening settings activity!");
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must run while the fragment is attached.
        mPermissionDialogHelper.showPermissionExplanationDialog(
                fragment.requireActivity(),
                () -> mPermissionSettings.startSettingsActivity(fragment, settingsRequestCode),
                R.drawable.vector_permission_nearby_devices_explanation,
                R.string.sumup_nearby_devices_permission_request_title,
                R.string.sumup_nearby_devices_permission_request_text,
                false
        );
    }

    private boolean hasPermissions(
            @NonNull final Context context,
            @NonNull final String... permissions
    ) {
        // Returns false at the first missing permission without checking the rest; an empty array
        // returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    private void requestPermission(
            final Activity activity,
            final int permissionRequestCode,
            @DrawableRes final int iconResId,
            @StringRes final int titleResId,
            @StringRes final int textResId,
            final int requestCodePermissionSettings,
            final String... permissions
    ) {
        // Defaults the explanation dialog to cancelable.
        requestPermission(
                activity,
                permissionRequestCode,
                iconResId,
                titleResId,
                textResId,
                requestCodePermissionSettings,
                true,
                permissions);
    }

    private void requestPermission(
            final Activity activity,
            final int permissionRequestCode,
            @DrawableRes final int iconResId,
            @StringRes final int titleResId,
            @StringRes final int textResId,
            final int requestCodePermissionSettings,
            final boolean isCancelable,
            final String... permissions
    ) {
        // Nothing is requested yet: the system request or the settings screen is started only from
        // the listener when the user presses continue.
        mPermissionDialogHelper.showPermissionExplanationDialog(
                activity,
                new PermissionExplanationDialogListener() {
                    @Override
                    public void onPermissionContinueButtonClicked() {
                        // Asks the system when it suggests a rationale or the stored state still
                        // allows asking. Otherwise the system would deny without showing its
                        // prompt, so the user is sent to settings instead.
                        if (canShowExplanation(activity, permissions)
                                || getCanAskPermission(permissions)) {
                            ActivityCompat
                                    .requestPermissions(activity, permissions, permissionRequestCode);
                        } else {
                            // Show App Settings screen to change permission
                            if (requestCodePermissionSettings != -1) {
                                mPermissionSettings.startSettingsActivity(
                                        activity,
                                        requestCodePermissionSettings
                                );
                            } else {
                                mPermissionSettings.startSettingsActivity(activity);
                            }
                        }
                    }
                },
                iconResId,
                titleResId,
                textResId,
                isCancelable
        );
    }

    private void requestPermission(
            @NonNull final Fragment fragment,
            final int permissionRequestCode,
            @DrawableRes final int iconResId,
            @StringRes final int titleResId,
            @StringRes final int textResId,
            final int requestCodePermissionSettings,
            final String... permissions
    ) {
        // Defaults the explanation dialog to cancelable, like the Activity overload.
        requestPermission(
                fragment,
                permissionRequestCode,
                iconResId,
                titleResId,
                textResId,
                requestCodePermissionSettings,
                true,
                permissions);
    }

    /**
     * @param isCancelable can the permission dialog be dismissed
     */
    private void requestPermission(
            @NonNull final Fragment fragment,
            final int permissionRequestCode,
            @DrawableRes final int iconResId,
            @StringRes final int titleResId,
            @StringRes final int textResId,
            final int requestCodePermissionSettings,
            final boolean isCancelable,
            final String... permissions
    ) {

        mPermissionDialogHelper.showPermissionExplanationDialog(
                fragment.getActivity(),
                () -> {
                    // Same decision as the Activity variant; requesting through the fragment
                    // delivers the result to the fragment's own permission callback.
                    if (canShowExplanation(fragment, permissions)
                            || getCanAskPermission(permissions)) {
                        fragment.requestPermissions(permissions, permissionRequestCode);
                    } else {
                        // Show App Settings screen to change permission
                        if (requestCodePermissionSettings != -1) {
                            mPermissionSettings.startSettingsActivity(
                                    fragment,
                                    requestCodePermissionSettings
                            );
                        } else {
                            mPermissionSettings.startSettingsActivity(fragment);
                        }
                    }
                },
                iconResId,
                titleResId,
                textResId,
                isCancelable
        );
    }

    private boolean shouldNotRequestBtPermissions() {
        // Below API 31 the Bluetooth scan/connect runtime permissions do not exist, so every
        // Bluetooth request method returns early.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }

    private boolean shouldRequestFineLocationForSdk(final Context context) {
        Log.d("shouldRequestFineLocationForSdk() called");

        // Stays false outside the SDK configuration, so app builds on Android 12 and later request
        // coarse location only.
        boolean requestFineLocation = false;

        // Only SDK integrations whose host app targets below Android 12 need fine location
        if (mConfigProvider.isSdk()) {
            try {
                // Looks up the running package's own ApplicationInfo to read the host app's
                // targetSdkVersion.
                final ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0);

                // Example: a host targeting API 30 gives true (fine location is added); a host
                // targeting API 31 or higher gives false.
                requestFineLocation = appInfo.targetSdkVersion < Build.VERSION_CODES.S;
            } catch (final PackageManager.NameNotFoundException e) {
                Log.e("package: %s not found. "
                        + "Still requesting \"fine location\" permission just in case", context.getPackageName());
                // If the lookup fails, fine location is requested anyway rather than risk missing
                // it.
                requestFineLocation = true;
            }
        }
        return requestFineLocation;
    }

    @NonNull
    @Override
    public PermissionSettings getPermissionSettings() {
        return mPermissionSettings;
    }

    @Override
    public boolean hasBluetoothPermissions(@NonNull final Context context) {
        Log.d("hasBluetoothPermissions() called");

        // Only API 31 and later check the scan/connect pair; hasPermissions needs both to be
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 or later
            return hasPermissions(context, getBluetoothPermissionsList());
        } else {
            // Permission is granted on installation automatically from Android 11 or lower
            return true;
        }
    }

    @Override
    public boolean hasCameraPermission(@NonNull final Context context) {
        Log.d("hasCameraPermission() called");

        // A single permission check that logs when the permission is missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("Missing Permission CAMERA");

            return false;
        } else {
            return true;
        }
    }

    /**
     * Contacts access is only checked from Android 6 on.
     */
    @Override
    public boolean hasContactsPermission(@NonNull final Context context) {
        Log.d("hasContactsPermission() called");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Treated as granted below Android 6
            return true;
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("Missing Permission READ_CONTACTS");

            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean hasLocationPermissions(Context context) {
        Log.d("hasLocationPermissions()");
        // The list is rebuilt on each call with the same SDK rules as the request path, so the
        // check and the request cover the same permissions.
        return hasPermissions(context, getLocationPermissionsList(context).toArray(new String[0]));
    }

    @Override
    public boolean hasNotificationPermissions(@NonNull final Context context) {
        Log.d("hasNotificationPermissions() called");

        final String notificationPermissionManifestTag =
                mNotificationPermissionCompatibility.notificationPermissionManifestTag();

        // A null name means the platform has no runtime notification permission, so it counts as
        // granted.
        if (notificationPermissionManifestTag != null) {
            // Android 13 or later
            return hasPermissions(context, notificationPermissionManifestTag);
        } else {
            // Permission is granted on installation automatically from Android 12 or lower
            return true;
        }
    }

    @Override
    public boolean hasWriteExternalStoragePermission(@NonNull final Context context) {
        // Plain check with no SDK gating, unlike the contacts and Bluetooth checks.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED) {
            Log.d("Missing Permission WRITE_EXTERNAL_STORAGE");

            return false;
        } else {
            return true;
        }
    }

    @SuppressLint("InlinedApi")
    // called only for Android 12 or later
    @Override
    public void requestBluetoothPermissions(
            @NonNull final Activity activity,
            final int bluetoothPermissionRequestCode
    ) {
        Log.d("requestBluetoothPermissions() called");

        // Returns without a system request, so no permission result arrives for this request code
        // on these releases.
        if (shouldNotRequestBtPermissions()) {
            return;
        }

        // Asks the system directly, with no explanation dialog and no check of stored state.
        ActivityCompat.requestPermissions(
                activity,
                getBluetoothPermissionsList(),
                bluetoothPermissionRequestCode
        );
    }

    @Override
    public void requestBluetoothPermissions(
            @NonNull final Activity activity,
            final int bluetoothPermissionRequestCode,
            final int permissionSettingsRequestCode
    ) {
        Log.d("requestBluetoothPermissions() called");

        if (shouldNotRequestBtPermissions()) {
            return;
        }

        // Chooses between asking the system and showing the non-cancelable settings dialog, based
        // on how often the pair was recorded as denied.
        if (canAskBluetoothPermissions()) {
            requestBluetoothPermissions(activity, bluetoothPermissionRequestCode);
        } else {
            handleBtPermissionsDenial(activity, permissionSettingsRequestCode);
        }
    }

    @SuppressLint("InlinedApi")
    // called only for Android 12 or later
    @Override
    public void requestBluetoothPermissions(
            @NonNull final Fragment fragment,
            final int bluetoothPermissionRequestCode
    ) {
        Log.d("requestBluetoothPermissions() called");

        if (shouldNotRequestBtPermissions()) {
            return;
        }

        // Requesting through the fragment delivers the result to the fragment's permission
        // callback instead of the activity's.
        fragment.requestPermissions(getBluetoothPermissionsList(), bluetoothPermissionRequestCode);
    }

    @Override
    public void requestBluetoothPermissions(
            @NonNull final Fragment fragment,
            final int bluetoothPermissionRequestCode,
            final int permissionSettingsRequestCode
    ) {
        Log.d("requestBluetoothPermissions() called");

        if (shouldNotRequestBtPermissions()) {
            return;
        }

        // Same choice as the Activity variant, reading the same stored Bluetooth state.
        if (canAskBluetoothPermissions()) {
            requestBluetoothPermissions(fragment, bluetoothPermissionRequestCode);
        } else {
            handleBtPermissionsDenial(fragment, permissionSettingsRequestCode);
        }
    }

    @Override
    public void requestCameraPermission(
            @NonNull final Activity activity,
            final int cameraPermissionRequestCode
    ) {
        Log.d("Requesting Permission CAMERA");
        // -1 means a permanently denied camera permission opens settings without a result code.
        requestPermission(
                activity,
                cameraPermissionRequestCode,
                R.drawable.vector_permission_camera_explanation,
                R.string.sumup_verification_camera_permission_request_title,
                R.string.sumup_camera_permission_request_text,
                -1,
                Manifest.permission.CAMERA
        );
    }

    @Override
    public void requestCameraPermission(
            @NonNull final Activity activity,
            final int cameraPermissionRequestCode,
            final int cameraPermissionSettingsRequestCode
    ) {
        Log.d("requestCameraPermission()");
        requestPermission(
                activity,
                cameraPermissionRequestCode,
                R.drawable.vector_permission_camera_explanation,
                R.string.sumup_verification_camera_permission_request_title,
                cameraPermissionSettingsRequestCode,
                cameraPermissionRequestCode,
                Manifest.permission.CAMERA
        );

    }

    @Override
    public void requestCameraPermission(
            @NonNull final Fragment fragment,
            final int cameraPermissionRequestCode,
            final int cameraPermissionSettingsRequestCode
    ) {
        Log.d("Requesting Permission CAMERA");
        requestPermission(
                fragment,
                cameraPermissionRequestCode,
                R.drawable.vector_permission_camera_explanation,
                R.string.sumup_verification_camera_permission_request_title,
                cameraPermissionSettingsRequestCode,
                -1,
                Manifest.permission.CAMERA
        );
    }

    @Override
    public void requestContactsPermission(
            @NonNull final Activity activity,
            final int contactsPermissionRequestCode,
            final int requestCodePermissionSettings
    ) {
        Log.d("Requesting Permission READ_CONTACTS");
        requestPermission(
                activity,
                contactsPermissionRequestCode,
                R.drawable.vector_permission_contacts_explanation,
                R.string.sumup_contacts_permission_request_title,
                requestCodePermissionSettings,
                -1,
                Manifest.permission.READ_CONTACTS
        );
    }

    @Override
    public void requestContactsPermission(
            @NonNull final Fragment fragment,
            final int contactsPermissionRequestCode,
            final int requestCodePermissionSettings
    ) {
        Log.d("Requesting Permission READ_CONTACTS");
        requestPermission(
                fragment,
                contactsPermissionRequestCode,
                R.drawable.vector_permission_contacts_explanation,
                R.string.sumup_contacts_permission_request_title,
                requestCodePermissionSettings,
                -1,
                Manifest.permission.READ_CONTACTS
        );
    }

    @Override
    public void requestLocationPermissions(
            final Activity activity,
            final int locationPermissionRequestCode,
            final int requestCodePermissionSettings
    ) {
        // Defaults the explanation dialog to cancelable.
        requestLocationPermissions(
                activity,
                locationPermissionRequestCode,
                requestCodePermissionSettings,
                true);
    }

    @Override
    public void requestLocationPermissions(final Activity activity,
                                           final int locationPermissionRequestCode,
                                           final int requestCodePermissionSettings,
                                           final boolean isCancelable) {
        // The list is built from the activity context, so the SDK-configuration rule for fine
        // location applies here too.
        final List<String> locationPermissions = getLocationPermissionsList(activity);

        // Settings is opened with the -1 marker, so the settings fallback returns no result code.
        requestPermission(
                activity,
                locationPermissionRequestCode,
                R.drawable.vector_permission_location_explanation,
                R.string.sumup_location_permission_request_title,
                R.string.sumup_location_permission_request_text,
                -1,
                isCancelable,
                locationPermissions.toArray(new String[0])
        );
    }

    @Override
    public void requestLocationPermissions(
            @Nullable final Fragment fragment,
            final int locationPermissionRequestCode,
            final int requestCodePermissionSettings
    ) {
        // A null fragment shows no dialog and makes no request.
        if (fragment == null) return;

        // requireContext throws if the fragment is not attached, before any dialog is shown.
        final List<String> locationPermissions = getLocationPermissionsList(
                fragment.requireContext()
        );

        // The fragment path always uses a cancelable dialog and the -1 settings marker.
        requestPermission(
                fragment,
                locationPermissionRequestCode,
                R.drawable.vector_permission_location_explanation,
                R.string.sumup_location_permission_request_title,
                R.string.sumup_location_permission_request_text,
                -1,
                true,
                locationPermissions.toArray(new String[0])
        );
    }

    @Override
    public void requestPostNotificationPermissions(
            @NonNull final Activity activity,
            final int postNotificationPermissionRequestCode,
            @StringRes final int titleResId,
            @StringRes final int textResId
    ) {
        Log.d("Requesting Permission POST_NOTIFICATIONS");

        final String notificationPermissionManifestTag =
                mNotificationPermissionCompatibility.notificationPermissionManifestTag();

        // Where the platform has no notification permission, no dialog is shown and nothing is
        // requested.
        if (notificationPermissionManifestTag != null) {
            // Title and text come from the caller; only the icon is fixed here.
            requestPermission(
                    activity,
                    postNotificationPermissionRequestCode,
                    R.drawable.vector_permission_notification_explanation,
                    titleResId,
                    textResId,
                    -1,
                    notificationPermissionManifestTag
            );
        }
    }

    @Override
    public void requestWriteExternalStoragePermission(
            @NonNull final Activity activity,
            final int externalStoragePermissionRequestCode
    ) {
        Log.d("Requesting Permission WRITE_EXTERNAL_STORAGE");
        // -1 means a permanently denied storage permission opens settings without a result code.
        requestPermission(
                activity,
                externalStoragePermissionRequestCode,
                R.drawable.vector_permission_storage_explanation,
                R.string.sumup_label_external_storage,
                R.string.sumup_external_storage_permission_request_text,
                -1,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    @Override
    public void requestWriteExternalStoragePermission(
            @NonNull final Fragment fragment,
            final int externalStoragePermissionRequestCode
    ) {
        Log.d("Requesting Permission WRITE_EXTERNAL_STORAGE");
        // Same resources and settings marker as the Activity variant, but the request goes through
        // the fragment.
        requestPermission(
                fragment,
                externalStoragePermissionRequestCode,
                R.drawable.vector_permission_storage_explanation,
                R.string.sumup_label_external_storage,
                R.string.sumup_external_storage_permission_request_text,
                -1,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    @Override
    public void setBluetoothPermissionDenied() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // access only for Android 12 or later
            return;
        }

        // Records a denial for both scan and connect; canAskBluetoothPermissions reads this state
        // back to decide between asking and showing the settings dialog.
        mPermissionPreferenceStorage.setPermissionDenied(getBluetoothPermissionsList());
    }

    @Override
    public void setCanAskPermission(Activity activity, String permission) {
        // After requestPermissions() status of shouldShowRequestPermissionRationale()
        // result will change and we can flag if we should ask for permission or not
        boolean canAsk = canShowExplanation(activity, permission);

        // Example: after a first denial the rationale flag is true, so true is stored and the next
        // request goes to the system. After the user blocks further prompts the flag is false, so
        // false is stored, and with no rationale the next request opens settings.
        mPermissionPreferenceStorage.setCanAskPermission(permission, canAsk);
    }

    @Override
    public void setNotificationPermissionDenied() {
        final String notificationPermissionManifestTag =
                mNotificationPermissionCompatibility.notificationPermissionManifestTag();

        if (notificationPermissionManifestTag == null) {
            // access only for Android 13 or later
            return;
        }

        // Stores the denial under the platform's notification permission name, the same name the
        // notification check and request use.
        mPermissionPreferenceStorage.setPermissionDenied(notificationPermissionManifestTag);
    }
}
