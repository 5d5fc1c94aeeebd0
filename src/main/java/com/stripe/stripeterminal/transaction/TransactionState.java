/*
 * Lists the states a transaction can occupy. EMPTY is the state that ChargeAttemptSummaryHandler
 * requests when a transaction finishes.
 */
package com.stripe.stripeterminal.transaction;

public enum TransactionState {
  EMPTY,
  CHECK_FOR_UPDATE,
  COLLECT,
  COLLECT_PAYMENT_PRESENT,
  CONNECT,
  DISCONNECT,
  DISCOVER,
  INSTALL_UPDATES,
  PAYMENT_PROCESSING,
  PAYMENT_COMPLETE,
  APPLICATION_SELECTION,
  ACCOUNT_SELECTION,
  LANGUAGE_SELECTION,
  START_SESSION,
  READER_INFO,
  REMOVE,
  CHARGE_ATTEMPT_SUMMARY,
  CANCELLED,
  TIPPING_SELECTION
}
