/*
 * Builds CardReaderDeviceInfo values for injection from eleven providers, one for each constructor
 * argument. The constructor and create only store the providers. Each get reads all eleven in a
 * fixed order and passes the values to newInstance, which calls the CardReaderDeviceInfo
 * constructor, so every call returns a new object built from the providers' current values.
 */
package com.fenvevo.reader.core.model;

import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.pinplus.model.transferEndpoint.TransferEndpointResult;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CardReaderDeviceInfo_Factory implements Factory<CardReaderDeviceInfo> {
  /**
   * The field order matches the argument order of newInstance and of the CardReaderDeviceInfo
   * constructor. Several providers share a type (four String and three Integer), so swapping any
   * two of them would still compile but would put values in the wrong slots.
   */
  private final Provider<CardReaderDevice.DeviceId> deviceIdProvider;

  private final Provider<Integer> batteryLevelProvider;

  private final Provider<String> serialNumberProvider;

  private final Provider<String> firmwareVersionStringProvider;

  private final Provider<Integer> firmwareVersionIntProvider;

  private final Provider<Integer> baseFirmwareVersionProvider;

  private final Provider<String> bluetoothFirmwareVersionProvider;

  private final Provider<String> deviceNameProvider;

  private final Provider<ConnectionMode> connectionModeProvider;

  private final Provider<Boolean> isInBornStateProvider;

  /**
   * This provider is read on every get like the others, and whatever it returns, null included, is
   * passed through unchanged.
   */
  private final Provider<TransferEndpointResult> transferEndpointResultProvider;

  public CardReaderDeviceInfo_Factory(Provider<CardReaderDevice.DeviceId> deviceIdProvider,
      Provider<Integer> batteryLevelProvider, Provider<String> serialNumberProvider,
      Provider<String> firmwareVersionStringProvider,
      Provider<Integer> firmwareVersionIntProvider,
      Provider<Integer> baseFirmwareVersionProvider,
      Provider<String> bluetoothFirmwareVersionProvider, Provider<String> deviceNameProvider,
      Provider<ConnectionMode> connectionModeProvider, Provider<Boolean> isInBornStateProvider,
      Provider<TransferEndpointResult> transferEndpointResultProvider) {
    this.deviceIdProvider = deviceIdProvider;
    this.batteryLevelProvider = batteryLevelProvider;
    this.serialNumberProvider = serialNumberProvider;
    this.firmwareVersionStringProvider = firmwareVersionStringProvider;
    this.firmwareVersionIntProvider = firmwareVersionIntProvider;
    this.baseFirmwareVersionProvider = baseFirmwareVersionProvider;
    this.bluetoothFirmwareVersionProvider = bluetoothFirmwareVersionProvider;
    this.deviceNameProvider = deviceNameProvider;
    this.connectionModeProvider = connectionModeProvider;
    this.isInBornStateProvider = isInBornStateProvider;
    this.transferEndpointResultProvider = transferEndpointResultProvider;
  }

  /**
   * batteryLevel arrives as an Integer but newInstance takes an int, so a null from
   * batteryLevelProvider throws NullPointerException here. The other Integer and Boolean values
   * stay boxed and are passed on as they are.
   */
  @Override
  public CardReaderDeviceInfo get() {
    return newInstance(deviceIdProvider.get(), batteryLevelProvider.get(), serialNumberProvider.get(), firmwareVersionStringProvider.get(), firmwareVersionIntProvider.get(), baseFirmwareVersionProvider.get(), bluetoothFirmwareVersionProvider.get(), deviceNameProvider.get(), connectionModeProvider.get(), isInBornStateProvider.get(), transferEndpointResultProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, with the same argument order, so callers can
   * swap between the two without reordering anything.
   */
  public static CardReaderDeviceInfo_Factory create(
      Provider<CardReaderDevice.DeviceId> deviceIdProvider,
      Provider<Integer> batteryLevelProvider, Provider<String> serialNumberProvider,
      Provider<String> firmwareVersionStringProvider,
      Provider<Integer> firmwareVersionIntProvider,
      Provider<Integer> baseFirmwareVersionProvider,
      Provider<String> bluetoothFirmwareVersionProvider, Provider<String> deviceNameProvider,
      Provider<ConnectionMode> connectionModeProvider, Provider<Boolean> isInBornStateProvider,
      Provider<TransferEndpointResult> transferEndpointResultProvider) {
    return new CardReaderDeviceInfo_Factory(deviceIdProvider, batteryLevelProvider, serialNumberProvider, firmwareVersionStringProvider, firmwareVersionIntProvider, baseFirmwareVersionProvider, bluetoothFirmwareVersionProvider, deviceNameProvider, connectionModeProvider, isInBornStateProvider, transferEndpointResultProvider);
  }

  /**
   * Gives get and direct callers one shared construction path that needs no providers. Battery
   * level is the only primitive parameter, so it is the only argument that can never be null.
   */
  public static CardReaderDeviceInfo newInstance(CardReaderDevice.DeviceId deviceId, int batteryLevel,
      String serialNumber, String firmwareVersionString, Integer firmwareVersionInt,
      Integer baseFirmwareVersion, String bluetoothFirmwareVersion, String deviceName,
      ConnectionMode connectionMode, Boolean isInBornState,
      TransferEndpointResult transferEndpointResult) {
    return new CardReaderDeviceInfo(deviceId, batteryLevel, serialNumber, firmwareVersionString, firmwareVersionInt, baseFirmwareVersion, bluetoothFirmwareVersion, deviceName, connectionMode, isInBornState, transferEndpointResult);
  }
}
