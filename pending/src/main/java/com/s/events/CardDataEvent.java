/*
 * Event carrying a CardRecord whose PAN, expiry date, track 2, cardholder name, service code and
 * sequence number are passed to DOLRecord wipe on clear.
 */
package com.s.events;

import com.s.card.CardRecord;
import com.s.secure.DOLRecord;

public final class CardDataEvent extends Event {
    public CardRecord cardRecord;

    public CardDataEvent(CardRecord cardRecord) {
        this.cardRecord = cardRecord;
    }

    @Override
    public final void clear() {
        // cardRecord must be non-null when clear runs, since its getters are called without a
        // check.
        DOLRecord.fromBytes(this.cardRecord.getPan()).wipe();
        DOLRecord.fromBytes(this.cardRecord.getExpiryDate()).wipe();
        DOLRecord.fromBytes(this.cardRecord.getTrack2()).wipe();
        DOLRecord.fromBytes(this.cardRecord.getCardholderName()).wipe();
        DOLRecord.fromBytes(this.cardRecord.getServiceCode()).wipe();
        DOLRecord.fromBytes(this.cardRecord.getSequenceNumber()).wipe();
    }
}
