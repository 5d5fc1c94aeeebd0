package com.stripe.stripeterminal.internal.models

import java.util.Hashtable

class ReaderTargetVersion private constructor(
  /**
   * The configuration version of the reader.
   */
  val configVersion: String?,

  /**
   * Firmware version of the reader.
   */
  val firmwareVersion: String?,

  /**
   * Key profile to be used on reader.
   */
  val keyProfileName: String?
) {
  companion object {
    /**
     * The config version is stored under the raw key terminalSettingVersion, not configVersion.
     */
    private const val CONFIG_VERSION = "terminalSettingVersion"
    private const val FIRMWARE_VERSION = "firmwareVersion"
    private const val KEY_PROFILE_NAME = "keyProfileName"

    /**
     * Any key missing from data leaves its field null; nothing is validated.
     */
    fun parseFromRawData(data: Hashtable<String, String?>): ReaderTargetVersion {
      return ReaderTargetVersion(
        data[CONFIG_VERSION],
        data[FIRMWARE_VERSION],
        data[KEY_PROFILE_NAME]
      )
    }
  }
}
