/*
 * Callbacks for reader configuration: success flags for settings and AID updates, the current AID
 * and settings maps, and whether colour display is supported.
 */
package com.stripe.core.hardware.emv;

import java.util.Map;

public interface ConfigurationListener {
  void handleUpdateReaderSettings(boolean status);

  void handleUpdateReaderAidData(boolean status);

  void handleReaderAid(Map<String, ? extends Object> readerAidData);

  void handleReaderSettings(Map<String, ? extends Object> readerSettings);

  void handleDisplaySettings(boolean isColorSupported);
}
