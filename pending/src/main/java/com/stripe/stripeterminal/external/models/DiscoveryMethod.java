package com.stripe.stripeterminal.external.models;

/**
 * Values representing the method used to discover a reader. The method is ignored when passed into a method.
 *
 * @see Reader
 */
public enum DiscoveryMethod {
  BLUETOOTH_SCAN,
  INTERNET,
  LOCAL_MOBILE,
  HANDOFF,
  EMBEDDED,
  USB
}
