package com.stripe.kmpcore.ktlv.messages.emv

import com.stripe.kmpcore.ktlv.wire.Tag

/**
 * EMV data elements that the messages in this module read, with their tags (EMV Book 3, Annex A).
 */
public enum class TaggedDataElementSpec(
  public val humanReadableName: String,
  public val tag: Tag,
) {
  APPLICATION_DEDICATED_FILE_ADF_NAME("Application Dedicated File (ADF) Name", tag(0x4F)),
  APPLICATION_LABEL("Application Label", tag(0x50)),
  APPLICATION_PRIORITY_INDICATOR("Application Priority Indicator", tag(0x87)),
  TRANSACTION_PERSONAL_IDENTIFICATION_NUMBER_PIN_DATA("Transaction Personal Identification Number (PIN) Data", tag(0x99)),
  APPLICATION_PREFERRED_NAME("Application Preferred Name", tag(0x9F, 0x12)),
}

private fun tag(vararg bytes: Int): Tag = Tag.fromByteArrayUnchecked(ByteArray(bytes.size) { bytes[it].toByte() })
