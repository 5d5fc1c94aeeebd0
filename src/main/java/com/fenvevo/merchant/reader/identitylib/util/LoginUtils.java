/*
 * Holds static helpers for the login screens: checks on stored credentials that decide whether a
 * login can start without user input, and ways to report login, token-refresh, permission and
 * server errors. Most of the dialog helpers post their work with runOnUiThread so they can be
 * called from background threads, and every AlertDialog built here is non-cancelable, so the user
 * must press one of its buttons.
 */
package com.fenvevo.merchant.reader.identitylib.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenvevo.base.common.util.ViewUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.util.Utils;

public class LoginUtils {

    public final static String EXTRA_SSO_SIGNUP = "ssoSignUp";
    public final static String EXTRA_AFFILIATE = "isAffiliate";
    public final static String EXTRA_INTERACTION_ID = "interactionId";

    /**
     * Only null counts as missing, so an empty stored address still returns true.
     */
    public static boolean isEmailAddressStored (IdentityPreferencesManager identityPreferencesManager) {
        return identityPreferencesManager.getEmailAddress() != null;
    }

    /**
     * The second alternative applies only in SDK mode: there a stored access token is enough
     * without credentials, and affiliateModel is dereferenced only after the credential check
     * fails and isSDK() returns true, so it may be null outside SDK mode.
     */
    public static boolean canLogInImmediately (IdentityPreferencesManager identityPreferencesManager, AffiliateModel affiliateModel) {
        // If email and password are stored, then immediate login
        return identityPreferencesManager.getEmailAddress() != null && identityPreferencesManager .getHashedPassword() != null || (ReaderModuleCoreState.Instance().isSDK() && affiliateModel.APIInformation().getAccessToken() != null);
    }

    public static void showErrorMessage (Activity activity, rpcEvent event) {
        showErrorMessage(activity, event.getErrorCode(), event.getPrintableErrorMessage());
    }

    /**
     * Shows the server maintenance dialog for error code 515, otherwise the given message.
     */
    public static void showErrorMessage(Activity context, int httpErrorCode, String message) {
        if (httpErrorCode == 515) {
            showServerMaintenanceDialog(context);
        } else {
            // Any other code, including zero, shows the message through the progress helper, which
            // does not receive the passed activity.
            RpcEventProgressHelper.displayErrorMessage(message);
        }
    }
    
    private static void showServerMaintenanceDialog(Activity activity) {
        ViewUtils.showMessage(activity,
                Utils.getString(R.string.sumup_service_unavailable_message),
                Utils.getString(R.string.sumup_service_unavailable_title));
    }

    /**
     * Unlike the helpers below, this builds and shows the dialog directly, so it must be called on
     * the UI thread with a live activity.
     */
    public static void showLoginFailedDialog (Activity activity, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(activity)
                .setTitle(Utils.getString(R.string.sumup_login_failed_title))
                .setMessage(Utils.getString(R.string.sumup_login_failed_message))
                .setPositiveButton(R.string.sumup_btn_ok, onClickListener)
                .setCancelable(false).create().show();
    }

    public static void showNewAuthLoginFailedDialog (final Activity activity, final DialogInterface.OnClickListener onClickListener, final int errorMessage) {
        // A missing, destroyed or finishing activity skips the dialog silently, and the listener
        // is then never called.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // The check runs on the calling thread, but the dialog is built later on the UI thread,
        // where errorMessage, a string resource id, is resolved.
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(Utils.getString(R.string.sumup_error))
                        .setMessage(Utils.getString(errorMessage))
                        .setPositiveButton(R.string.sumup_btn_ok, onClickListener)
                        .setCancelable(false).create().show();
            }
        });
    }

    public static void showNewAuthRefreshTokenFailedDialog (final Activity activity, final DialogInterface.OnClickListener onRetryClickListener, final DialogInterface.OnClickListener onCancelClickListener, final int errorMessage) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                // Retry and cancel give the caller two separate paths, and since a back press
                // cannot dismiss the dialog, these two buttons are the only way out of it.
                new AlertDialog.Builder(activity)
                        .setTitle(Utils.getString(R.string.sumup_error))
                        .setMessage(Utils.getString(errorMessage))
                        .setPositiveButton(R.string.sumup_btn_retry, onRetryClickListener)
                        .setNegativeButton(R.string.sumup_btn_cancel, onCancelClickListener)
                        .setCancelable(false).create().show();
            }
        });
    }

    public static void showLocationPermissionDeniedDialog(final Activity activity, final DialogInterface.OnClickListener onCancelClickListener) {
        // There is no activity check here, so the caller must pass a non-null activity; the
        // message is given as a resource id directly instead of through Utils.getString.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                    .setTitle(Utils.getString(R.string.sumup_login_failed_title))
                    .setMessage(R.string.sumup_identity_login_location_permission_denied_message)
                    .setPositiveButton(R.string.sumup_btn_ok, onCancelClickListener)
                    .setCancelable(false).create().show();
            }
        });
    }
}
