/*
 * Immutable instalment choice that pairs a card type with a count and is identified by a UUID. The
 * two-argument constructor generates that UUID randomly.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import java.util.UUID;

public final class InstallmentOption {
    private final UUID id;
    private final CardType cardType;
    private final int installments;

    public InstallmentOption(
        UUID id, 
        CardType cardType, 
        int installments
      ) {
          this.id = id;
          this.cardType = cardType;
          this.installments = installments;
      }

    public final CardType getCardType() {
        return this.cardType;
    }

    public final int getInstallments() {
        return this.installments;
    }

    @Override
    public String toString() {
        // The id is left out, so two options with the same type and count print identically.
        return "InstallmentOption(" + cardType + ", " + installments + ")";
    }
    
    public InstallmentOption(
        CardType cardType, 
        int installments
      ) {
        this(UUID.randomUUID(), cardType, installments);
    }
}
