/*
 * Supplies PinPlusDeviceInfo objects built from one ReaderResponse taken from an injected
 * provider. get() resolves the provider and delegates to newInstance(). Any parse failure raised
 * by the constructor travels back out through both methods.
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
public final class PinPlusDeviceInfo_Factory implements Factory<PinPlusDeviceInfo> {
  private final Provider<ReaderResponse> readerResponseProvider;

  public PinPlusDeviceInfo_Factory(Provider<ReaderResponse> readerResponseProvider) {
    this.readerResponseProvider = readerResponseProvider;
  }

  @Override
  public PinPlusDeviceInfo get() {
    return newInstance(readerResponseProvider.get());
  }

  public static PinPlusDeviceInfo_Factory create(Provider<ReaderResponse> readerResponseProvider) {
    return new PinPlusDeviceInfo_Factory(readerResponseProvider);
  }

  /**
   * Declares CardReaderParseErrorException, but neither this method nor get() catches it. A
   * response the constructor cannot parse therefore reaches whoever requested the device info, and
   * no object is returned.
   */
  public static PinPlusDeviceInfo newInstance(ReaderResponse readerResponse)
      throws CardReaderParseErrorException {
    return new PinPlusDeviceInfo(readerResponse);
  }
}
