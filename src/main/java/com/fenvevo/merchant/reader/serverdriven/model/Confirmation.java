package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;

/**
 * The question that a button asks before its directive is followed: the notification to show and
 * the texts of its OK and cancel buttons.
 */
public class Confirmation implements Serializable {

    private Notification mNotification;
    private String mOkText;
    private String mCancelText;

    public Notification getNotification() {
        return mNotification;
    }

    public String getOkText() {
        return mOkText;
    }

    public String getCancelText() {
        return mCancelText;
    }
}
