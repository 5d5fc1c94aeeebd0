/*
 * Header row for PaymentMethodAdapter, holding the section label it displays.
 */
package com.s.kp

internal data class PaymentMethodSectionHeaderItem(
    val text: PaymentMethodLabel.PaymentMethodSectionLabelRes
) : PaymentMethodListItem
