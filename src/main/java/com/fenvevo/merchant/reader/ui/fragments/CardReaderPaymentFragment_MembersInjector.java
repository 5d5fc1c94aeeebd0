/*
 * Fills CardReaderPaymentFragment's two injected fields from providers supplied at construction.
 * injectMembers asks each provider for a value at call time, first the affiliate model and then
 * the config provider, and assigns them to the public fields. The static inject methods each set
 * one field from a value that is already available and can be called directly.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardReaderPaymentFragment_MembersInjector implements MembersInjector<CardReaderPaymentFragment> {
  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ConfigProvider> mConfigProvider;

  public CardReaderPaymentFragment_MembersInjector(Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider) {
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mConfigProvider = mConfigProvider;
  }

  public static MembersInjector<CardReaderPaymentFragment> create(
      Provider<AffiliateModel> mAffiliateModelProvider, Provider<ConfigProvider> mConfigProvider) {
    return new CardReaderPaymentFragment_MembersInjector(mAffiliateModelProvider, mConfigProvider);
  }

  @Override
  public void injectMembers(CardReaderPaymentFragment instance) {
    // A fresh get() is made on every injection, so whether fragments share an instance depends on
    // how each provider is scoped.
    injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    injectMConfigProvider(instance, mConfigProvider.get());
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment.mAffiliateModel")
  public static void injectMAffiliateModel(CardReaderPaymentFragment instance,
      AffiliateModel mAffiliateModel) {
    // Direct assignment works only because the target field is public.
    instance.mAffiliateModel = mAffiliateModel;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment.mConfigProvider")
  public static void injectMConfigProvider(CardReaderPaymentFragment instance,
      ConfigProvider mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }
}
