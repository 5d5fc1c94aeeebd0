package com.fenvevo.merchant.reader.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.helpers.PermissionDialogHelper;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginFeatureFlag;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.ui.interfaces.PermissionExplanationDialogListener;

import javax.inject.Inject;

/**
 * Builds a custom explanation dialog that comes before each runtime permission prompt. When the
 * system will no longer show the prompt, it opens this app's page in system settings instead.
 * Instances come from injection, so both fields are only set once injection has run.
 */
public class PermissionUtils {

    /**
     * Value for requestCodeForSettings meaning that settings is opened with startActivity, so no
     * result is delivered back.
     */
    public static final int NO_REQUEST_CODE = -1;

    @Inject public IdentityAuthLoginFeatureFlag mIdentityAuthLoginFeatureFlag;
    @Inject public PermissionDialogHelper mPermissionDialogHelper;

    @Inject
    public PermissionUtils() {
        // Empty constructor needed for injecting.
    }

    /**
     * True when the system would show a rationale for the permission. For fine location the coarse
     * permission is queried instead, which matches the coarse-then-fine order in
     * requestLocationPermissions.
     */
    private Boolean canShowExplanation(Activity activity, String permissionType) {
        // The rationale for fine location is checked against coarse location.
        String permission = permissionType;
        if (permissionType.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permission = Manifest.permission.ACCESS_COARSE_LOCATION;
        }
        return Boolean.valueOf(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission));
    }

    /**
     * Reads the flag stored by setCanAskPermission. IdentityPreferencesManager must already be
     * registered in ReaderModuleCoreState, because the lookup result is used without a null check.
     */
    private Boolean getCanAskPermission(String permissionType) {
        IdentityPreferencesManager preferencesManager = ReaderModuleCoreState.Instance().get(IdentityPreferencesManager.class);
        return Boolean.valueOf(preferencesManager.canAskPermission(permissionType));
    }

    /**
     * The explanation dialog always comes first. The system prompt or the settings page opens only
     * when the user presses continue, so nothing is requested if the dialog is dismissed.
     */
    private void requestPermission(
            final Activity activity,
            final int requestCode,
            final String permissionType,
            int drawableResId,
            int titleResId,
            int descResId,
            final int requestCodeForSettings) {
        mPermissionDialogHelper.showPermissionExplanationDialog(activity, new PermissionExplanationDialogListener() {
            @Override
            public void onPermissionContinueButtonClicked() {
                // The system prompt can still appear only if a rationale may be shown or the
                // stored flag allows asking. In every other case the code goes to settings, since
                // a request would just come back denied without any UI.
                if (canShowExplanation(activity, permissionType) || getCanAskPermission(permissionType)) {
                    String[] permissions = new String[] { permissionType };
                    // Fix for location permission:
                    // Since we request ACCESS_FINE_LOCATION, but we are checking it with ACCESS_COARSE_LOCATION, in order to
                    // show up the permission dialogue, request both permissions ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                            (permissionType.equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
                                    permissionType.equals(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                        // From API 26 on, either location type requests fine and coarse together
                        // under one request code. The result arrays follow this order: fine first,
                        // then coarse.
                        permissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
                    }
                    // Results arrive in the activity's onRequestPermissionsResult under
                    // requestCode.
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                } else {
                    // Neither a rationale can be shown nor may the permission be asked again: redirect to Settings
                    if (requestCodeForSettings != NO_REQUEST_CODE) {
                        startSettingsActivity(activity, requestCodeForSettings);
                    } else {
                        startSettingsActivity(activity);
                    }
                }
            }
        }, drawableResId, titleResId, descResId, shouldBeCancelableDialog(requestCode));
    }

    /**
     * Fragment variant: the request goes through the fragment so that the fragment receives the
     * result. The location pairing done in the activity variant is not applied here. The fragment
     * must still have its lifecycle activity when continue is pressed.
     */
    private void requestPermission(final Fragment fragment,
                                   final int requestCode,
                                   final String permissionType,
                                   int drawableResId,
                                   int titleResId,
                                   int descResId,
                                   final int requestCodeForSettings) {
        mPermissionDialogHelper.showPermissionExplanationDialog(fragment.getLifecycleActivity(), new PermissionExplanationDialogListener() {
            @Override
            public void onPermissionContinueButtonClicked() {
                if (canShowExplanation(fragment.getLifecycleActivity(), permissionType) || getCanAskPermission(permissionType)) {
                    String[] permissions = new String[]{permissionType};
                    fragment.requestPermissions(permissions, requestCode);
                } else {
                    // Neither a rationale can be shown nor may the permission be asked again: redirect to Settings
                    if (requestCodeForSettings != NO_REQUEST_CODE) {
                        startSettingsActivity(fragment.getLifecycleActivity(), requestCodeForSettings);
                    } else {
                        startSettingsActivity(fragment.getLifecycleActivity());
                    }
                }
            }
        }, drawableResId, titleResId, descResId, shouldBeCancelableDialog(requestCode));
    }

    /**
     * Returns false only when the Identity auth login flag is enabled and requestCode is 0. Every
     * other code, NO_REQUEST_CODE included, gives a dismissible dialog.
     */
    private Boolean shouldBeCancelableDialog(int requestCode) {
        // Not cancelable for request code 0 if the Identity auth login feature is enabled
        if (mIdentityAuthLoginFeatureFlag.isEnabled() && requestCode == 0) {
            return false;
        }
        return true;
    }

    /**
     * Opens the system details page for this package. For a package "com.example.app" the data is
     * "package:com.example.app".
     */
    public Intent getSettingsActivityIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

    /**
     * Returns true if the app has Camera permissions
     */
    public boolean hasCameraPermission(Context context) {
        int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasContactsPermission(Context context) {
        // Below API 23 this reports granted without checking READ_CONTACTS.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only if both the coarse and the fine location permissions have been given.
     */
    public boolean hasLocationPermissions(Context context) {
        // Coarse alone is not enough; both must be granted for true.
        int hasCoarsePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

        return hasCoarsePermission == PackageManager.PERMISSION_GRANTED &&
               ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasWriteExternalStoragePermission(Context context) {
        int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for Camera permission dialog. It shows a custom dialog explaining the permission request
     * before prompting the Camera permission dialog.
     */
    public void requestCameraPermission(Fragment fragment, int requestCode, int descResId) {
        // The settings fallback of this overload never returns a result.
        this.requestPermission(fragment,
                requestCode,
                Manifest.permission.CAMERA,
                R.drawable.vector_permission_camera_explanation,
                R.string.sumup_verification_camera_permission_request_title,
                descResId,
                NO_REQUEST_CODE);
    }

    /**
     * Asks for Camera permission dialog. It shows a custom dialog explaining the permission request
     * before prompting the Camera permission dialog.
     */
    public void requestCameraPermission(Activity activity, int requestCode) {
        this.requestPermission(activity,
                requestCode,
                Manifest.permission.CAMERA,
                R.drawable.vector_permission_camera_explanation,
                R.string.sumup_verification_camera_permission_request_title,
                R.string.sumup_camera_permission_request_text,
                NO_REQUEST_CODE);
    }

    /**
     * Asks for Camera permission dialog. It shows a custom dialog explaining the permission request
     * before prompting the Camera permission dialog.
     */
    public void requestCameraPermission(Activity activity, int requestCode, int descResId) {
        // Here requestCode also serves as the settings request code. A camera permission that can
        // no longer be asked therefore reports back through onActivityResult under the same code.
        this.requestPermission(activity,
                requestCode,
                Manifest.permission.CAMERA,
                R.drawable.vector_permission_camera_explanation,
                R.string.sumup_verification_camera_permission_request_title,
                descResId,
                requestCode);
    }

    public void requestContactsPermission(Fragment fragment, int requestCode, int descResId) {
        this.requestPermission(fragment,
                requestCode,
                Manifest.permission.READ_CONTACTS,
                R.drawable.vector_permission_contacts_explanation,
                R.string.sumup_contacts_permission_request_title,
                descResId,
                NO_REQUEST_CODE);
    }

    public void requestContactsPermission(Activity activity, int requestCode, int descResId) {
        this.requestPermission(activity,
                requestCode,
                Manifest.permission.READ_CONTACTS,
                R.drawable.vector_permission_contacts_explanation,
                R.string.sumup_contacts_permission_request_title,
                descResId,
                NO_REQUEST_CODE);
    }

    /**
     * Asks for Location permission dialog. It shows a custom dialog explaining the permission request
     * before prompting the Location permission dialog.
     */
    public void requestLocationPermissions(Activity activity, int requestCode, int requestCodeForSettings) {
        // Firstly ask for COARSE permission
        int hasCoarsePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only the coarse step forwards requestCodeForSettings, so only a coarse refusal can open
        // settings for a result.
        if (hasCoarsePermission != PackageManager.PERMISSION_GRANTED) {
            this.requestPermission(activity, requestCode, Manifest.permission.ACCESS_COARSE_LOCATION,
                    R.drawable.vector_permission_location_explanation,
                    R.string.sumup_location_permission_request_title,
                    R.string.sumup_location_permission_request_text,
                    requestCodeForSettings);

        // Else if COARSE permission is granted ask for FINE
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            // Reached only with coarse granted. The settings fallback opens without a result.
            this.requestPermission(activity, requestCode, Manifest.permission.ACCESS_FINE_LOCATION,
                    R.drawable.vector_permission_location_explanation,
                    R.string.sumup_location_permission_request_title,
                    R.string.sumup_location_permission_request_text,
                    NO_REQUEST_CODE);
        // Else if FINE is also granted something wrong happen, throw exception
        } else {
            // Callers must check hasLocationPermissions first, because calling this with both
            // permissions granted throws.
            throw new IllegalStateException("Permission already granted, should not have been requested");
        }
    }

    /**
     * Asks for External Storage permission. It shows a custom dialog explaining the permission request
     * before prompting the External Storage permission dialog.
     */
    public void requestWriteExternalStoragePermission(Activity activity, int requestCode) {
        this.requestPermission(activity,
                requestCode,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.drawable.vector_permission_storage_explanation,
                R.string.sumup_label_external_storage,
                R.string.sumup_external_storage_permission_request_text,
                NO_REQUEST_CODE);
    }

    /**
     * Use this method to cache the state of the canShowExplanation with canAskPermission.
     * Call it before requestPermission() when you need to know later on whether the permission is
     * turned to not-again state.
     */
    public void setCanAskPermission(Activity activity, String permissionType) {
        boolean canShowExplanation = canShowExplanation(activity, permissionType);
        IdentityPreferencesManager preferencesManager = ReaderModuleCoreState.Instance().get(IdentityPreferencesManager.class);
        // The value is stored per permission string. For fine location it reflects the coarse
        // rationale state.
        preferencesManager.setCanAskPermission(permissionType, canShowExplanation);
    }

    public void startSettingsActivity(Activity activity) {
        Intent intent = getSettingsActivityIntent(activity);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity handles the settings intent, the failure is only logged and the user
            // gets no further feedback.
            Log.e("Could not start Settings app.", e);
        }
    }

    /**
     * The outcome returns to the activity's onActivityResult under requestCode.
     */
    public void startSettingsActivity(Activity activity, int requestCode) {
        Intent intent = getSettingsActivityIntent(activity);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("Could not start Settings app.", e);
        }
    }
}
