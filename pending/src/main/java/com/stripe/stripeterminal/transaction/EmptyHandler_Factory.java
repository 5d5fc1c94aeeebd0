/*
 * Supplies EmptyHandler objects built around a TransactionRepository, their only dependency, which
 * comes through a Provider. The repository is resolved lazily inside get(), one lookup per
 * handler. This means the factory can be created before the repository itself is available.
 */
package com.stripe.stripeterminal.transaction;

import com.stripe.core.transaction.TransactionRepository;

import javax.inject.Provider;

public final class EmptyHandler_Factory implements Provider<EmptyHandler> {
  private final Provider<TransactionRepository> transactionRepositoryProvider;

  public EmptyHandler_Factory(Provider<TransactionRepository> transactionRepositoryProvider) {
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public EmptyHandler get() {
    return newInstance(transactionRepositoryProvider.get());
  }

  public static EmptyHandler_Factory create(
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new EmptyHandler_Factory(transactionRepositoryProvider);
  }

  public static EmptyHandler newInstance(TransactionRepository transactionRepository) {
    return new EmptyHandler(transactionRepository);
  }
}
