/*
 * Dagger MembersInjector for PinPlusFirmwareUploadOngoingFragment: it holds a Provider of
 * ReaderPreferencesManager, and injectMembers fetches one instance per call and hands it to the
 * static setter, which writes the fragment's public field directly.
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
    "rawtypes"
})
public final class PinPlusFirmwareUploadOngoingFragment_MembersInjector implements MembersInjector<PinPlusFirmwareUploadOngoingFragment> {
  // Queried on every injectMembers call; whether a fresh or shared manager comes back depends on
  // the provider's binding.
  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  public PinPlusFirmwareUploadOngoingFragment_MembersInjector(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider) {
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
  }

  public static MembersInjector<PinPlusFirmwareUploadOngoingFragment> create(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider) {
    return new PinPlusFirmwareUploadOngoingFragment_MembersInjector(mReaderPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(PinPlusFirmwareUploadOngoingFragment instance) {
    // Reached from the fragment's onAttach through the reader component, before super.onAttach.
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment.mReaderPreferencesManager")
  public static void injectMReaderPreferencesManager(
      PinPlusFirmwareUploadOngoingFragment instance, ReaderPreferencesManager mReaderPreferencesManager) {
    // Direct assignment is why the injected field must stay non-private.
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }
}
