/*
 * Adds a reference string to the public QrcTransactionInfo contract.
 */
package com.torlatro.sdk.feature.qrc.transaction;

public interface QrcTransactionInfoInternal extends QrcTransactionInfo {

    public abstract String getReference();
}
