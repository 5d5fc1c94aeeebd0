package com.stripe.core.transaction;

import com.stripe.core.hardware.emv.AccountType;
import com.stripe.core.hardware.paymentcollection.TippingSelectionResult;

/**
 * Interface for the {@link TransactionManager} to notify callers of the various user collections it performs.
 */
public interface TransactionUserInputListener {
  /**
   * Notify the listener that an application has been selected by the cardholder.
   *
   * @param index 0-indexed integer denoting which application index was selected.
   */
  void onApplicationSelected(int index);

  /**
   * Notify the listener that an account has been selected by the cardholder.
   *
   * @param type {@link AccountType} identifying which account type has been selected.
   */
  void onAccountSelected(AccountType type);

  /**
   * Notify the listener that a tip amount has been selected by the cardholder.
   *
   * @param result {@link TippingSelectionResult} - result of tip selection.
   */
  void onTipSelected(TippingSelectionResult result);

  /**
   * Notify the listener that tip selection has been reset, so that the next tip selection can occur.
   */
  void onResetTipSelection();

  /**
   * Notify the listener that a cancellation of the current transaction has been requested by the system.
   */
  void onCancelRequested();
}
