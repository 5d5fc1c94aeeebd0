/*
 * Contract for buffering incoming reader bytes and reporting each completed message.
 */
package com.fenvevo.reader.core.pinplus;

public interface CacheManager {
    public void addChunk(byte[] chunk);

    public void reset();

    public interface MessageCompleteListener {
        void onMessageComplete(byte[] message);
    }
}
