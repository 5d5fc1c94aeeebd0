/*
 * Abstract callback set for an EMV transaction that receives confirmation and auth requests, PIN
 * display values, the final result and card status changes, and reports the current card status.
 */
package com.stripe.core.hardware.emv;

import com.google.common.base.Optional;

public abstract class EmvTransactionListener {
  public abstract void handleConfirmationRequest(Optional<Confirmation> confirmation);

  public abstract void handleAuthRequest(AuthRequest authRequest);

  public abstract void handlePinDisplayUpdate(int displayValue);

  public abstract void handleTransactionResult(TransactionResult result);

  public abstract void handleCardStatus(CardStatus status);

  public abstract CardStatus cardStatus();
}
