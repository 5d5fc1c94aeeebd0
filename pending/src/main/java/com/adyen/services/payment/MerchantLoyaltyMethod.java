package com.adyen.services.payment;

import com.adyen.services.common.TransactionConstraint;
import com.adyen.util.CollectionsUtil;

import java.util.List;

/**
 * This is a Value Object. A payment method descriptor for a Merchant.
 *
 */
public class MerchantLoyaltyMethod extends MerchantMethod implements Comparable<MerchantLoyaltyMethod> {

  private String loyaltyClass;

  public MerchantLoyaltyMethod() {}

  public MerchantLoyaltyMethod(String merchantCode, String variant, String applicableCurrency, List<TransactionConstraint> txValueConstraints,
      List<String> applicableCountries, String loyaltyClass) {
    super(merchantCode, variant, applicableCurrency, txValueConstraints, applicableCountries);
    this.loyaltyClass = loyaltyClass;
  }

  public String getLoyaltyClass() {
    return loyaltyClass;
  }

  public void setLoyaltyClass(String loyaltyClass) {
    this.loyaltyClass = loyaltyClass;
  }

  /**
   * Orders by merchant code, then payment method, then loyalty class (absent first), currency
   * (absent last) and transaction value constraints. Merchant code and payment method must be
   * non-null.
   */
  public int compareTo(MerchantLoyaltyMethod mlm) {
    int merchantcodeCompare = this.getMerchantCode().compareTo(mlm.getMerchantCode());
    if (merchantcodeCompare != 0) {
      return merchantcodeCompare;
    }

    int variantCompare = this.getPaymentMethod().compareTo(mlm.getPaymentMethod());
    if (variantCompare != 0) {
      return variantCompare;
    }

    if (this.loyaltyClass != null) {
      if (mlm.loyaltyClass == null) {
        // Only we (this) have a loyalty class, so we sort after you.
        return 1;
      }
      int loyalty = this.loyaltyClass.compareTo(mlm.loyaltyClass);
      if (loyalty != 0) {
        return loyalty;
      }
    } else {
      if (mlm.loyaltyClass != null) {
        // Only you have a loyalty class, so we sort before you.
        return -1;
      }
    }

    // Stays -1 when we have a currency and you don't
    int currencyCompare = -1;
    if (this.getApplicableCurrency() != null && mlm.getApplicableCurrency() != null) {
      currencyCompare = this.getApplicableCurrency().compareTo(mlm.getApplicableCurrency());
    }
    else {
      if (this.getApplicableCurrency() == null && mlm.getApplicableCurrency() == null) {
        // They are the same
        currencyCompare = 0;
      }
      else {
        // We have no currency but you do, so we are greater
        if (this.getApplicableCurrency() == null) {
          currencyCompare = 1;
        }
      }
    }

    if (currencyCompare != 0) {
      return currencyCompare;
    }

    return CollectionsUtil.compareTo(this.getTxValueConstraints(), mlm.getTxValueConstraints());
  }

  /**
   * Must stay in step with equals. Both add loyaltyClass to what the superclass already uses.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + ((loyaltyClass == null) ? 0 : loyaltyClass.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!super.equals(obj)) {
      return false;
    }
    // Requires the exact same class, so a MerchantLoyaltyMethod never equals a plain
    // MerchantMethod or a subclass.
    if (getClass() != obj.getClass()) {
      return false;
    }
    MerchantLoyaltyMethod other = (MerchantLoyaltyMethod) obj;
    if (loyaltyClass == null) {
      if (other.loyaltyClass != null) {
        return false;
      }
    } else if (!loyaltyClass.equals(other.loyaltyClass)) {
      return false;
    }
    return true;
  }
}
