/*
 * Carries the directive the card reader checkout screen is shown with; the directive is the
 * event's only content.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.serverdriven.model.Directive;

public class ShowCardReaderCheckoutScreenEvent {

    private Directive mDirective;

    public ShowCardReaderCheckoutScreenEvent(final Directive directive) {
        mDirective = directive;
    }

    public Directive getDirective() {
        return mDirective;
    }
}
