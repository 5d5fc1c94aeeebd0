/*
 * Builds an AffiliateProductProvider from an OrderModel and a GetAffiliatePriceUseCase, each taken
 * from its own provider at the moment get is called.
 */
package com.fenvevo.merchant.reader.wrappers.contracts;

import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.usecase.GetAffiliatePriceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AffiliateProductProvider_Factory implements Factory<AffiliateProductProvider> {
  private final Provider<OrderModel> orderModelProvider;

  private final Provider<GetAffiliatePriceUseCase> getAffiliatePriceUseCaseProvider;

  public AffiliateProductProvider_Factory(Provider<OrderModel> orderModelProvider,
      Provider<GetAffiliatePriceUseCase> getAffiliatePriceUseCaseProvider) {
    this.orderModelProvider = orderModelProvider;
    this.getAffiliatePriceUseCaseProvider = getAffiliatePriceUseCaseProvider;
  }

  @Override
  public AffiliateProductProvider get() {
    // Both providers are queried on every call, the order model first, and each call returns a new
    // AffiliateProductProvider; whether the two arguments are shared objects depends on the
    // providers.
    return newInstance(orderModelProvider.get(), getAffiliatePriceUseCaseProvider.get());
  }

  // Only stores the two providers; nothing is fetched until get runs.
  public static AffiliateProductProvider_Factory create(Provider<OrderModel> orderModelProvider,
      Provider<GetAffiliatePriceUseCase> getAffiliatePriceUseCaseProvider) {
    return new AffiliateProductProvider_Factory(orderModelProvider, getAffiliatePriceUseCaseProvider);
  }

  // Static path for callers that already hold both values; it skips the providers and calls the
  // constructor directly.
  public static AffiliateProductProvider newInstance(OrderModel orderModel,
      GetAffiliatePriceUseCase getAffiliatePriceUseCase) {
    return new AffiliateProductProvider(orderModel, getAffiliatePriceUseCase);
  }
}
