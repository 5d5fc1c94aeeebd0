/*
 * Defines this package's single known tag, a one-byte KSN entry, and a lookup map from tag to
 * entry that is built once from all entries.
 */
package com.stripe.kmpcore.ktlv.messages.bbpos

import com.stripe.kmpcore.ktlv.wire.Tag

public enum class TaggedDataElementSpec (
  public val humanReadableName: String,
  public val description: String,
  public val tag: Tag,
) {

  KSN_OF_ONLINE_PIN(
    humanReadableName = "KSN of Online PIN",
    description = "The Key Serial Number of the Online PIN.",
    tag = Tag.fromByteArrayUnchecked(byteArrayOf(0xC1.toByte())),
  );

  public  companion object {

    /**
     * fromTagOrNull returns null for any tag not listed here.
     */
    private val taggedDataElementSpecByTag: Map<Tag, TaggedDataElementSpec> = entries.associateBy { it.tag }
    public fun fromTagOrNull(tag: Tag): TaggedDataElementSpec? = taggedDataElementSpecByTag[tag]

  }
}
