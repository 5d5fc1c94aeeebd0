/*
 * Supplies UsbDiscoveryController objects to Dagger from two providers, for ReaderOSUtils and
 * SoloUsbIdentifier. Each get() asks both for a value and builds a new controller through
 * newInstance.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UsbDiscoveryController_Factory implements Factory<UsbDiscoveryController> {
  private final Provider<ReaderOSUtils> readerOsUtilsProvider;

  private final Provider<SoloUsbIdentifier> soloUsbIdentifierProvider;

  public UsbDiscoveryController_Factory(Provider<ReaderOSUtils> readerOsUtilsProvider,
      Provider<SoloUsbIdentifier> soloUsbIdentifierProvider) {
    this.readerOsUtilsProvider = readerOsUtilsProvider;
    this.soloUsbIdentifierProvider = soloUsbIdentifierProvider;
  }

  @Override
  public UsbDiscoveryController get() {
    // Each new controller reads the module context and looks up the UsbManager and the connected
    // device in its constructor, so that work repeats on every call.
    return newInstance(readerOsUtilsProvider.get(), soloUsbIdentifierProvider.get());
  }

  public static UsbDiscoveryController_Factory create(Provider<ReaderOSUtils> readerOsUtilsProvider,
      Provider<SoloUsbIdentifier> soloUsbIdentifierProvider) {
    return new UsbDiscoveryController_Factory(readerOsUtilsProvider, soloUsbIdentifierProvider);
  }

  // Arguments go in constructor order, OS utilities first.
  public static UsbDiscoveryController newInstance(ReaderOSUtils readerOSUtils,
      SoloUsbIdentifier soloUsbIdentifier) {
    return new UsbDiscoveryController(readerOSUtils, soloUsbIdentifier);
  }
}
