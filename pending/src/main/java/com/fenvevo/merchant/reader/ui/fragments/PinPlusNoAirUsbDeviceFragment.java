/*
 * Shows a warning state for a missing "air" USB device: a notify-coloured circle behind a warning
 * icon, with a fixed message. The three getters supply that image and text, and onCreateView adds
 * a close button to the view the parent class builds.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

public class PinPlusNoAirUsbDeviceFragment extends PinPlusGenericConnectFragment
{
    @Override
    public Drawable getStatusImageBackground()
    {
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, R.attr.sumupColorNotify);
    }

    @Override
    public Drawable getStatusImageIcon()
    {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_warning);
    }

    @Override
    public String getStatusText()
    {
        return getString(R.string.sumup_no_air_usb_device);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Passing root as the parent attaches the inflated close button to it as the last child,
        // so the parent's view must be a ViewGroup or this cast fails.
        getLayoutInflater(savedInstanceState).inflate(R.layout.sumup_button_close, (ViewGroup) root);
        return root;
    }
}
