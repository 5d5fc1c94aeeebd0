/*
 * Models the PIN block of an online authorization request as two optional byte fields, the PIN
 * data and its KSN, plus any other TLV objects kept in the order they arrived. The companion
 * parses text or bytes into a TlvObjectList and hands it to fromObjectList, which sorts each
 * object by its tag. toTlvString goes the other way, writing the known fields first and the rest
 * after them. The PIN data tag comes from the emv TaggedDataElementSpec, named in full, while the
 * unqualified TaggedDataElementSpec used for the KSN is the enum in this same package.
 */
package com.stripe.kmpcore.ktlv.messages.bbpos

import com.stripe.kmpcore.ktlv.wire.Tag
import com.stripe.kmpcore.ktlv.wire.TlvDataObject
import com.stripe.kmpcore.ktlv.wire.TlvObjectList

public data class OnlineAuthorizationRequestPinBlock(
    public val epb: ByteArray?,
    public val epbKsn: ByteArray?,
    public val extraneousFields: List<TlvDataObject>,
) {

  // Equality and hashing compare the array contents; extraneousFields is not taken into account.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as OnlineAuthorizationRequestPinBlock

    // Two nulls count as equal, one null and one non-null as unequal, and two arrays must match
    // byte for byte.
    if (epb != null) {
      if (other.epb == null) return false
      if (!epb.contentEquals(other.epb)) return false
    } else if (other.epb != null) return false
    if (epbKsn != null) {
      if (other.epbKsn == null) return false
      if (!epbKsn.contentEquals(other.epbKsn)) return false
    } else if (other.epbKsn != null) return false

    return true
  }

  override fun hashCode(): Int {
    // Uses the same fields as equals, so equal instances hash alike; a null field adds 0, so both
    // null gives 0.
    var result = epb?.contentHashCode() ?: 0
    result = 31 * result + (epbKsn?.contentHashCode() ?: 0)
    return result
  }

  public fun toTlvString(): String {

    val retval = mutableListOf<TlvDataObject>()


    // A field is written only when non-null, so an instance with both fields null yields just the
    // extraneous objects.
    if (epb != null) {
      retval.add(
        TlvDataObject(
          com.stripe.kmpcore.ktlv.messages.emv.TaggedDataElementSpec.TRANSACTION_PERSONAL_IDENTIFICATION_NUMBER_PIN_DATA.tag,
          epb,
        ),
      )
    }


    if (epbKsn != null) {
      retval.add(
        TlvDataObject(
          TaggedDataElementSpec.KSN_OF_ONLINE_PIN.tag,
          epbKsn,
        ),
      )
    }

    // Extraneous objects follow the known fields in their parsed order, including any repeats of
    // the known tags.
    retval.addAll(extraneousFields)

    return TlvObjectList(retval).toString()
  }


  public companion object {
    /**
     * Any IllegalArgumentException from TlvObjectList parsing passes through unchanged.
     */
    @Throws(IllegalArgumentException::class)
    public fun fromStringOrThrow(input: CharSequence): OnlineAuthorizationRequestPinBlock {
      return fromObjectList(TlvObjectList.fromStringOrThrow(input))
    }

    @Throws(IllegalArgumentException::class)
    public fun fromByteArrayOrThrow(input: ByteArray): OnlineAuthorizationRequestPinBlock {
      return fromObjectList(TlvObjectList.fromByteArrayOrThrow(input))
    }

    public fun fromObjectList(objectList: TlvObjectList): OnlineAuthorizationRequestPinBlock {
      val seenNonUniversalTags = mutableSetOf<Tag>()
      val builderExtraneousFields = mutableListOf<TlvDataObject>()

      var Epb: ByteArray? = null
      var EpbKsn: ByteArray? = null

      for (dobj in objectList) {
        // Repeated tags are kept as extraneous fields.
        if (!seenNonUniversalTags.add(dobj.tag)) {
          builderExtraneousFields.add(dobj)
          continue
        }

        // The first occurrence of a tag lands here; for example, [C1:AA, C1:BB] gives epbKsn AA
        // and leaves C1:BB as an extraneous field.
        when (dobj.tag) {
          com.stripe.kmpcore.ktlv.messages.emv.TaggedDataElementSpec.TRANSACTION_PERSONAL_IDENTIFICATION_NUMBER_PIN_DATA.tag -> {
            Epb = dobj.value
          }

          TaggedDataElementSpec.KSN_OF_ONLINE_PIN.tag -> {
            EpbKsn = dobj.value
          }

          else -> {
            builderExtraneousFields.add(dobj)
          }
        }
      }

      return OnlineAuthorizationRequestPinBlock(Epb, EpbKsn, builderExtraneousFields)
    }

    /**
     * Gives an empty extraneous list; both arrays are stored as given, not copied.
     */
    public fun fromEpbAndEpbKsn(epb: ByteArray, epbKsn: ByteArray): OnlineAuthorizationRequestPinBlock {
      return OnlineAuthorizationRequestPinBlock(epb, epbKsn, listOf())
    }

  }
}
