/*
 * Sets the observability adapter field on an existing ReaderWebViewFragment, using a value from a
 * provider that the injector holds. injectMembers fetches the value and the static helper writes
 * the field.
 */
package com.fenvevo.merchant.reader.webview;

import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReaderWebViewFragment_MembersInjector implements MembersInjector<ReaderWebViewFragment> {
  // Read on every injectMembers call, so each injection asks the provider for a value again.
  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  public ReaderWebViewFragment_MembersInjector(
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider) {
    this.observabilityAdapterProvider = observabilityAdapterProvider;
  }

  public static MembersInjector<ReaderWebViewFragment> create(
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider) {
    return new ReaderWebViewFragment_MembersInjector(observabilityAdapterProvider);
  }

  @Override
  public void injectMembers(ReaderWebViewFragment instance) {
    // Works on a fragment that already exists; a second call overwrites the field with whatever
    // the provider returns then.
    injectObservabilityAdapter(instance, observabilityAdapterProvider.get());
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.webview.ReaderWebViewFragment.observabilityAdapter")
  public static void injectObservabilityAdapter(ReaderWebViewFragment instance,
      ReaderObservabilityAdapterApi observabilityAdapter) {
    // Assigns the field directly rather than through a setter, so the field has to stay visible to
    // this class, which shares its package.
    instance.observabilityAdapter = observabilityAdapter;
  }
}
