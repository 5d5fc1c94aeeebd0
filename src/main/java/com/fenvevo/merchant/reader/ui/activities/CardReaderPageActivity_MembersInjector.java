/*
 * Fills the five injectable fields of a CardReaderPageActivity from Dagger providers. The
 * constructor, or create which forwards to it, keeps one Provider per field. injectMembers then
 * calls each provider's get once and passes the value to a matching public static setter, which
 * writes it straight into the activity's field. Because the setters assign directly, those fields
 * cannot be private. The setters can also be called alone to replace a single field.
 */
package com.fenvevo.merchant.reader.ui.activities;

import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.ui.FeatureSettingsUpdateHandler;
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase;
import com.fenvevo.merchant.reader.viewmodels.CardReaderPageViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardReaderPageActivity_MembersInjector implements MembersInjector<CardReaderPageActivity> {
  // Each provider is kept for the injector's lifetime and queried again on every injectMembers
  // call, so whether two activities share an instance is decided by the provider's scope, not by
  // this class.
  private final Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

  private final Provider<CardReaderPageViewModel.CardReaderPageViewModelFactory> viewModelFactoryProvider;

  private final Provider<FeatureSettingsUpdateHandler> featureSettingsHandlerProvider;

  private final Provider<GetCardReaderSetupActivityIntentUseCase> getCardReaderSetupActivityIntentUseCaseProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  public CardReaderPageActivity_MembersInjector(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<CardReaderPageViewModel.CardReaderPageViewModelFactory> viewModelFactoryProvider,
      Provider<FeatureSettingsUpdateHandler> featureSettingsHandlerProvider,
      Provider<GetCardReaderSetupActivityIntentUseCase> getCardReaderSetupActivityIntentUseCaseProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.readerConfigurationModelProvider = readerConfigurationModelProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.featureSettingsHandlerProvider = featureSettingsHandlerProvider;
    this.getCardReaderSetupActivityIntentUseCaseProvider = getCardReaderSetupActivityIntentUseCaseProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  // This factory only forwards to the constructor. Every Provider has a distinct type argument, so
  // passing two of them in the wrong order fails to compile rather than wiring the wrong object.
  public static MembersInjector<CardReaderPageActivity> create(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<CardReaderPageViewModel.CardReaderPageViewModelFactory> viewModelFactoryProvider,
      Provider<FeatureSettingsUpdateHandler> featureSettingsHandlerProvider,
      Provider<GetCardReaderSetupActivityIntentUseCase> getCardReaderSetupActivityIntentUseCaseProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    return new CardReaderPageActivity_MembersInjector(readerConfigurationModelProvider, viewModelFactoryProvider, featureSettingsHandlerProvider, getCardReaderSetupActivityIntentUseCaseProvider, permissionUtilsProvider);
  }

  @Override
  public void injectMembers(CardReaderPageActivity instance) {
    // Fields are filled in this fixed order. If a provider's get throws, the fields before it are
    // already set and the ones after keep their defaults. A null instance throws
    // NullPointerException at this first assignment, after the first provider has already been
    // queried.
    injectReaderConfigurationModel(instance, readerConfigurationModelProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFeatureSettingsHandler(instance, featureSettingsHandlerProvider.get());
    injectGetCardReaderSetupActivityIntentUseCase(instance, getCardReaderSetupActivityIntentUseCaseProvider.get());
    injectPermissionUtils(instance, permissionUtilsProvider.get());
  }

  // The annotation records the fully qualified target field. No null check is made, so a provider
  // that yields null leaves the field null.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity.readerConfigurationModel")
  public static void injectReaderConfigurationModel(CardReaderPageActivity instance,
      ReaderConfigurationModel readerConfigurationModel) {
    instance.readerConfigurationModel = readerConfigurationModel;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity.viewModelFactory")
  public static void injectViewModelFactory(CardReaderPageActivity instance,
      CardReaderPageViewModel.CardReaderPageViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity.featureSettingsHandler")
  public static void injectFeatureSettingsHandler(CardReaderPageActivity instance,
      FeatureSettingsUpdateHandler featureSettingsHandler) {
    instance.featureSettingsHandler = featureSettingsHandler;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity.getCardReaderSetupActivityIntentUseCase")
  public static void injectGetCardReaderSetupActivityIntentUseCase(CardReaderPageActivity instance,
      GetCardReaderSetupActivityIntentUseCase getCardReaderSetupActivityIntentUseCase) {
    instance.getCardReaderSetupActivityIntentUseCase = getCardReaderSetupActivityIntentUseCase;
  }

  // This is the last field set. A new dependency on the activity needs its own provider field,
  // constructor and create parameter, setter, and call in injectMembers.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity.permissionUtils")
  public static void injectPermissionUtils(CardReaderPageActivity instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }
}
