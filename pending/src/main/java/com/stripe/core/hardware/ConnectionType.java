/*
 * Names the two links over which readers are discovered or connected.
 */
package com.stripe.core.hardware;

public enum ConnectionType {
  BLUETOOTH,
  USB
}
