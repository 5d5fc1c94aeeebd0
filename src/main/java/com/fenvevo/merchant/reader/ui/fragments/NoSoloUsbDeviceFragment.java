package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

/**
 * Status screen shown when the USB device that is plugged in is not a Solo reader.
 */
public class NoSoloUsbDeviceFragment extends PinPlusGenericConnectFragment {

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle,
                com.fenvevo.designlib.circuitui.R.attr.sumupColorNotify);
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_warning);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_no_solo_usb_device);
    }
}
