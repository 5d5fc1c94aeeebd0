/*
 * Error screen for a failed reconnection. It gets an OS helper and the reader configuration
 * through injection when the fragment attaches. The status text includes the support phone number
 * from the configuration. The left button dials support and uses the secondary layout, while the
 * right button retries the connection. PinPlusBtSmartErrorFragment extends this class and replaces
 * parts of it.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import javax.inject.Inject;

/**
 * Fragment to handle the reconnection failed.
 */
public class PinPlusErrorFragment extends PinPlusSetupStatusFragment {

    /**
     * Null until onAttach runs the injection; used by the left button to start the dial action.
     */
    @Inject
    public ReaderOSUtils mOSUtilsReader;

    /**
     * Read in getStatusText for the phone number shown in the message, so it must be injected
     * before the text is built.
     */
    @Inject 
    public ReaderConfigurationModel mReaderConfigurationModel;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so both fields are set before the parent's attach
        // logic and every later lifecycle callback that might build text or handle clicks.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void initButtonsText() {
        // The label comes from SetupFragment.getPhoneButtonTextOrDisable, which is given the host
        // activity.
        setLeftButtonText(SetupFragment.getPhoneButtonTextOrDisable(getActivity()));
        setRightButtonText(R.string.sumup_btn_retry);
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_support);
    }

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle,
                com.fenvevo.designlib.circuitui.R.attr.sumupColorAlert);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_connection_failed,
                mReaderConfigurationModel.getUserVisibleSupportPhoneNumber());
    }

    @Override
    public void handleLeftButtonClick() {
        mOSUtilsReader.startIntentDialSupportAction(getActivity());
    }

    @Override
    public void handleRightButtonClick() {
        // The counter is reset before the new attempt starts, so the attempt begins from a cleared
        // count; the mode passed is whatever getConnectionMode returns now.
        resetFragmentCounter();

        attemptConnection(getConnectionMode());
    }

    @Override
    public int getLeftButtonLayout() {
        return R.layout.sumup_button_setup_secondary;
    }

}
