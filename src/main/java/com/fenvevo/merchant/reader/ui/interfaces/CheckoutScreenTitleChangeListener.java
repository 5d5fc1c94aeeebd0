package com.fenvevo.merchant.reader.ui.interfaces;

import android.widget.TextView;

/**
 * The checkout screen's host as its payment screens see it: they set its title, fade its title
 * view and hide the order summary of its toolbar.
 */
public interface CheckoutScreenTitleChangeListener {

    void onScreenTitleChange(String title);

    TextView getTitleTextView();

    void hideProductToolbarData();
}
