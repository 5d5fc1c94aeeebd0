package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.Reader;

import java.util.List;

/**
 * The object that acts as a listener when discovering readers.
 * Provide a <code>DiscoveryListener</code> to {@link Terminal#discoverReaders}.
 * Make sure that the object referenced by the <code>DiscoveryListener</code>
 * is alive for the duration of the discovery process as the listener
 * will be called with newly discovered readers. After discovery is
 * cancelled or completed, the listener will no longer receive updates.
 *
 * @see Terminal#discoverReaders
 */
public interface DiscoveryListener {
    /**
     * Called by the Terminal SDK as the list of discovered readers changes over time.
     * The entire list of discovered readers is provided on every call to this function.
     * When building a UI, keep in mind that the list of readers may shrink or contain
     * a different number of elements on consecutive calls.
     *
     * @param readers a list of recently discovered readers.
     */
    void onUpdateDiscoveredReaders(List<Reader> readers);
}
