/*
 * Screen shown when a firmware upload is cancelled. It hides the close button, shows the cancelled
 * message on an alert-coloured circle, and uses a single next button that finishes the host
 * activity.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

public class PinPlusFirmwareUploadCancelledFragment extends PinPlusSetupStatusFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the close button hidden, the next button is the way the screen offers to leave.
        setShowCloseButton(false);
    }

    @Override
    public void initButtonsText() {
        setLeftButtonText(R.string.sumup_btn_next);
    }

    @Override
    public void handleLeftButtonClick() {
        // Ends the whole host activity rather than going to another setup step.
        getActivity().finish();
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_firmware_update_canceled);
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_setup_failed);
    }

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle,
                com.fenvevo.designlib.circuitui.R.attr.sumupColorAlert);
    }
}
