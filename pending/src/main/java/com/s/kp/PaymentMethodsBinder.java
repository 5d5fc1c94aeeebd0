/*
 * Shows the payment method list. Items of every section are merged into one list for a new
 * adapter, the cancel button is set up and bound, and focus moves to the heading.
 */
package com.s.kp;

import com.s.ks.PaymentMethodsBinding;
import com.garvatro.resources.ViewHelpers;
import com.s.kr.IconButton;
import com.stripe.cots.R;
import com.stripe.stripeterminal.external.models.PaymentMethodType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class PaymentMethodsBinder {
    public static final void bindList(
            @NotNull PaymentMethodsBinding binding,
            @NotNull Map<PaymentMethodHeaderItem, ? extends List<? extends PaymentMethodItem>> items,
            boolean backButtonVisible,
            @NotNull Function0<Unit> onBackButtonClicked,
            @NotNull Function1<? super PaymentMethodType, Unit> onPaymentMethodSelected) {
        List<PaymentMethodItem> all = new ArrayList<>();
        // Headers are dropped and only their items kept, in the map's iteration order; {H1:[a,b],
        // H2:[c]} becomes [a,b,c]. An empty map gives an empty list.
        for (Map.Entry<PaymentMethodHeaderItem, ? extends List<? extends PaymentMethodItem>> entry : items.entrySet()) {
            all.addAll(entry.getValue());
        }
        final List<PaymentMethodItem> flattenedList = CollectionsKt.toList(all);

        IconButton cancel = binding.cancelButtonInclude.button;
        // The back icon and return-to-collect-payment description replace the layout's ones only
        // when backButtonVisible is false; the click handler is bound either way.
        if (!backButtonVisible) {
            cancel.setIcon(R.drawable.ic_button_back);
            cancel.setContentDescription(
                    cancel.getContext().getString(R.string.message_return_to_collect_payment_screen)
            );
        }
        ViewHelpers.bindOptionalClick(cancel, true, onBackButtonClicked);

        binding.paymentMethodList.setAdapter(new PaymentMethodAdapter(flattenedList, onPaymentMethodSelected));

        ViewHelpers.requestAccessibilityFocus(binding.heading);
    }
}
