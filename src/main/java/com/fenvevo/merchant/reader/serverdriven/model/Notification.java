package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;

/**
 * A message of the server-driven flow with its reference, title and text.
 */
public class Notification implements Serializable {

    private String mRef;
    private String mTitle;
    private String mMessage;

    public String getRef() {
        return mRef;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }
}
