package com.fenvevo.merchant.reader.models;

/**
 * The state of the order's transaction as the checkout screens see it: the server's statuses (with
 * their codes) and the local outcomes of a payment that did not reach a server answer.
 */
public enum TransactionStatus {
    PENDING(10),
    SUCCESSFUL(11),
    FAILED(20),
    CUSTOMER_ENTRY_PENDING(30),
    CUSTOMER_ENTRY_CANCELLED(33),
    UNKNOWN(-1),
    CANCELLED_IN_APP,
    CANCELLED_IN_APP_LOCAL,
    READER_ERROR,
    SERVER_CONNECTION_LOST,
    UNEXPECTED_RESPONSE;

    private final Integer mCode;

    TransactionStatus() {
        mCode = null;
    }

    TransactionStatus(int code) {
        mCode = code;
    }

    /**
     * The status with the server's code; an unknown or missing code gives UNKNOWN.
     */
    public static TransactionStatus fromCode(Integer code) {
        if (code != null) {
            for (TransactionStatus status : values()) {
                if (code.equals(status.mCode)) {
                    return status;
                }
            }
        }
        return UNKNOWN;
    }
}
