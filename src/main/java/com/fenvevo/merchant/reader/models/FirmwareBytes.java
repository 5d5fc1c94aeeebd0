/*
 * Pairs a firmware image with its signature; the constructor takes the signature first, and both
 * arrays are stored and returned without copying.
 */
package com.fenvevo.merchant.reader.models;

public class FirmwareBytes {

  private byte[] mBinaryBytes;
  private byte[] mSignatureBytes;

  public FirmwareBytes(byte[] signature, byte[] binary) {
    mSignatureBytes = signature;
    mBinaryBytes = binary;
  }

  public byte[] getBinaryBytes() {
    return mBinaryBytes;
  }

  public byte[] getSignatureBytes() {
    return mSignatureBytes;
  }
}
