// Stand-in for the TSE SDK's user ids (SWIG enum).
package com.dravozo.wormapi;

public enum WormUserId {
  WORM_USER_UNAUTHENTICATED(0),
  WORM_USER_ADMIN(1),
  WORM_USER_TIME_ADMIN(2);

  private final int swigValue;

  WormUserId(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static WormUserId swigToEnum(int swigValue) {
    for (WormUserId v : values()) {
      if (v.swigValue == swigValue) return v;
    }
    throw new IllegalArgumentException("No enum " + WormUserId.class + " with value " + swigValue);
  }
}
