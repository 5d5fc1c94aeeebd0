/*
 * Bundles eight view references into one object so they can be passed around together: a
 * constraint layout, three image views, a circular progress indicator, a status text view, an
 * OttoMessageComponent and a button. It holds no logic.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zalsavel.ui.components.message.OttoMessageComponent;

public final class ViewsContainer {
    public final ConstraintLayout animationContainerConstraintLayout;
    public final ImageView approvedAnimImageView;
    public final Button needMoreHelpButton;
    public final OttoMessageComponent infoMessageComponent;
    public final CircularProgressIndicator pairingProgressIndicator;
    public final TextView pairingStatusTextView;
    public final ImageView readerImageView;
    public final ImageView usbCableImageView;

    /**
     * Each argument goes into the field of the same name with no checks, so any null passed in is
     * stored as given.
     */
    public ViewsContainer(ConstraintLayout animationContainerConstraintLayout, ImageView readerImageView, ImageView usbCableImageView, ImageView approvedAnimImageView, CircularProgressIndicator pairingProgressIndicator, TextView pairingStatusTextView, OttoMessageComponent infoMessageComponent, Button needMoreHelpButton) {
        this.animationContainerConstraintLayout = animationContainerConstraintLayout;
        this.readerImageView = readerImageView;
        this.usbCableImageView = usbCableImageView;
        this.approvedAnimImageView = approvedAnimImageView;
        this.pairingProgressIndicator = pairingProgressIndicator;
        this.pairingStatusTextView = pairingStatusTextView;
        this.infoMessageComponent = infoMessageComponent;
        this.needMoreHelpButton = needMoreHelpButton;
    }
}
