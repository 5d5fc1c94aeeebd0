/*
 * Screen shown after a firmware update fails. It gets the preferences manager through injection on
 * attach and hides the close button. It offers a retry button and, unless the saved reader type is
 * PIN_PLUS_CLESS, an abort button. Retry asks the host setup activity to run the update again, and
 * abort finishes that activity.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.util.DrawableUtils;

import javax.inject.Inject;

/**
 * Failure.
 */
public class PinPlusFirmwareUploadFailedFragment extends PinPlusSetupStatusFragment {

    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injecting before super.onAttach makes sure the preferences manager is present before any
        // later lifecycle step reads the saved reader type.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowCloseButton(false);
    }

    @Override
    public void initButtonsText() {
        // Retry is always on the left, whatever the reader type.
        setLeftButtonText(R.string.sumup_btn_retry);

        // No abort button for cless readers.
        if (mReaderPreferencesManager.getSavedReaderType() != Reader.Type.PIN_PLUS_CLESS) {
            // Skipped for PIN_PLUS_CLESS, so for that type no right button label is set and retry
            // is the only labelled action.
            setRightButtonText(R.string.sumup_pp_btn_fw_abort);
        }
    }

    @Override
    public void handleLeftButtonClick() {
        ((CardReaderSetupActivity) getActivity()).retryUpdate();
    }

    @Override
    public void handleRightButtonClick() {
        // Abort closes the host activity instead of retrying.
        getActivity().finish();
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_text_firmware_update_failed);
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

    @Override
    public int getRightButtonLayout() {
        // The abort button uses the secondary button layout, so it looks different from the retry
        // button.
        return R.layout.sumup_button_setup_secondary;
    }
}
