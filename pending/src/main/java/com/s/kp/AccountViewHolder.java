/*
 * Binds one payment method row: the tint and colour description of the image container, the icon,
 * the name and the optional subtext, plus a select button that forwards its click to the row.
 */
package com.s.kp;

import android.content.res.ColorStateList;
import android.view.View;

import com.garvatro.databinding.PaymentMethodItemBinding;
import com.garvatro.resources.StringResource;

import org.jetbrains.annotations.NotNull;

final class AccountViewHolder extends PaymentMethodViewHolder {
    @NotNull private final PaymentMethodItemBinding binding;
    public AccountViewHolder(@NotNull PaymentMethodItemBinding binding) {
        super(binding.getRoot(), null);
        this.binding = binding;
    }

    public final void bind(@NotNull PaymentMethodItem item) {
        ColorStateList imageTint = item.getBackgroundTint(binding.getRoot().getContext());
        // With a null tint, the background tint and content description are left as they were, so
        // a reused row keeps the values of its previous item.
        if (imageTint != null) {
            binding.containerImage.setBackgroundTintList(imageTint);
            binding.containerImage.setContentDescription(ColorDescriptions.describe(imageTint));
        }

        binding.icon.setImageIcon(item.getIcon(binding.getRoot().getContext()));
        binding.nameText.setText(item.getName().resolve(binding.getRoot().getContext()));

        StringResource textSubtext = item.getSubtext();
        if (textSubtext != null) {
            binding.subtext.setVisibility(View.VISIBLE);
            binding.subtext.setText(textSubtext.resolve(binding.getRoot().getContext()));
        } else {
            binding.subtext.setText(null);
            binding.subtext.setVisibility(View.GONE);
        }
        // The button calls performClick on the root view, so any click handling on the row also
        // runs for the button.
        binding.selectButton.setOnClickListener(paymentMethod -> {
            this.binding.getRoot().performClick();
        });
    }
}
