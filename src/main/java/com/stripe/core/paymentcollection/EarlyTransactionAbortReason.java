package com.stripe.core.paymentcollection;

/**
 * Four reasons a transaction can stop before completion, as fixed constants.
 */
public enum EarlyTransactionAbortReason {
  CHIP_CARD_INITIALIZATION_FAILED,
  EMPTY_CANDIDATE_LIST,
  PIN_ENTRY_CANCELED,
  PIN_ENTRY_TIMED_OUT
}
