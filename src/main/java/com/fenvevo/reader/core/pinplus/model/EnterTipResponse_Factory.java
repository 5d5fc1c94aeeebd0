/*
 * Supplies EnterTipResponse objects by wrapping one ReaderResponse taken from an injected
 * provider. get() resolves that provider on every call and delegates to newInstance(), which calls
 * the constructor.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.reader.core.model.ReaderResponse;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class EnterTipResponse_Factory implements Factory<EnterTipResponse> {
  private final Provider<ReaderResponse> readerResponseProvider;

  public EnterTipResponse_Factory(Provider<ReaderResponse> readerResponseProvider) {
    this.readerResponseProvider = readerResponseProvider;
  }

  /**
   * Asks the provider for a ReaderResponse each time, so every tip response is built from whatever
   * response the provider currently returns.
   */
  @Override
  public EnterTipResponse get() {
    return newInstance(readerResponseProvider.get());
  }

  public static EnterTipResponse_Factory create(
      Provider<ReaderResponse> readerResponseProvider) {
    return new EnterTipResponse_Factory(readerResponseProvider);
  }

  public static EnterTipResponse newInstance(ReaderResponse readerResponse) {
    return new EnterTipResponse(readerResponse);
  }
}
