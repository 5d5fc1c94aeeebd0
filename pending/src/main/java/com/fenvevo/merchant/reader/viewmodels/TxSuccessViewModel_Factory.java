/*
 * Builds TxSuccessViewModel instances by combining a SavedStateHandle from the caller with two
 * injected use cases. The factory stores Providers rather than use-case objects, and get asks each
 * provider afresh on every call. Whether view models share one use-case instance therefore depends
 * on how those providers are bound.
 */
package com.fenvevo.merchant.reader.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.fenvevo.fiscalizationeventjournal.contract.LogNoOriginalReceiptPrintedEventUseCase;
import com.fenvevo.merchant.reader.txresult.domain.usecase.RunTxResultTimerUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TxSuccessViewModel_Factory {
  private final Provider<LogNoOriginalReceiptPrintedEventUseCase> logNoOriginalReceiptPrintedEventUseCaseProvider;

  private final Provider<RunTxResultTimerUseCase> runTxResultTimerProvider;

  public TxSuccessViewModel_Factory(
      Provider<LogNoOriginalReceiptPrintedEventUseCase> logNoOriginalReceiptPrintedEventUseCaseProvider,
      Provider<RunTxResultTimerUseCase> runTxResultTimerProvider) {
    this.logNoOriginalReceiptPrintedEventUseCaseProvider = logNoOriginalReceiptPrintedEventUseCaseProvider;
    this.runTxResultTimerProvider = runTxResultTimerProvider;
  }

  public TxSuccessViewModel get(SavedStateHandle savedStateHandle) {
    // The handle comes from the caller, while the two use cases are fetched in constructor order:
    // the receipt-event logger first, then the result timer.
    return newInstance(savedStateHandle, logNoOriginalReceiptPrintedEventUseCaseProvider.get(), runTxResultTimerProvider.get());
  }

  public static TxSuccessViewModel_Factory create(
      Provider<LogNoOriginalReceiptPrintedEventUseCase> logNoOriginalReceiptPrintedEventUseCaseProvider,
      Provider<RunTxResultTimerUseCase> runTxResultTimerProvider) {
    return new TxSuccessViewModel_Factory(logNoOriginalReceiptPrintedEventUseCaseProvider, runTxResultTimerProvider);
  }

  public static TxSuccessViewModel newInstance(SavedStateHandle savedStateHandle,
      LogNoOriginalReceiptPrintedEventUseCase logNoOriginalReceiptPrintedEventUseCase,
      RunTxResultTimerUseCase runTxResultTimerUseCase) {
    // Static path for callers that already hold all three objects, which bypasses the providers
    // entirely.
    return new TxSuccessViewModel(savedStateHandle, logNoOriginalReceiptPrintedEventUseCase, runTxResultTimerUseCase);
  }
}
