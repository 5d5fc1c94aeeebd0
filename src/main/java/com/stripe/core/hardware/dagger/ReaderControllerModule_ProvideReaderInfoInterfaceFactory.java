/*
 * Dagger provider that supplies the ReaderInfoController view of a ReaderController. Each get()
 * call fetches a ReaderController from the wrapped provider and passes it to the static provide
 * method, which delegates to the ReaderControllerModule singleton. create() only wraps the
 * constructor.
 */
package com.stripe.core.hardware.dagger;

import com.stripe.core.hardware.ReaderController;
import com.stripe.core.hardware.ReaderInfoController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderControllerModule_ProvideReaderInfoInterfaceFactory implements Provider {
  private final Provider<ReaderController> readerControllerProvider;

  public ReaderControllerModule_ProvideReaderInfoInterfaceFactory(
      Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public ReaderInfoController get() {
    return provideReaderInfoInterface(readerControllerProvider.get());
  }

  public static ReaderControllerModule_ProvideReaderInfoInterfaceFactory create(
      Provider<ReaderController> readerControllerProvider) {
    return new ReaderControllerModule_ProvideReaderInfoInterfaceFactory(readerControllerProvider);
  }

  public static ReaderInfoController provideReaderInfoInterface(ReaderController readerController) {
    // checkNotNullFromProvides throws when the module returns null, so a null info controller
    // never reaches the caller.
    return Preconditions.checkNotNullFromProvides(ReaderControllerModule.INSTANCE.provideReaderInfoInterface(readerController));
  }
}
