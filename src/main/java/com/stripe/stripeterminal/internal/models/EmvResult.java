/*
 * Maps approval and decline outcomes to fixed TLV strings returned by getTlv.
 */
package com.stripe.stripeterminal.internal.models;

public enum EmvResult {
  APPROVAL("8A023030"),

  DECLINE("8A025A33");

  private final String tlv;

  EmvResult(String input) {
    this.tlv = input;
  }

  public final String getTlv() {
    return tlv;
  }
}
