/*
 * Declares the commands a BBPOS reader controller accepts: Bluetooth and serial connection, card
 * checks and EMV transaction steps, cancelling prompts, and reading or updating AIDs, terminal and
 * display settings.
 */
package com.stripe.core.bbpos;

import android.bluetooth.BluetoothDevice;

import java.util.Hashtable;

public interface BBPOSDeviceController {
  void cancelCheckCard();

  void cancelPinEntry();

  void cancelSelectApplication();

  /**
   * checkCard, startEmv and updateDisplaySettings take loosely typed key-value tables, and this
   * interface defines none of the accepted keys.
   */
  void checkCard(Hashtable<String, Object> data);

  void connectBT(BluetoothDevice device);

  void disconnectBT();

  void disconnectSerial();

  void getDeviceInfo();

  void readAID(String aid);

  void readTerminalSetting(String tag);

  void selectAccountType(BBPOSAccountType accountType);

  void selectApplication(int index);

  void sendFinalConfirmResult(boolean confirmed);

  void sendOnlineProcessResult(String result);

  void startEmv(Hashtable<String, Object> data);

  void startSerial();

  void updateAID(Hashtable<String, String> data);

  void updateDisplaySettings(Hashtable<String, Object> settings);

  void updateTerminalSettings(String settings);
}
