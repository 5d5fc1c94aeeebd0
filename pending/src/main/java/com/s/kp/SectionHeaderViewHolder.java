/*
 * Row holder for a section header in the payment method list; bind sets its title from the header
 * item's section text, resolved with the row's context.
 */
package com.s.kp;

import com.s.ks.SectionHeaderBinding;

import org.jetbrains.annotations.NotNull;

final class SectionHeaderViewHolder extends PaymentMethodViewHolder {
    @NotNull private final SectionHeaderBinding binding;
    public SectionHeaderViewHolder(@NotNull SectionHeaderBinding binding) {
        super(binding.getRoot(), null);
        this.binding = binding;
    }
    public final void bind(@NotNull PaymentMethodHeaderItem item) {
        this.binding.title.setText(item.getSection().resolve(this.binding.getRoot().getContext()));
    }
}
