/*
 * Wraps Android platform calls used by the app: sharing text or images to other apps, copying to
 * the clipboard, opening email and SMS choosers, checking packages and the installer, and
 * switching manifest components on or off. Every share path starts from getBaseShareIntent, and
 * getShareIntent narrows that intent to one package. shareTo and shareToWithResult first call
 * canShareTo, which requires the package to be enabled and to have an activity that can handle the
 * intent. The injected Context and ConfigProvider are the only state. The config decides whether
 * the contact picker is offered and whether a failed package lookup is rethrown.
 */
package com.fenvevo.core.system.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.android.logging.Log;
import com.fenvevo.core.system.R;
import com.fenvevo.core.system.config.ConfigProvider;

import javax.inject.Inject;

public class OSUtils {
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";

    private final Context mContext;
    private final ConfigProvider mConfigProvider;

    @Inject
    public OSUtils(Context context, ConfigProvider configProvider) {
        mContext = context;
        mConfigProvider = configProvider;
    }

    /**
     * The intent starts as a text/plain ACTION_SEND carrying the text. When an image is given, the
     * type becomes image/png, read permission is granted, and the URI is placed both in
     * EXTRA_STREAM and in the ClipData, because the grant flag covers URIs carried in the clip
     * data. FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity Context.
     */
    private Intent getBaseShareIntent(String text, @Nullable Uri imageUri) {
        final Intent intent = new Intent();
        final String plainTextMimeType = "text/plain";

        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType(plainTextMimeType);
        intent.putExtra(Intent.EXTRA_TEXT, text);

        if (imageUri != null) {
            intent.setType("image/png");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setClipData(ClipData.newRawUri("", imageUri));
        }

        return intent;
    }

    /**
     * Text-only variant, which canShareTo calls with empty text to check whether the package has a
     * matching handler.
     */
    private Intent getShareIntent(String packageName, String text) {
        final Intent intent = getBaseShareIntent(text, null);

        intent.setPackage(packageName);

        return intent;
    }

    private Intent getShareIntent(String packageName, String text, @Nullable Uri imageUri) {
        final Intent intent = getBaseShareIntent(text, imageUri);

        intent.setPackage(packageName);

        return intent;
    }

    public boolean canShareTo(String packageName) {
        // The check short-circuits, so the intent is only resolved when the package exists and is
        // enabled. A missing package logs inside isPackageEnabled and returns false without a
        // resolve.
        return isPackageEnabled(packageName) && getShareIntent(packageName, "").resolveActivity(mContext.getPackageManager()) != null;
    }

    /**
     * Any throwable from setPrimaryClip is logged and reported as false rather than thrown.
     */
    public boolean copyToClipboard(String text) {
        final ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText("", text);

        try {
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Throwable t) {
            Log.e("There was an error copying to clipboard: " + t.toString());
            return false;
        }
    }

    public Intent getActionShareIntent(String text, @Nullable Uri imageUri) {
        return getBaseShareIntent(text, imageUri);
    }

    public Intent getActionShareIntent(String text) {
        return getBaseShareIntent(text, null);
    }

