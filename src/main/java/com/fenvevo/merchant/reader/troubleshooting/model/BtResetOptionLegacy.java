package com.fenvevo.merchant.reader.troubleshooting.model;

import com.fenvevo.merchant.reader.R;

/**
 * The Bluetooth resets that troubleshooting offers: the phone's or the tablet's Bluetooth, or the
 * reader itself; each with its label and icon.
 */
public enum BtResetOptionLegacy {
    PHONE(R.string.sumup_bt_reset_option_phone, R.drawable.sumup_vector_bt_reset_mobile_device),
    TABLET(R.string.sumup_bt_reset_option_tablet, R.drawable.sumup_vector_bt_reset_mobile_device),
    READER(R.string.sumup_bt_reset_option_reader, R.drawable.sumup_reset_reader);

    private final int mText;
    private final int mIcon;

    BtResetOptionLegacy(int text, int icon) {
        mText = text;
        mIcon = icon;
    }

    /** The label (a string resource). */
    public int getText() {
        return mText;
    }

    /** The icon (a drawable resource). */
    public int getIcon() {
        return mIcon;
    }
}
