// Stand-in for the TSE SDK's exception for an SD-card TSE that must be remounted.
package com.dravozo.wormapi;

public class WormCardNeedsRemountException extends WormException {
  public WormCardNeedsRemountException() {
    super(WormError.WORM_ERROR_NO_WORM_CARD);
  }
}
