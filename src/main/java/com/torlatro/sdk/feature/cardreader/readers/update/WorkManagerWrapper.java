package com.torlatro.sdk.feature.cardreader.readers.update;

/**
 * Contract for enqueueing and cancelling one background job.
 */
public interface WorkManagerWrapper
{
    void cancelWork();
    
    void enqueueWork();
}
