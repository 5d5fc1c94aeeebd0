/*
 * Supplies BbposReaderManagementController objects from four providers: a device controller, a
 * reader connection controller, a reader info controller and a client device type parser. get()
 * resolves all four at call time, and newInstance forwards them positionally to the constructor.
 * The connection and info controllers come from their own providers, so those providers decide
 * whether the device controller is shared between them and this management controller.
 */
package com.stripe.core.bbpos;

import com.stripe.core.device.ClientDeviceTypeParser;

import javax.inject.Provider;

public final class BbposReaderManagementController_Factory implements Provider<BbposReaderManagementController> {
  private final Provider<BbposDeviceController> deviceControllerProvider;

  private final Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider;

  private final Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider;

  private final Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider;

  public BbposReaderManagementController_Factory(
      Provider<BbposDeviceController> deviceControllerProvider,
      Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider,
      Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider,
      Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider) {
    this.deviceControllerProvider = deviceControllerProvider;
    this.bbposReaderConnectionControllerProvider = bbposReaderConnectionControllerProvider;
    this.bbposReaderInfoControllerProvider = bbposReaderInfoControllerProvider;
    this.clientDeviceTypeParserProvider = clientDeviceTypeParserProvider;
  }

  @Override
  public BbposReaderManagementController get() {
    // Providers are asked left to right. An exception from any of them stops construction before
    // the later providers are asked, and no management controller is returned.
    return newInstance(deviceControllerProvider.get(), bbposReaderConnectionControllerProvider.get(), bbposReaderInfoControllerProvider.get(), clientDeviceTypeParserProvider.get());
  }

  public static BbposReaderManagementController_Factory create(
      Provider<BbposDeviceController> deviceControllerProvider,
      Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider,
      Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider,
      Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider) {
    return new BbposReaderManagementController_Factory(deviceControllerProvider, bbposReaderConnectionControllerProvider, bbposReaderInfoControllerProvider, clientDeviceTypeParserProvider);
  }

  /**
   * Lets a caller build a management controller directly from instances, for example ones built by
   * hand, without going through providers.
   */
  public static BbposReaderManagementController newInstance(
      BbposDeviceController deviceController,
      BbposReaderConnectionController readerConnectionController,
      BbposReaderInfoController readerInfoController, ClientDeviceTypeParser parser) {
    return new BbposReaderManagementController(deviceController, readerConnectionController, readerInfoController, parser);
  }
}
