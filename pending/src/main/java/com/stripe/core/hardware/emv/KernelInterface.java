/*
 * Drives an EMV kernel session for one reader, begun with startSession. Each step the reader can
 * ask for has a handle call; account type and application selection each pair that call with a
 * select call carrying the chosen answer. Card status can be both pushed in and queried. reset and
 * cancel end or clear the session.
 */
package com.stripe.core.hardware.emv;

import com.stripe.core.hardware.Reader;

import java.util.ArrayList;

import kotlinx.coroutines.Deferred;

public interface KernelInterface {
  void startSession(Reader reader);

  void handleFinalData(String emvFinalData);

  void handleAccountTypeSelectionRequest();

  void selectAccount(AccountType accountType);

  void handleAuthRequest(String requestData, CombinedKernelInterface kernelInterface);

  /**
   * Returns a kotlinx Deferred, so the TransactionResult is available only once that deferred
   * completes, not when this method returns.
   */
  Deferred<TransactionResult> handleAuthResponse(String responseData);

  void handleApplicationSelectionRequest(ArrayList<String> applicationTypeList);

  void selectApplication(int index);

  void handlePinEntryRequest();

  void startPinEntry();

  void handlePinReceived(Confirmation.Pin.Error error);

  void handlePinDisplayUpdate(int value);

  void handleFinalConfirmationRequest();

  void handleResult(TransactionResult.Result result);

  void checkForInsertedCard();

  CardStatus cardStatus();

  void handleCardStatus(CardStatus status);

  void selectLanguage(String languageCode);

  void reset();

  void cancel();
}
