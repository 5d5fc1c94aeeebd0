package com.stripe.readerupdate.healthreporter;

/**
 * Enum which indicates whether updates are being pulled from TMS or Armada.
 */
public enum Endpoint {
    /**
     * Constant order fixes ordinal() and values(), so reordering changes both.
     */
    TMS,
    ARMADA,
}
