/*
 * Supplies CardReaderPageViewModel.CardReaderPageViewModelFactory instances to Dagger from six
 * dependency providers captured at construction. Each get() call pulls one value from every
 * provider and passes them to newInstance, which calls the nested factory's constructor. create()
 * builds this class from the same providers. newInstance lets a caller skip providers and pass
 * ready objects. The class keeps no state beyond the providers, so whether get() hands out shared
 * or fresh dependencies is decided by how each provider is scoped.
 */
package com.fenvevo.merchant.reader.viewmodels;

import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.ui.mapper.CardReaderTileMapper;
import com.fenvevo.merchant.reader.ui.mapper.MerchantActivationCodeMapper;
import com.fenvevo.merchant.reader.ui.mapper.ToggleHeaderMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CardReaderPageViewModel_CardReaderPageViewModelFactory_Factory implements Factory<CardReaderPageViewModel.CardReaderPageViewModelFactory> {
  private final Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

  private final Provider<CardReaderTileMapper> cardReaderTileMapperProvider;

  private final Provider<MerchantActivationCodeMapper> merchantActivationCodeMapperProvider;

  private final Provider<ToggleHeaderMapper> toggleHeaderMapperProvider;

  private final Provider<ReaderCoreManager> readerCoreManagerProvider;

  private final Provider<CardReaderTileHelper> cardReaderTileHelperProvider;

  /**
   * Only stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public CardReaderPageViewModel_CardReaderPageViewModelFactory_Factory(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<CardReaderTileMapper> cardReaderTileMapperProvider,
      Provider<MerchantActivationCodeMapper> merchantActivationCodeMapperProvider,
      Provider<ToggleHeaderMapper> toggleHeaderMapperProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<CardReaderTileHelper> cardReaderTileHelperProvider) {
    this.readerConfigurationModelProvider = readerConfigurationModelProvider;
    this.cardReaderTileMapperProvider = cardReaderTileMapperProvider;
    this.merchantActivationCodeMapperProvider = merchantActivationCodeMapperProvider;
    this.toggleHeaderMapperProvider = toggleHeaderMapperProvider;
    this.readerCoreManagerProvider = readerCoreManagerProvider;
    this.cardReaderTileHelperProvider = cardReaderTileHelperProvider;
  }

  @Override
  public CardReaderPageViewModel.CardReaderPageViewModelFactory get() {
    // Every provider is resolved again on each call, and the argument order must match
    // newInstance's parameter order exactly. Mixing up two arguments of the same type would
    // compile but wire the wrong objects.
    return newInstance(readerConfigurationModelProvider.get(), cardReaderTileMapperProvider.get(), merchantActivationCodeMapperProvider.get(), toggleHeaderMapperProvider.get(), readerCoreManagerProvider.get(), cardReaderTileHelperProvider.get());
  }

  public static CardReaderPageViewModel_CardReaderPageViewModelFactory_Factory create(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<CardReaderTileMapper> cardReaderTileMapperProvider,
      Provider<MerchantActivationCodeMapper> merchantActivationCodeMapperProvider,
      Provider<ToggleHeaderMapper> toggleHeaderMapperProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<CardReaderTileHelper> cardReaderTileHelperProvider) {
    return new CardReaderPageViewModel_CardReaderPageViewModelFactory_Factory(readerConfigurationModelProvider, cardReaderTileMapperProvider, merchantActivationCodeMapperProvider, toggleHeaderMapperProvider, readerCoreManagerProvider, cardReaderTileHelperProvider);
  }

  public static CardReaderPageViewModel.CardReaderPageViewModelFactory newInstance(
      ReaderConfigurationModel readerConfigurationModel, CardReaderTileMapper cardReaderTileMapper,
      MerchantActivationCodeMapper merchantActivationCodeMapper,
      ToggleHeaderMapper toggleHeaderMapper, ReaderCoreManager readerCoreManager,
      CardReaderTileHelper cardReaderTileHelper) {
    // The argument order mirrors the field order. If the nested factory's constructor changes,
    // this call, get() and the provider list must change together.
    return new CardReaderPageViewModel.CardReaderPageViewModelFactory(readerConfigurationModel, cardReaderTileMapper, merchantActivationCodeMapper, toggleHeaderMapper, readerCoreManager, cardReaderTileHelper);
  }
}
