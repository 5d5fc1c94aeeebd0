/*
 * Dagger provider that supplies the ReaderConnectionController view of a ReaderController. Each
 * get() call asks the wrapped provider for a ReaderController and passes it to the static provide
 * method, which delegates to the ReaderControllerModule singleton. create() only wraps the
 * constructor, and the static method lets callers skip the provider when they already hold a
 * controller.
 */
package com.stripe.core.hardware.dagger;

import com.stripe.core.hardware.ReaderConnectionController;
import com.stripe.core.hardware.ReaderController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderControllerModule_ProvideReaderConnectionInterfaceFactory implements Provider {
  private final Provider<ReaderController> readerControllerProvider;

  public ReaderControllerModule_ProvideReaderConnectionInterfaceFactory(
      Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public ReaderConnectionController get() {
    return provideReaderConnectionInterface(readerControllerProvider.get());
  }

  public static ReaderControllerModule_ProvideReaderConnectionInterfaceFactory create(
      Provider<ReaderController> readerControllerProvider) {
    return new ReaderControllerModule_ProvideReaderConnectionInterfaceFactory(readerControllerProvider);
  }

  public static ReaderConnectionController provideReaderConnectionInterface(
      ReaderController readerController) {
    // checkNotNullFromProvides throws if the module method returns null, so no caller ever
    // receives a null connection controller.
    return Preconditions.checkNotNullFromProvides(ReaderControllerModule.INSTANCE.provideReaderConnectionInterface(readerController));
  }
}
