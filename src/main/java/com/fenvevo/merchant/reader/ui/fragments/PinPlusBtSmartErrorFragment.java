/*
 * Error screen for a failed Bluetooth scan or bonding. It keeps the parent error fragment's retry
 * behaviour on the right button, but the left button opens a help screen instead of dialing
 * support. It also shows a warning icon on a notify-coloured circle.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.util.DrawableUtils;

/**
 * Setup error for use when the initial Bluetooth scan or bonding, fails.
 */

public class PinPlusBtSmartErrorFragment extends PinPlusErrorFragment {

    /**
     * Casts the host activity, so this screen must be shown inside a CardReaderSetupActivity; any
     * other host throws ClassCastException.
     */
    private void showHelpScreen() {
        ((CardReaderSetupActivity) getActivity()).showBtHelpScreen();
    }

    @Override
    public void initButtonsText() {
        setLeftButtonText(R.string.sumup_help);
        // The click for this button is handled by the inherited handleRightButtonClick, which
        // resets the fragment counter and tries to connect again.
        setRightButtonText(R.string.sumup_btn_retry);
    }

    @Override
    public void handleLeftButtonClick() {
        showHelpScreen();
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_warning);
    }

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle,
                com.fenvevo.designlib.circuitui.R.attr.sumupColorNotify);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_connection_failed_no_support);
    }
}
