/*
 * Reports a ROM's version, asset name and type as strings.
 */
package com.stripe.core.device;

public interface HasRomVersion {
  String getRomVersion();

  String getRomAssetName();

  String getRomType();
}
