/*
 * Warning status screen that asks the user to grant USB permission. It supplies a circle
 * background tinted with the notify colour attribute, a warning icon and the permission text, then
 * appends a close button to the view built by the parent class.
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

public class PinPlusUsbPermissionRequiredFragment extends PinPlusGenericConnectFragment {

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(),
                R.drawable.generic_circle,
                R.attr.sumupColorNotify);
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(requireContext(),
                R.drawable.sumup_vector_warning);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_grant_usb_permission);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with the parent's view as root attaches the close button to it; the cast fails
        // if that view is not a ViewGroup.
        getLayoutInflater(savedInstanceState).inflate(R.layout.sumup_button_close, (ViewGroup) view);
        return view;
    }

}
