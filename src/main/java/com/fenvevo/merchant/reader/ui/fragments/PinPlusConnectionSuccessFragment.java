/*
 * Final setup screen reporting a successful connection. It hides the close button and offers a
 * single done button, which reports success to the host setup activity.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.util.DrawableUtils;

/**
 * This indicates to the user that the initial setup succeeded
 */
public class PinPlusConnectionSuccessFragment extends PinPlusSetupStatusFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the base fragment is set up before the close button is
        // turned off.
        setShowCloseButton(false);
    }

    @Override
    public void initButtonsText() {
        // No right button text is set, so only the left button is labelled on this screen.
        setLeftButtonText(R.string.sumup_btn_done);
    }

    /**
     * Hands completion to the host activity. The cast requires the host to be a
     * CardReaderSetupActivity.
     */
    @Override
    public void handleLeftButtonClick() {
        ((CardReaderSetupActivity) getActivity()).onSetupSuccessful();
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_connected);
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_connected);
    }

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle,
                com.fenvevo.designlib.circuitui.R.attr.sumupColorConfirm);
    }
}
