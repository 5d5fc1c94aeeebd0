/*
 * Status screen for the connect flow that supplies a primary-colored circle background, a power-on
 * icon and the check-power message; the OK button it inherits from PinPlusGenericConnectFragment
 * retries the connection in the activity's current mode.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.R$attr;
import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

public class PinPlusPowerOnFragment extends PinPlusGenericConnectFragment {

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, R$attr.colorPrimary);
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_power_on);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_check_power);
    }
}