    /**
     * Check if email shortcut is possible and its icon should be displayed
     *
     * @return visibility of email shortcut icon
     */
    public boolean isContactPickerAvailable() {
        if (mConfigProvider.isRegisterApp()) {
            Log.d("The Register OS does not have a contacts application.");
            return false;
        }

        // The picker counts as available only when some activity can pick an email contact and the
        // manufacturer is neither Sony nor HTC. The manufacturer test is an exact, case-sensitive
        // string match.
        Intent emailIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI);
        return (mContext.getPackageManager().resolveActivity(emailIntent, 0) != null)
                && !(Build.MANUFACTURER.equals("Sony") || Build.MANUFACTURER.equals("HTC"));
    }

    public boolean isIntentTypeSupported(final Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which are
        // the ones an implicit startActivity can reach.
        final int resolved = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size();

        return resolved > 0;
    }

    public boolean isPackageEnabled(final String packageName) {
        try {
            // Flag 0 asks for no extra metadata. An installed but disabled package returns false,
            // the same as a missing one.
            final ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(packageName, 0);

            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("package name not found: " + packageName);
            return false;
        } catch (RuntimeException e) {
            Log.e("PackageManager failed to get the package info", e);
            // Internal builds rethrow; other builds report the package as not enabled.
            if (mConfigProvider.isInternalBuild()) {
                throw e;
            }
            return false;
        }
    }

    /**
     * A null or empty installer name gives false, for example for an app installed through adb.
     * Any exception during the lookup also gives false.
     */
    public boolean isStoreVersion() {
        String installer = null;

        try {
            installer = mContext.getPackageManager().getInstallerPackageName(mContext.getPackageName());
        } catch (Throwable t) {
            Log.e("Exception getting installer package name: ", t);
            return false;
        }

        return !TextUtils.isEmpty(installer);
    }

    /**
     * SENDTO is wrapped in a chooser so the user picks the app. Any failure to start, including no
     * handler, is logged and shown as a short toast instead of being thrown.
     */
    public void openEmailClientForUri(@NonNull Activity activity, @NonNull Uri uri) {
        try {
            activity.startActivity(Intent.createChooser(
                    new Intent(Intent.ACTION_SENDTO, uri),
                    activity.getString(R.string.sumup_intent_send_email_title)));
        } catch (Exception ex) {
            Log.e("There was an error while trying to open email app for uri: " + uri + ". Details: " + ex.toString());
            Toast.makeText(activity, R.string.sumup_error_cannot_send_email, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the email variant, using the SMS title and error strings.
     */
    public void openSmsClientForUri(@NonNull Activity activity, @NonNull Uri uri) {
        try {
            activity.startActivity(Intent.createChooser(
                    new Intent(Intent.ACTION_SENDTO, uri),
                    activity.getString(R.string.sumup_intent_send_sms_title)));
        } catch (Exception ex) {
            Log.e("There was an error while trying to open SMS app for uri: " + uri + ". Details: " + ex.toString());
            Toast.makeText(activity, R.string.sumup_sms_error_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each class becomes a ComponentName in the given Context's package, and the state is applied
     * with DONT_KILL_APP so the running app is not stopped. An example state is
     * PackageManager.COMPONENT_ENABLED_STATE_DISABLED. An empty varargs array does nothing.
     */
    public void setComponentsState(Context context, int componentState, Class<?>... components) {
        final PackageManager pm = context.getPackageManager();

        for (Class<?> component : components) {
            ComponentName receiver = new ComponentName(context, component);
            pm.setComponentEnabledSetting(receiver, componentState, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * When canShareTo fails the method logs and returns, and a failure to start is logged and
     * swallowed. Callers get no signal of success or failure in either case.
     */
    public void shareTo(Activity activity, String packageName, String text, @Nullable Uri imageUri) {
        if (!canShareTo(packageName)) {
            Log.e("Cant share to package: " + packageName);
            return;
        }

        try {
            activity.startActivity(getShareIntent(packageName, text, imageUri));
        } catch (Exception ex) {
            Log.e("Failed to share to package: " + packageName);
        }
    }

    public void shareToWithResult(Activity activity, int requestCode, String packageName, String text) {
        // Text-only share that delegates with a null image URI.
        shareToWithResult(activity, requestCode, packageName, text, null);
    }

    public void shareToWithResult(Activity activity, int requestCode, String packageName, String text, @Nullable Uri imageUri) {
        if (!canShareTo(packageName)) {
            Log.e("Cant share to package: " + packageName);
            return;
        }

        try {
            final Intent intent = getShareIntent(packageName, text, imageUri);
            // Started from an activity, so the result must not be cut off by a new task.
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
            // The requestCode comes back to the calling activity's onActivityResult.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            Log.e("Failed to share to package: " + packageName);
        }
    }
}
