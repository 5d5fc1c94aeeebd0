package com.stripe.core.transaction;

/**
 * Kinds of transaction operation. Declaration order fixes ordinal(), so inserting a constant in
 * the middle shifts the ordinal of every later one.
 */
public enum TransactionOpType {
  /**
   * Used for lightweight operations. This operations are typically for creating an account token,
   * collecting a tokenized mobile payment or updating an offline balance.
   */
  ACTIVATION,
  /**
   * Used when making a charge on a card.
   */
  CONFIRM_PAYMENT_INTENT,
  /**
   * Used when issuing an Interac refund.
   */
  CONFIRM_INTERAC_REFUND,
  /**
   * Used when collecting a payment method without a charge to save and optionally verify the
   * payment method.
   */
  CONFIRM_SETUP_INTENT,
  /**
   * Used when collecting a payment method without a charge to save a reusable card. This is used
   * for regional readers and is equivalent to CONFIRM_SETUP_INTENT for onshore readers
   */
  CONFIRM_REUSABLE_CARD,
}
