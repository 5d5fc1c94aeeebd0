/*
 * Concrete PurchaseInfo that holds one purchase's id, amount, reference, gratuity, accessibility
 * mode and three boolean flags. The fields are public final, and each getter returns its field
 * unchanged.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import java.util.UUID;

public final class PurchaseInfoImpl extends PurchaseInfo {
  public final AccessibilityMode accessibilityMode;
  public final long amount;
  public final GratuityInfo gratuity;
  public final UUID id;
  public final boolean isAuthInFlowEnabled;
  public final boolean isInstalmentsEnabled;
  public final TransactionReference reference;
  public final boolean restartOnTimeout;

  @Override
  public AccessibilityMode getAccessibilityMode() {
    return this.accessibilityMode;
  }
  
  @Override
  public long getAmount() {
    return this.amount;
  }
  
  @Override
  public GratuityInfo getGratuity() {
    return this.gratuity;
  }
  
  @Override
  public UUID getId() {
    return this.id;
  }
  
  @Override
  public TransactionReference getReference() {
    return this.reference;
  }
  
  @Override
  public boolean getRestartOnTimeout$torlatro_payments_sdk() {
    return this.restartOnTimeout;
  }
  
  @Override
  public boolean isAuthInFlowEnabled$torlatro_payments_sdk() {
    return this.isAuthInFlowEnabled;
  }
  
  @Override
  public boolean isInstalmentsEnabled$torlatro_payments_sdk() {
    return this.isInstalmentsEnabled;
  }
  
  /**
   * Parameter order: reference before gratuity, and instalments before auth-in-flow. Callers must
   * follow it positionally.
   */
  public PurchaseInfoImpl(
      UUID id, 
      long amount, 
      TransactionReference transactionReference, 
      GratuityInfo gratuity, 
      boolean restartOnTimeout, 
      boolean isInstalmentsEnabled, 
      boolean isAuthInFlowEnabled, 
      AccessibilityMode accessibilityMode
    ) {
    this.id = id;
    this.amount = amount;
    this.reference = transactionReference;
    this.gratuity = gratuity;
    // The three flags are all boolean, so swapped arguments still compile and silently change
    // behaviour.
    this.restartOnTimeout = restartOnTimeout;
    this.isInstalmentsEnabled = isInstalmentsEnabled;
    this.isAuthInFlowEnabled = isAuthInFlowEnabled;
    this.accessibilityMode = accessibilityMode;
  }
}
