/*
 * Builds CardReaderTileHelper objects for the Dagger graph from eight dependency providers. The
 * component gets the factory through create, which only stores the providers, so nothing is
 * resolved at that point. Each get call pulls one value from every provider, in constructor order,
 * and passes them to newInstance, which calls the CardReaderTileHelper constructor directly.
 * newInstance can also be called on its own when the eight dependencies are already in hand.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.usecase.GetCardReaderPageIconUseCase;
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CardReaderTileHelper_Factory implements Factory<CardReaderTileHelper> {
  /**
   * Providers are held instead of values so each dependency is resolved at get time. Whether a
   * provider hands back a shared or a fresh object depends on its binding, not on this class.
   */
  private final Provider<ReaderCoreManager> readerCoreManagerProvider;

  private final Provider<BluetoothHelper> bluetoothHelperProvider;

  private final Provider<IdentityModel> identityModelProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<CardReaderFirmwareUpdateController> cardReaderFirmwareUpdateControllerProvider;

  private final Provider<GetCardReaderPageIconUseCase> getCardReaderPageIconUseCaseProvider;

  private final Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider;

  /**
   * The constructor only assigns the fields and does no null checks, so a null provider surfaces
   * as a NullPointerException the first time get reads from it.
   */
  public CardReaderTileHelper_Factory(Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<IdentityModel> identityModelProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderFirmwareUpdateController> cardReaderFirmwareUpdateControllerProvider,
      Provider<GetCardReaderPageIconUseCase> getCardReaderPageIconUseCaseProvider,
      Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider) {
    this.readerCoreManagerProvider = readerCoreManagerProvider;
    this.bluetoothHelperProvider = bluetoothHelperProvider;
    this.identityModelProvider = identityModelProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.cardReaderFirmwareUpdateControllerProvider = cardReaderFirmwareUpdateControllerProvider;
    this.getCardReaderPageIconUseCaseProvider = getCardReaderPageIconUseCaseProvider;
    this.getReaderMarketingNameUseCaseProvider = getReaderMarketingNameUseCaseProvider;
  }

  @Override
  public CardReaderTileHelper get() {
    // Each call resolves all eight providers again and builds a new CardReaderTileHelper, so the
    // factory caches nothing itself. Any scoping is applied by the component that wraps this
    // factory.
    return newInstance(readerCoreManagerProvider.get(), bluetoothHelperProvider.get(), identityModelProvider.get(), cardReaderHelperProvider.get(), readerPreferencesManagerProvider.get(), cardReaderFirmwareUpdateControllerProvider.get(), getCardReaderPageIconUseCaseProvider.get(), getReaderMarketingNameUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it stores the eight providers without
   * resolving any of them.
   */
  public static CardReaderTileHelper_Factory create(
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<IdentityModel> identityModelProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderFirmwareUpdateController> cardReaderFirmwareUpdateControllerProvider,
      Provider<GetCardReaderPageIconUseCase> getCardReaderPageIconUseCaseProvider,
      Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider) {
    return new CardReaderTileHelper_Factory(readerCoreManagerProvider, bluetoothHelperProvider, identityModelProvider, cardReaderHelperProvider, readerPreferencesManagerProvider, cardReaderFirmwareUpdateControllerProvider, getCardReaderPageIconUseCaseProvider, getReaderMarketingNameUseCaseProvider);
  }

  /**
   * Builds the helper from values that are already resolved; get routes through here, so
   * provider-based and direct construction share one call.
   */
  public static CardReaderTileHelper newInstance(ReaderCoreManager readerCoreManager,
      BluetoothHelper bluetoothHelper, IdentityModel identityModel,
      CardReaderHelper cardReaderHelper, ReaderPreferencesManager readerPreferencesManager,
      CardReaderFirmwareUpdateController cardReaderFirmwareUpdateController,
      GetCardReaderPageIconUseCase getCardReaderPageIconUseCase,
      GetReaderMarketingNameUseCase getReaderMarketingNameUseCase) {
    // No checks are done here; every argument, null or not, goes straight into the
    // CardReaderTileHelper constructor in the same order.
    return new CardReaderTileHelper(readerCoreManager, bluetoothHelper, identityModel, cardReaderHelper, readerPreferencesManager, cardReaderFirmwareUpdateController, getCardReaderPageIconUseCase, getReaderMarketingNameUseCase);
  }
}
