/*
 * Assembles TippingSelectionHandler objects from three dependencies: a ReaderController, a
 * TransactionRepository and a SettingsRepository, each held as its own Provider. Nothing is
 * resolved when the factory is built. Every get() fetches all three afresh and passes them to a
 * new handler, so each handler sees whatever the providers return at that moment.
 */
package com.stripe.stripeterminal.transaction;

import com.stripe.core.hardware.ReaderController;
import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.TransactionRepository;

import javax.inject.Provider;

public final class TippingSelectionHandler_Factory implements Provider<TippingSelectionHandler> {
  private final Provider<ReaderController> readerControllerProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public TippingSelectionHandler_Factory(Provider<ReaderController> readerControllerProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.readerControllerProvider = readerControllerProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public TippingSelectionHandler get() {
    // Java evaluates these arguments left to right, so the controller is fetched first, then the
    // transaction repository, then the settings repository, all before the constructor runs.
    return newInstance(readerControllerProvider.get(), transactionRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * Only wraps the three providers and performs no lookups. It can therefore be called before any
   * of the dependencies are themselves ready.
   */
  public static TippingSelectionHandler_Factory create(
      Provider<ReaderController> readerControllerProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new TippingSelectionHandler_Factory(readerControllerProvider, transactionRepositoryProvider, settingsRepositoryProvider);
  }

  public static TippingSelectionHandler newInstance(ReaderController readerController,
      TransactionRepository transactionRepository, SettingsRepository settingsRepository) {
    return new TippingSelectionHandler(readerController, transactionRepository, settingsRepository);
  }
}
