/*
 * Status screen that pairs a primary-colored circle with a please-wait icon and the
 * no-recent-geo-location message; the OK button it inherits from PinPlusGenericConnectFragment
 * retries the connection in the activity's current connection mode.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

public class PinPlusNoLocationFragment extends PinPlusGenericConnectFragment {

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, androidx.appcompat.R.attr.colorPrimary);
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(getContext(), R.drawable.sumup_setup_please_wait);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_err_no_recent_geo_location_received);
    }
}
