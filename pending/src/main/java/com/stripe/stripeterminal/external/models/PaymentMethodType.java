package com.stripe.stripeterminal.external.models;

import com.squareup.moshi.Json;

/**
 * Values representing the type of payment method. The type is ignored when passed into a method.
 *
 * @see PaymentMethod
 */
public enum PaymentMethodType {
  @Json(name = "card_present")
  CARD_PRESENT("card_present"),
  @Json(name = "card")
  CARD("card"),
  @Json(name = "interac_present")
  INTERAC_PRESENT("interac_present");

  PaymentMethodType(String typeName) {
    this.typeName = typeName;
  }

  /**
   * Returns the string representation of the payment method type for use in deserialization.
   */
  public String getTypeName() {
    return typeName;
  }

  private final String typeName;
}
