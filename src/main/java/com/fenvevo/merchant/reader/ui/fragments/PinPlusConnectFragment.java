/*
 * Status screen shown while a connection is in progress. It pairs a please-wait message and icon
 * with a circle tinted by the theme's primary colour.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

public class PinPlusConnectFragment extends PinPlusSetupStatusFragment {
    @Override
    public String getStatusText() {
        return getString(R.string.sumup_please_wait_connecting);
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(getContext(), R.drawable.sumup_setup_please_wait);
    }

    @Override
    public Drawable getStatusImageBackground() {
        // The circle drawable is tinted with the colour that the theme attribute resolves to, so
        // the background follows the app theme.
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle,
                androidx.appcompat.R.attr.colorPrimary);
    }
}
