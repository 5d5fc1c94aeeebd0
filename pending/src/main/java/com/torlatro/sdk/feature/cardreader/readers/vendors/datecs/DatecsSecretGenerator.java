/*
 * Contract only, with no behaviour here. It exposes local nonce, key and confirm data, accepts
 * remote values, and returns a secret, its KCV and validation results.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

public interface DatecsSecretGenerator
{
    int confirmCode();
    
    byte[] confirmValue();
    
    byte[] getNonce();
    
    byte[] getPublicKey();
    
    void remoteConfirmValue(final byte[] confirmValue);
    
    boolean remotePublicKey(final byte[] publicKey);
    
    byte[] secret();
    
    byte[] secretKCV();
    
    boolean validate(final byte[] value);
}
