/*
 * Fills a payment screen with an amount, a scan prompt, a coloured panel for the payment method
 * with its label and icon, and a QR image decoded from raw bytes. The cancel button is always made
 * clickable. Icon and QR failures are swallowed, so the rest of the screen still binds and focus
 * ends on the method label.
 */
package com.s.kp;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.s.ks.PaymentSheetBinding;
import com.garvatro.resources.ViewHelpers;
import com.s.kr.IconButton;
import com.stripe.cots.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class CardBinder {
    public static final void bind(
            @NotNull PaymentSheetBinding binding,
            @NotNull QrScreenTexts.Amount amount,
            @NotNull ResourceSpec pm,
            @NotNull byte[] qrCodeBytes,
            boolean backButtonVisible,
            @NotNull Function0<Unit> onBackButtonClicked) {
        // Back button
        IconButton cancelButton = binding.cancelInclude.button;
        // When backButtonVisible is false, the layout's icon is replaced by the back drawable with
        // the restart-transaction description; when it is true, both are left as inflated.
        if (!backButtonVisible) {
            cancelButton.setIcon(R.drawable.ic_button_back);
            cancelButton.setContentDescription(
                    cancelButton.getContext().getString(R.string.message_restart_transaction));
        }
        ViewHelpers.bindOptionalClick(cancelButton, true, onBackButtonClicked);

        binding.amountText.setText(amount.resolve(binding.getRootLayout().getContext()));

        binding.scanPrompt.setText(
                QrScreenTexts.Prompt.SCAN.resolve(
                        binding.getRootLayout().getContext()
                )
        );

        ColorStateList backgroundColor =
                pm.getColorStateList(binding.getRootLayout().getContext());
        binding.qrCodeLayout.setBackgroundTintList(backgroundColor);
        binding.qrCodeLayout.setContentDescription(ColorDescriptions.describe(backgroundColor));

        binding.methodLabel.setText(pm.getLabel(binding.getRootLayout().getContext()));

        try {
            // The icon is made visible before loading, so if getIcon throws, the view stays
            // visible with whatever image it had.
            binding.methodIcon.setVisibility(View.VISIBLE);
            binding.methodIcon.setImageIcon(pm.getIcon(binding.getRootLayout().getContext()));
        } catch (Throwable ignored) {
            // ignore
        }

        try {
            // decodeByteArray returns null for bytes it cannot decode, including an empty array,
            // and the null then clears the image instead of throwing.
            Bitmap bitmap = BitmapFactory.decodeByteArray(
                    qrCodeBytes,
                    0,
                    qrCodeBytes.length
            );
            binding.qrCodeImage.setClipToOutline(true);
            binding.qrCodeImage.setImageBitmap(bitmap);
        } catch (Throwable ignored) {
            // ignore
        }

        ViewHelpers.requestAccessibilityFocus(binding.methodLabel);
    }
}
