/*
 * Troubleshooting step that has the user turn the phone's Bluetooth off and on again, behaving
 * differently depending on the host activity. Inside BtTroubleshootingActivity it shows a status
 * view, and its right button toggles Bluetooth behind a modal progress dialog, then reports the
 * phone reset to the presenter. In any other host it shows a toggle button with support phone
 * text, and its right button retries the reader connection. Every override repeats the same host
 * check so that layout, buttons, close button and title stay consistent. onAttach must inject the
 * helper fields before the base class attaches.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.helpers.ProgressDialogHelper;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;

import javax.inject.Inject;

/**
 * Troubleshooting page that describes the steps to be performed
 * by the user in order to toggle Bluetooth on the phone.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class PinPlusBtToggleFragment extends BtTroubleshootingFragment {

    /**
     * Set by the reader component in onAttach and null before then; used only once the view or its
     * buttons exist.
     */
    @Inject
    public BluetoothHelper mBluetoothHelper;

    @Inject
    public BluetoothStateChangeHelper mBluetoothStateChangeHelper;

    @Inject
    public ReaderConfigurationModel mReaderConfigurationModel;

    @Override
    public View createInstructionView(ViewGroup parent) {
        Activity activity = getActivity();
        // Picks one of two layouts: a status icon with text for the troubleshooting activity, or a
        // layout with its own toggle button and support text for any other host.
        if (activity instanceof BtTroubleshootingActivity) {
            View statusView = LayoutInflater.from(getActivity()).inflate(R.layout.sumup_instruction_generic_status, parent, false);

            TextView statusText = (TextView) statusView.findViewById(R.id.tv_status);
            statusText.setText(getString(R.string.sumup_bt_reset_mobile_description));

            ImageView statusIcon = (ImageView) statusView.findViewById(R.id.iv_status);
            statusIcon.setImageResource(R.drawable.sumup_vector_bt_reset_mobile_device);

            return statusView;
        } else {
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.sumup_instruction_bt_toggle, parent, false);

            TextView optionalSupport = (TextView) layout.findViewById(R.id.tv_optional_support);
            // The user-visible support phone number from the configuration model fills the format
            // argument of this string resource.
            int phoneNumberResId = R.string.sumup_pp_setup_help_optional_support;
            optionalSupport.setText(getString(phoneNumberResId, mReaderConfigurationModel.getUserVisibleSupportPhoneNumber()));

            layout.findViewById(R.id.btn_toggle_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The tapped view is disabled before the toggle starts, so repeated taps
                    // cannot start overlapping toggles. It is not re-enabled here.
                    v.setEnabled(false);

                    final Dialog dialog = ProgressDialogHelper.getDialog(getContext(),
                            R.string.sumup_please_wait);
                    // Not cancelable, so the dialog stays up until the toggle callback's
                    // onComplete dismisses it.
                    dialog.setCancelable(false);
                    dialog.show();

                    ((CardReaderSetupActivity) getActivity()).setWasBluetoothToogled(true);
                    // The cast above requires a CardReaderSetupActivity host in this branch, and
                    // it records the toggle before the asynchronous toggle begins. The callback
                    // later dismisses the dialog and reuses the right-button logic.
                    mBluetoothStateChangeHelper.toggleBluetooth(mBluetoothHelper, new BluetoothStateChangeHelper.Callback() {
                        @Override
                        public void onComplete() {
                            dialog.dismiss();
                            // Because this branch only runs outside BtTroubleshootingActivity,
                            // handleRightButtonClick takes its else path here: reset the counter
                            // and retry the connection.
                            PinPlusBtToggleFragment.this.handleRightButtonClick();
                        }
                    });
                }
            });

            return layout;
        }
    }

    /**
     * Right-button action. In the troubleshooting activity it performs the toggle itself, and the
     * presenter's onPhoneResetCompleted is only called after the toggle completes. In other hosts,
     * where the toggle button already did the work, it only retries.
     */
    @Override
    public void handleRightButtonClick() {
        Activity activity = getActivity();
        if (activity instanceof BtTroubleshootingActivity) {
            // The right button is disabled before the dialog opens and this method does not enable
            // it again.
            setEnabledRightButton(false);
            final Dialog dialog = ProgressDialogHelper.getDialog(getContext(),
                    R.string.sumup_please_wait);
            dialog.setCancelable(false);
            dialog.show();
            mBluetoothStateChangeHelper.toggleBluetooth(mBluetoothHelper, new BluetoothStateChangeHelper.Callback() {
                @Override
                public void onComplete() {
                    dialog.dismiss();
                    mBtTroubleshootingPresenter.onPhoneResetCompleted();
                }
            });
        } else {
            // The counter is reset first, then a connection is attempted with the mode returned by
            // getConnectionMode(), both from the base class.
            resetFragmentCounter();
            attemptConnection(getConnectionMode());
        }
    }

    @Override
    public void initButtonsText() {
        Activity activity = getActivity();
        if (activity instanceof BtTroubleshootingActivity) {
            // The right button's label depends on the host: a Bluetooth toggle action in the
            // troubleshooting activity, a retry action elsewhere.
            setRightButtonText(R.string.sumup_pp_setup_help_bt_toggle_button);
        } else {
            setRightButtonText(R.string.sumup_button_retry);
        }
    }

    @Override
    public void onAttach(final Context context) {
        // Injection runs before super.onAttach, so this class's and the base class's injected
        // fields are already set when base-class attach code runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);

        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        // No close button inside the troubleshooting activity; other hosts show one.
        if (activity instanceof BtTroubleshootingActivity) {
            setShowCloseButton(false);
        } else {
            setShowCloseButton(true);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(layoutInflater, container, savedInstanceState);

        Activity activity = getActivity();
        if (activity instanceof BtTroubleshootingActivity) {
            // Title wording is chosen by the isTablet boolean resource, giving the tablet or the
            // phone version. mListener is used without a null check, so it must be set by the time
            // the view is created.
            int title = getResources().getBoolean(R.bool.isTablet) ? R.string.sumup_bt_reset_option_tablet : R.string.sumup_bt_reset_option_phone;
            mListener.setActionBarTitle(title);
        }

        return view;
    }
}
