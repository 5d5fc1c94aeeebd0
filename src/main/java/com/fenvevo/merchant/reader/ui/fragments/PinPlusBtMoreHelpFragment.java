/*
 * Help page for reader Bluetooth setup with tips to reboot the phone and contact support, plus,
 * depending on the saved reader's family, to reset the reader or replace its batteries. Its left
 * button dials support and its right button retries the connection. The injected model and
 * managers are set in onAttach, before createInstructionView reads them.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;
import com.fenvevo.merchant.reader.util.Utils;
import com.fenvevo.reader.core.CardReaderHelper;

import javax.inject.Inject;

public class PinPlusBtMoreHelpFragment extends PinPlusSetupFragment {

    @Inject
    public ReaderConfigurationModel mReaderConfigurationModel;

    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;

    @Inject
    public ReaderOSUtils mOSUtilsReader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowCloseButton(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public View createInstructionView(final ViewGroup container) {
        final View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.sumup_instruction_reboot_phone, container, false);

        // Reboot
        TextView textHelpReboot = (TextView) v.findViewById(R.id.tv_reboot_phone);
        // The reboot text is filled in with the word from Utils.getPhoneOrTablet for the current
        // context.
        textHelpReboot.setText(
                getString(R.string.sumup_pp_setup_help_reboot_device,
                        Utils.getPhoneOrTablet(getContext()))
        );

        // Contact support
        final TextView textContactSupport = (TextView) v.findViewById(R.id.tv_contact_support);
        textContactSupport.setText(getString(R.string.sumup_pp_setup_help_optional_support,
                mReaderConfigurationModel.getUserVisibleSupportPhoneNumber()));

        // Reset reader
        if (CardReaderHelper.isAirFamilyReader(mReaderPreferencesManager.getSavedReaderServiceUUID())) {
            final View resetReader = v.findViewById(R.id.tv_reset_reader);
            resetReader.setVisibility(View.VISIBLE);
        }

        // Replace batteries
        if (CardReaderHelper.isPinPlusFamilyReader(mReaderPreferencesManager.getSavedReaderServiceUUID())) {
            final View replaceBatteries = v.findViewById(R.id.tv_replace_batteries);
            replaceBatteries.setVisibility(View.VISIBLE);
        }

        return v;
    }


    @Override
    public void initButtonsText() {
        // The left label comes from SetupFragment.getPhoneButtonTextOrDisable for the current
        // activity, and the right one offers a retry.
        setLeftButtonText(SetupFragment.getPhoneButtonTextOrDisable(getActivity()));
        setRightButtonText(R.string.sumup_button_retry);
    }

    @Override
    public int getLeftButtonLayout() {
        return R.layout.sumup_button_setup_secondary;
    }

    @Override
    public void handleLeftButtonClick() {
        mOSUtilsReader.startIntentDialSupportAction(getActivity());
    }

    @Override
    public void handleRightButtonClick() {
        // The fragment counter is reset before the new attempt, which then uses the mode returned
        // by getConnectionMode.
        resetFragmentCounter();
        attemptConnection(getConnectionMode());
    }
}
