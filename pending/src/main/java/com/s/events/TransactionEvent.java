/*
 * Event wrapping a TransactionRecord; clear passes its rawData and extraData to DOLRecord wipe and
 * then calls release on the record. A static, call-counted cache of Random values is kept
 * alongside.
 */
package com.s.events;

import com.s.secure.DOLRecord;
import com.s.transaction.TransactionRecord;

import java.util.Random;

public final class TransactionEvent extends Event {
    public static int cachedRandom;
    public static int randomCallCount;
    public TransactionRecord transactionRecord;

    public TransactionEvent(TransactionRecord record) {
        this.transactionRecord = record;
    }

    @Override
    public final void clear() {
        TransactionRecord record = this.transactionRecord;
        if (record != null) {
            if (record.entries.isEmpty()) {
                DOLRecord.fromBytes(this.transactionRecord.rawData).wipe();
            }
            DOLRecord.fromBytes(this.transactionRecord.rawData).wipe();
            byte[] bArr = this.transactionRecord.extraData;
            // A null extraData is replaced by an empty array, so fromBytes always receives an
            // array.
            if (bArr == null) {
                bArr = new byte[0];
            }
            DOLRecord.fromBytes(bArr).wipe();
            // release comes last, after every array has been passed to wipe.
            this.transactionRecord.release();
        }
    }

    // Draws a fresh value only once every 7012622 calls.
    public static int nextRandom() {
        // The first call draws a value from a newly created Random, and the next 7012621 calls
        // return that same cached number.
        int count = randomCallCount;
        int remainder = count % 7012622;
        randomCallCount = count + 1;
        if (remainder != 0) {
            return cachedRandom;
        }
        return cachedRandom = new Random().nextInt();
    }
}
