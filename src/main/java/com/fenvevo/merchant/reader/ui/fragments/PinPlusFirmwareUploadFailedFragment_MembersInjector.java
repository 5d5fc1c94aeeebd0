/*
 * Fills the single injected preferences-manager field of a PinPlusFirmwareUploadFailedFragment.
 * The provider is stored once, either by the constructor or by the static create factory. It is
 * queried on each injectMembers call, and the result is written through a static setter.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PinPlusFirmwareUploadFailedFragment_MembersInjector implements MembersInjector<PinPlusFirmwareUploadFailedFragment> {
  // Supplies the manager the fragment reads to decide whether to show the abort button.
  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  public PinPlusFirmwareUploadFailedFragment_MembersInjector(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider) {
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
  }

  public static MembersInjector<PinPlusFirmwareUploadFailedFragment> create(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider) {
    return new PinPlusFirmwareUploadFailedFragment_MembersInjector(mReaderPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(PinPlusFirmwareUploadFailedFragment instance) {
    // A new get call is made per injection, so injecting the same fragment again replaces the
    // field with the provider's current result.
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
  }

  // Writes the field directly, so it can also set the manager without a provider, for example when
  // a caller already has one.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment.mReaderPreferencesManager")
  public static void injectMReaderPreferencesManager(
      PinPlusFirmwareUploadFailedFragment instance,
      ReaderPreferencesManager mReaderPreferencesManager) {
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }
}
