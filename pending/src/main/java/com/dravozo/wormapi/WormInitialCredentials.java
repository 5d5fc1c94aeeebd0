/*
 * Wraps a native set of initial credentials in a Java handle: a pointer and an ownership flag.
 * Each accessor passes the pointer and this object to WormAPIJNI and returns the admin, time admin
 * or logger PUK or PIN as a byte array. Free the native object with close or delete; finalize does
 * the same as a fallback.
 */
package com.dravozo.wormapi;

import java.io.Closeable;

public class WormInitialCredentials implements Closeable {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected WormInitialCredentials(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormInitialCredentials obj) {
    // A null wrapper maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so a close racing the finalizer cannot free twice; the owned flag is cleared
   * before the native delete, and the pointer is zeroed even when not owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormInitialCredentials(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  public byte[] adminPuk() {
    return WormAPIJNI.WormInitialCredentials_adminPuk(swigCPtr, this);
  }

  public byte[] adminPin() {
    return WormAPIJNI.WormInitialCredentials_adminPin(swigCPtr, this);
  }

  public byte[] timeAdminPuk() {
    return WormAPIJNI.WormInitialCredentials_timeAdminPuk(swigCPtr, this);
  }

  public byte[] timeAdminPin() {
    return WormAPIJNI.WormInitialCredentials_timeAdminPin(swigCPtr, this);
  }

  public byte[] loggerPuk() {
    return WormAPIJNI.WormInitialCredentials_loggerPuk(swigCPtr, this);
  }

  public byte[] loggerPin() {
    return WormAPIJNI.WormInitialCredentials_loggerPin(swigCPtr, this);
  }

}
