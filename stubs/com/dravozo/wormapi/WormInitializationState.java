// Stand-in for the TSE SDK's initialization states (SWIG enum).
package com.dravozo.wormapi;

public enum WormInitializationState {
  WORM_INIT_UNINITIALIZED(0),
  WORM_INIT_INITIALIZED(1),
  WORM_INIT_DECOMMISSIONED(2);

  private final int swigValue;

  WormInitializationState(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static WormInitializationState swigToEnum(int swigValue) {
    for (WormInitializationState v : values()) {
      if (v.swigValue == swigValue) return v;
    }
    throw new IllegalArgumentException("No enum " + WormInitializationState.class + " with value " + swigValue);
  }
}
