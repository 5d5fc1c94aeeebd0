package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;

/**
 * A button of a server-driven screen: what it shows and the directive that a tap (or a cancel of
 * its confirmation) follows.
 */
public class ButtonData implements Serializable {

    private String mRef;
    private String mName;
    private String mTitle;
    private boolean mDisabled;
    private boolean mPrimary;
    private Directive mDirective;
    private Directive mCancelDirective;
    private Confirmation mConfirmation;

    public String getRef() {
        return mRef;
    }

    public String getName() {
        return mName;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isDisabled() {
        return mDisabled;
    }

    public boolean isPrimary() {
        return mPrimary;
    }

    public Directive getDirective() {
        return mDirective;
    }

    public Directive getCancelDirective() {
        return mCancelDirective;
    }

    public boolean hasCancelDirective() {
        return mCancelDirective != null;
    }

    public Confirmation getConfirmation() {
        return mConfirmation;
    }

    /** A confirmation counts when it has a notification to show. */
    public boolean hasValidConfirmation() {
        return mConfirmation != null && mConfirmation.getNotification() != null;
    }
}
