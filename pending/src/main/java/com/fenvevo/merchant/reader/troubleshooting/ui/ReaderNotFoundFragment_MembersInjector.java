/*
 * Dagger members injector that fills the two use-case fields of ReaderNotFoundFragment. It keeps
 * one Provider per field. injectMembers asks each Provider for a value and passes it to a static
 * setter that assigns the field directly, so those fields cannot be private. The static setters
 * can also be called on their own with ready-made values, without going through the Providers.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import com.fenvevo.merchant.reader.troubleshooting.usecase.GetReaderNotFoundUiModelUseCase;
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderNotFoundFragment_MembersInjector implements MembersInjector<ReaderNotFoundFragment> {
  // The Providers are stored, not their values. get() is called on every injectMembers call, so
  // whether two fragments share one use case depends only on how each Provider is scoped.
  private final Provider<GetReaderNotFoundUiModelUseCase> getReaderNotFoundUiModelUseCaseProvider;

  private final Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider;

  // Parameter order matches the field order and the order used by create; swapping two arguments
  // of the same type would not be caught by the compiler.
  public ReaderNotFoundFragment_MembersInjector(Provider<GetReaderNotFoundUiModelUseCase> getReaderNotFoundUiModelUseCaseProvider, Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider) {
    this.getReaderNotFoundUiModelUseCaseProvider = getReaderNotFoundUiModelUseCaseProvider;
    this.getReaderMarketingNameUseCaseProvider = getReaderMarketingNameUseCaseProvider;
  }

  public static MembersInjector<ReaderNotFoundFragment> create(
      Provider<GetReaderNotFoundUiModelUseCase> getReaderNotFoundUiModelUseCaseProvider,
      Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider) {
    return new ReaderNotFoundFragment_MembersInjector(getReaderNotFoundUiModelUseCaseProvider, getReaderMarketingNameUseCaseProvider);
  }

  @Override
  public void injectMembers(ReaderNotFoundFragment instance) {
    // Each call takes fresh values and overwrites whatever the fields held, so injecting the same
    // fragment twice replaces both references.
    injectGetReaderNotFoundUiModelUseCase(instance, getReaderNotFoundUiModelUseCaseProvider.get());
    injectGetReaderMarketingNameUseCase(instance, getReaderMarketingNameUseCaseProvider.get());
  }

  // Assigns with no null check, so a null from the caller is stored as is.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.ReaderNotFoundFragment.getReaderNotFoundUiModelUseCase")
  public static void injectGetReaderNotFoundUiModelUseCase(ReaderNotFoundFragment instance,
      GetReaderNotFoundUiModelUseCase getReaderNotFoundUiModelUseCase) {
    instance.getReaderNotFoundUiModelUseCase = getReaderNotFoundUiModelUseCase;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.ReaderNotFoundFragment.getReaderMarketingNameUseCase")
  public static void injectGetReaderMarketingNameUseCase(ReaderNotFoundFragment instance,
      GetReaderMarketingNameUseCase getReaderMarketingNameUseCase) {
    instance.getReaderMarketingNameUseCase = getReaderMarketingNameUseCase;
  }
}
