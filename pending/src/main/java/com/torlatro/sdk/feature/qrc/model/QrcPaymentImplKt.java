/*
 * Returns the payment unchanged when it already has a reference; otherwise it copies every field
 * into a new QrcPaymentImpl that carries the given reference, so an existing reference is never
 * overwritten.
 */
package com.torlatro.sdk.feature.qrc.model;

public abstract class QrcPaymentImplKt {
   public static final QrcPaymentImpl withReference(QrcPaymentImpl payment, String reference) {
      return payment.getReference() != null ? payment : new QrcPaymentImpl(payment.getRawJSON$torlatro_payments_sdk(), payment.getType(), payment.getUuid(), payment.getReceiverOrganization(), payment.getAmount(), payment.getCurrency(), payment.getCountry(), payment.getReferenceNumber(), payment.getReferences(), payment.getCreatedAt(), payment.getCommission(), payment.getDetails(), reference);
   }
}
