/*
 * The two transaction styles a flow can run: quick or traditional.
 */
package com.stripe.core.hardware.emv;

public enum TransactionType {
  QUICK,
  TRADITIONAL
}
