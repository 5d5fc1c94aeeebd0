/*
 * Tells contact card reads apart from contactless card reads.
 */
package com.stripe.core.hardware.emv;

public enum InterfaceType {
  CONTACT,
  CONTACTLESS
}
