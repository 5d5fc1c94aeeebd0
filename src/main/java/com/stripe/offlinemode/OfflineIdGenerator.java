package com.stripe.offlinemode;

/**
 * A stateless object to encapsulate generating and recognizing offline identifiers.
 */
public interface OfflineIdGenerator {
  /**
   * Generate an offline identifier that can be used to identify an offline state.
   */
  String generateOfflineId();

  /**
   * Whether a given identifier is an offline identifier. The result indicates whether the object
   * corresponding to this identifier is saved in the local offline database.
   */
  boolean isOfflineId(String maybeOfflineId);
}
