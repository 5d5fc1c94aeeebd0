package com.fenvevo.merchant.reader.util;

import android.content.Context;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.models.OrderModel;

/**
 * The order summary of the checkout screen's toolbar: the order's total and its item count.
 */
public final class ToolbarCheckoutUtil {

    private ToolbarCheckoutUtil() {
    }

    /** The order's gross total in its currency. */
    public static String getFormattedTotalText() {
        return OrderModel.Instance().getGross();
    }

    /** The number of items of the order (the sum of their quantities), e.g. "3 items". */
    public static String getFormattedOrderItemsText(Context context) {
        int count = OrderModel.Instance().getTotalItemCount();
        return context.getResources().getQuantityString(R.plurals.sumup_checkout_items, count, count);
    }
}
