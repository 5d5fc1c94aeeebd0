/*
 * Dagger MembersInjector for PinPlusOverlayPageFragment: injectMembers takes one
 * ReaderObservabilityAdapterApi from the stored provider on each call and passes it to the static
 * setter, which assigns the fragment's public mObservabilityAdapter field.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PinPlusOverlayPageFragment_MembersInjector implements MembersInjector<PinPlusOverlayPageFragment> {
  // Queried once per injectMembers call.
  private final Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider;

  public PinPlusOverlayPageFragment_MembersInjector(
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider) {
    this.mObservabilityAdapterProvider = mObservabilityAdapterProvider;
  }

  public static MembersInjector<PinPlusOverlayPageFragment> create(
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider) {
    return new PinPlusOverlayPageFragment_MembersInjector(mObservabilityAdapterProvider);
  }

  @Override
  public void injectMembers(PinPlusOverlayPageFragment instance) {
    // Called from the fragment's onAttach before super.onAttach, so logging is available by
    // onCreateView.
    injectMObservabilityAdapter(instance, mObservabilityAdapterProvider.get());
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment.mObservabilityAdapter")
  public static void injectMObservabilityAdapter(PinPlusOverlayPageFragment instance,
      ReaderObservabilityAdapterApi mObservabilityAdapter) {
    // Plain field write, which requires the field to stay accessible.
    instance.mObservabilityAdapter = mObservabilityAdapter;
  }
}
