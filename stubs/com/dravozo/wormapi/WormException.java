// Stand-in for the TSE SDK's WormException (an error code from the TSE device).
package com.dravozo.wormapi;

public class WormException extends RuntimeException {
  private final WormError error;

  public WormException(WormError error) {
    super(error.toString());
    this.error = error;
  }

  public WormException(String message) {
    super(message);
    this.error = WormError.WORM_ERROR_IO;
  }

  public WormError error() {
    return error;
  }
}
