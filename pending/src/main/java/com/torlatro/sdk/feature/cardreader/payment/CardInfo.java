/*
 * Immutable holder of a card's holder name, last digits and type. The holder name is stored but
 * has no getter.
 */
package com.torlatro.sdk.feature.cardreader.payment;

public final class CardInfo {
  private final String cardLastDigits;
  private final String cardType;
  private final String cardHolderName;

  public CardInfo(final String cardHolderName, final String cardLastDigits, final String cardType) {
    this.cardHolderName = cardHolderName;
    this.cardLastDigits = cardLastDigits;
    this.cardType = cardType;
  }

  public final String getCardLastDigits() {
    return cardLastDigits;
  }

  public final String getCardType() {
    return cardType;
  }
}
