/*
 * Builds a NonCardPaymentMethodNextActionParser for Dagger from two injected providers, one for
 * SettingsRepository and one for PaymentMethodSpecsRepository. The factory keeps only the
 * providers and no parser, so each get call resolves both providers and constructs a new parser
 * through newInstance.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.lpmuiplatform;

import com.stripe.core.lpmuiplatform.PaymentMethodSpecsRepository;
import com.stripe.transaction.SettingsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NonCardPaymentMethodNextActionParser_Factory implements Factory<NonCardPaymentMethodNextActionParser> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<PaymentMethodSpecsRepository> paymentMethodSpecsRepositoryProvider;

  public NonCardPaymentMethodNextActionParser_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PaymentMethodSpecsRepository> paymentMethodSpecsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.paymentMethodSpecsRepositoryProvider = paymentMethodSpecsRepositoryProvider;
  }

  @Override
  public NonCardPaymentMethodNextActionParser get() {
    // The providers are resolved in constructor-argument order, settings first, so any work done
    // while resolving them happens in that order.
    return newInstance(settingsRepositoryProvider.get(), paymentMethodSpecsRepositoryProvider.get());
  }

  public static NonCardPaymentMethodNextActionParser_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PaymentMethodSpecsRepository> paymentMethodSpecsRepositoryProvider) {
    return new NonCardPaymentMethodNextActionParser_Factory(settingsRepositoryProvider, paymentMethodSpecsRepositoryProvider);
  }

  /**
   * Lets a caller or generated component build the parser from values it already holds, without
   * going through providers.
   */
  public static NonCardPaymentMethodNextActionParser newInstance(
      SettingsRepository settingsRepository,
      PaymentMethodSpecsRepository paymentMethodSpecsRepository) {
    return new NonCardPaymentMethodNextActionParser(settingsRepository, paymentMethodSpecsRepository);
  }
}
