/*
 * Setup status screen that asks the user to confirm Bluetooth pairing. It supplies the text, the
 * icon and an empty background to the parent status fragment.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.Utils;

public class PinPlusBtPairingFragment extends PinPlusSetupStatusFragment {

    @Override
    public String getStatusText() {
        // The device wording returned by Utils.getPhoneOrTablet is passed as the format argument
        // of the confirmation string.
        return getString(R.string.sumup_confirm_pairing_air, Utils.getPhoneOrTablet(getContext()));
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(getContext(), R.drawable.pp_setup_bonding_confirm_air);
    }

    @Override
    public Drawable getStatusImageBackground() {
        // Returning null gives this screen no background drawable behind the icon.
        return null;
    }
}
