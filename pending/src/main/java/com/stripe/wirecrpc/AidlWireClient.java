/*
 * Declares binding to an app's service by package and class name, plus per-service update
 * listeners.
 */
package com.stripe.wirecrpc;

import com.stripe.core.aidlrpc.AidlRpcUpdateListener;

public interface AidlWireClient {
  void bindToService(String appPackageName, String serviceClassName, String clientId);

  void setUpdateListener(String serviceName, AidlRpcUpdateListener listener);
}
