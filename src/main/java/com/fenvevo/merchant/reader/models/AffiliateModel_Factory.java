/*
 * Dagger factory for AffiliateModel: get() pulls a ReaderOSUtils from the provider and hands it to
 * newInstance, which calls the injected constructor. The factory keeps no instance of its own, so
 * each get() returns a new object, and create() only wraps a provider.
 */
package com.fenvevo.merchant.reader.models;

import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AffiliateModel_Factory implements Factory<AffiliateModel> {
  private final Provider<ReaderOSUtils> readerOsUtilsProvider;

  public AffiliateModel_Factory(Provider<ReaderOSUtils> readerOsUtilsProvider) {
    this.readerOsUtilsProvider = readerOsUtilsProvider;
  }

  @Override
  public AffiliateModel get() {
    return newInstance(readerOsUtilsProvider.get());
  }

  public static AffiliateModel_Factory create(
      Provider<ReaderOSUtils> readerOsUtilsProvider) {
    return new AffiliateModel_Factory(readerOsUtilsProvider);
  }

  public static AffiliateModel newInstance(ReaderOSUtils readerOSUtils) {
    return new AffiliateModel(readerOSUtils);
  }
}
