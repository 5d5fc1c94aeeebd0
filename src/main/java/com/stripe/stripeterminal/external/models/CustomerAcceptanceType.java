package com.stripe.stripeterminal.external.models;

/**
 * Type of customer acceptance information for the mandate.
 */
public enum CustomerAcceptanceType {
  /**
   * Each constant carries its lowercase wire string, while name() stays uppercase.
   */
  ONLINE("online"),
  OFFLINE("offline");

  private final String stringValue;

  CustomerAcceptanceType(final String stringValue) {
    this.stringValue = stringValue;
  }

  public final String getStringValue() {
    return stringValue;
  }
}
