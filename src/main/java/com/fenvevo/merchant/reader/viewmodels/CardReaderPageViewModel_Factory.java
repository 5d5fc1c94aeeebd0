/*
 * Builds CardReaderPageViewModel objects for Dagger from the same six dependencies that its nested
 * view-model factory takes. The constructor and create() only keep the providers. get() asks each
 * provider for a value and passes the results to newInstance, which calls the view-model
 * constructor. No instance is cached here, so each get() yields a new view model.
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
public final class CardReaderPageViewModel_Factory implements Factory<CardReaderPageViewModel> {
  private final Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

  private final Provider<CardReaderTileMapper> cardReaderTileMapperProvider;

  private final Provider<MerchantActivationCodeMapper> merchantActivationCodeMapperProvider;

  private final Provider<ToggleHeaderMapper> toggleHeaderMapperProvider;

  private final Provider<ReaderCoreManager> readerCoreManagerProvider;

  private final Provider<CardReaderTileHelper> cardReaderTileHelperProvider;

  /**
   * Holds providers rather than values, so building this factory triggers no dependency creation.
   */
  public CardReaderPageViewModel_Factory(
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
  public CardReaderPageViewModel get() {
    // The six providers are read in the same order as newInstance's parameters. Any provider that
    // fails to supply a value makes this call fail before a view model exists.
    return newInstance(readerConfigurationModelProvider.get(), cardReaderTileMapperProvider.get(), merchantActivationCodeMapperProvider.get(), toggleHeaderMapperProvider.get(), readerCoreManagerProvider.get(), cardReaderTileHelperProvider.get());
  }

  public static CardReaderPageViewModel_Factory create(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<CardReaderTileMapper> cardReaderTileMapperProvider,
      Provider<MerchantActivationCodeMapper> merchantActivationCodeMapperProvider,
      Provider<ToggleHeaderMapper> toggleHeaderMapperProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<CardReaderTileHelper> cardReaderTileHelperProvider) {
    return new CardReaderPageViewModel_Factory(readerConfigurationModelProvider, cardReaderTileMapperProvider, merchantActivationCodeMapperProvider, toggleHeaderMapperProvider, readerCoreManagerProvider, cardReaderTileHelperProvider);
  }

  public static CardReaderPageViewModel newInstance(
      ReaderConfigurationModel readerConfigurationModel, CardReaderTileMapper cardReaderTileMapper,
      MerchantActivationCodeMapper merchantActivationCodeMapper,
      ToggleHeaderMapper toggleHeaderMapper, ReaderCoreManager readerCoreManager,
      CardReaderTileHelper cardReaderTileHelper) {
    // This is the only place the view model's constructor is called in this class. Its parameter
    // order must stay in step with the constructor.
    return new CardReaderPageViewModel(readerConfigurationModel, cardReaderTileMapper, merchantActivationCodeMapper, toggleHeaderMapper, readerCoreManager, cardReaderTileHelper);
  }
}
