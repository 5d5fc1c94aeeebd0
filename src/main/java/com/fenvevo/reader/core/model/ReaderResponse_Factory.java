/*
 * Produces ReaderResponse objects for injection from a byte-array provider and a ReaderError
 * provider. Each get reads both and builds a new response through newInstance.
 */
package com.fenvevo.reader.core.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderResponse_Factory implements Factory<ReaderResponse> {
  private final Provider<byte[]> responseProvider;

  private final Provider<ReaderError> readerErrorProvider;

  public ReaderResponse_Factory(Provider<byte[]> responseProvider,
      Provider<ReaderError> readerErrorProvider) {
    this.responseProvider = responseProvider;
    this.readerErrorProvider = readerErrorProvider;
  }

  @Override
  public ReaderResponse get() {
    return newInstance(responseProvider.get(), readerErrorProvider.get());
  }

  public static ReaderResponse_Factory create(Provider<byte[]> responseProvider,
      Provider<ReaderError> readerErrorProvider) {
    return new ReaderResponse_Factory(responseProvider, readerErrorProvider);
  }

  /**
   * This factory makes no null check or copy of its own, and both values go straight to the
   * ReaderResponse constructor.
   */
  public static ReaderResponse newInstance(byte[] response, ReaderError readerError) {
    return new ReaderResponse(response, readerError);
  }
}
