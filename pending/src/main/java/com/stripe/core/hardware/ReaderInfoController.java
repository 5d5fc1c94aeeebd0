package com.stripe.core.hardware;

/**
 * Both requests return void, so results must arrive by some other path.
 */
public interface ReaderInfoController {
  // Request general information about the connected reader
  void requestReaderInfo();

  // Request the battery level of the connected reader
  void requestReaderBatteryInfo();
}
