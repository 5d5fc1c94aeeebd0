/*
 * Supplies a Dagger factory that assembles AffiliateTransactionInfoWrapper from an OrderModel and
 * a ProductProvider, either pulling each from its own Provider when get() runs or taking both
 * directly through newInstance.
 */
package com.fenvevo.merchant.reader.wrappers.transaction;

import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.wrappers.contracts.ProductProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds AffiliateTransactionInfoWrapper against the ProductProvider contract. The wrapper uses
 * whichever implementation is bound to that contract.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AffiliateTransactionInfoWrapper_Factory implements Factory<AffiliateTransactionInfoWrapper> {
  // Not read until get(), so the OrderModel is resolved on each call rather than when the factory
  // is built.
  private final Provider<OrderModel> orderModelProvider;

  private final Provider<ProductProvider> productProvider;

  public AffiliateTransactionInfoWrapper_Factory(Provider<OrderModel> orderModelProvider,
      Provider<ProductProvider> productProvider) {
    this.orderModelProvider = orderModelProvider;
    this.productProvider = productProvider;
  }

  @Override
  public AffiliateTransactionInfoWrapper get() {
    // No instance is kept between calls. Each get() returns a new wrapper and reads both providers
    // again.
    return newInstance(orderModelProvider.get(), productProvider.get());
  }

  // Static entry point in place of the constructor; it only stores the two providers and calls
  // neither of them.
  public static AffiliateTransactionInfoWrapper_Factory create(
      Provider<OrderModel> orderModelProvider, Provider<ProductProvider> productProvider) {
    return new AffiliateTransactionInfoWrapper_Factory(orderModelProvider, productProvider);
  }

  // Callers that already hold both dependencies build the wrapper here directly, with the order
  // model first and the product provider second.
  public static AffiliateTransactionInfoWrapper newInstance(OrderModel orderModel,
      ProductProvider productProvider) {
    return new AffiliateTransactionInfoWrapper(orderModel, productProvider);
  }
}
