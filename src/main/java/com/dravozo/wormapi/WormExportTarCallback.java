/*
 * Java side of a native export callback. The public constructor creates an owned native object and
 * connects this Java object to it through WormAPIJNI, and onNewData passes each chunk of export
 * bytes to the native side. Ownership can move between Java and native code; delete frees the
 * native object only while Java owns it.
 */
package com.dravozo.wormapi;

import java.io.Closeable;
import java.io.IOException;

public class WormExportTarCallback implements Closeable {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected WormExportTarCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormExportTarCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormExportTarCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership first, so delete only zeroes the pointer and leaves the native object in
   * place.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this, delete and close no longer free the native object; the native side is told of the
   * change too.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    WormAPIJNI.WormExportTarCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    WormAPIJNI.WormExportTarCallback_change_ownership(this, swigCPtr, true);
  }

  public void close() {
    delete();
  }

  public int onNewData(byte [] exportData) throws IOException {
    return WormAPIJNI.WormExportTarCallback_onNewData(swigCPtr, this, exportData);
  }

  public WormExportTarCallback() {
    this(WormAPIJNI.new_WormExportTarCallback(), true);
    // Must follow this(...), since it needs swigCPtr to be set.
    WormAPIJNI.WormExportTarCallback_director_connect(this, swigCPtr, true, true);
  }

}
