/*
 * Holds one hardware description as a protobuf message whose seven fields form the device_type
 * oneof, so at most one of them may be set. Instances come from the constructor, copy, Builder or
 * the companion build block, and every one of these ends in the constructor, whose init check
 * rejects more than one non-null field. ADAPTER converts instances to wire bytes and back. Its
 * size, encode and decode paths all walk the same tag numbers 1 to 6 and 9, and any other tags are
 * kept in unknownFields so they are written back out.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import okio.ByteString

/**
 * Each constructor parameter maps to one proto field through its WireField tag, and all seven
 * share oneofName device_type. The tags run 1 to 6 and then 9, so 7 and 8 are read as unknown
 * fields by decode. unknownFields defaults to an empty ByteString and is handed to Message
 * together with ADAPTER.
 */
class ApiHardwareModel(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.rest.ApiUnknownHardware#ADAPTER",
    oneofName = "device_type",
    jsonName = "unknownHardware",
    schemaIndex = 0
  )
  val unknown_hardware: ApiUnknownHardware? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.model.common.VerifoneHardware#ADAPTER",
    oneofName = "device_type",
    jsonName = "verifoneHardware",
    schemaIndex = 1
  )
  val verifone_hardware: com.stripe.proto.model.common.VerifoneHardware? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.api.rest.ApiPOSInfo#ADAPTER",
    oneofName = "device_type",
    jsonName = "posInfo",
    schemaIndex = 2
  )
  val pos_info: ApiPOSInfo? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.stripe.proto.model.common.BBPosHardware#ADAPTER",
    oneofName = "device_type",
    jsonName = "bbposHardware",
    schemaIndex = 3
  )
  val bbpos_hardware: com.stripe.proto.model.common.BBPosHardware? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.api.rest.ApiSimulatedHardware#ADAPTER",
    oneofName = "device_type",
    jsonName = "simulatedHardware",
    schemaIndex = 4
  )
  val simulated_hardware: ApiSimulatedHardware? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.stripe.proto.api.rest.ApiCOTSHardware#ADAPTER",
    oneofName = "device_type",
    jsonName = "cotsHardware",
    schemaIndex = 5
  )
  val cots_hardware: ApiCOTSHardware? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.stripe.proto.model.common.VerifoneThirdPartyHardware#ADAPTER",
    oneofName = "device_type",
    jsonName = "verifoneThirdPartyHardware",
    schemaIndex = 6
  )
  val verifone_third_party_hardware: com.stripe.proto.model.common.VerifoneThirdPartyHardware? =
      null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ApiHardwareModel, ApiHardwareModel.Builder>(ADAPTER, unknownFields) {
  // Enforces the oneof rule on every construction path, including decode, copy and Builder.build.
  // For example, passing both pos_info and cots_hardware gives a count of 2, so require throws
  // IllegalArgumentException with the message below.
  init {
    require(countNonNull(unknown_hardware, verifone_hardware, pos_info, bbpos_hardware,
        simulated_hardware, cots_hardware, verifone_third_party_hardware) <= 1) {
      "At most one of unknown_hardware, verifone_hardware, pos_info, bbpos_hardware, simulated_hardware, cots_hardware, verifone_third_party_hardware may be non-null"
    }
  }

  // Copies the fields straight into the Builder's public fields rather than through its setters.
  // This keeps the one set field without clearing anything, and unknown bytes are carried over so
  // a rebuilt message re-emits them.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.unknown_hardware = unknown_hardware
    builder.verifone_hardware = verifone_hardware
    builder.pos_info = pos_info
    builder.bbpos_hardware = bbpos_hardware
    builder.simulated_hardware = simulated_hardware
    builder.cots_hardware = cots_hardware
    builder.verifone_third_party_hardware = verifone_third_party_hardware
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // unknownFields takes part in the comparison, so two messages with the same set field but
  // different unknown bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiHardwareModel) return false
    if (unknownFields != other.unknownFields) return false
    if (unknown_hardware != other.unknown_hardware) return false
    if (verifone_hardware !== other.verifone_hardware) return false
    if (pos_info != other.pos_info) return false
    if (bbpos_hardware !== other.bbpos_hardware) return false
    if (simulated_hardware != other.simulated_hardware) return false
    if (cots_hardware != other.cots_hardware) return false
    if (verifone_third_party_hardware !== other.verifone_third_party_hardware) return false
    return true
  }

  // Caches the result in the inherited hashCode field, where 0 means not yet computed. A hash that
  // truly comes out as 0 is therefore recomputed on every call.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null, and Int overflow
      // simply wraps. With unknownFields hash h and only pos_info set with hash p, the result is
      // 37^7·h + 37^4·p, where 37^4 is 1874161.
      result = result * 37 + (unknown_hardware?.hashCode() ?: 0)
      result = result * 37 + (verifone_hardware?.hashCode() ?: 0)
      result = result * 37 + (pos_info?.hashCode() ?: 0)
      result = result * 37 + (bbpos_hardware?.hashCode() ?: 0)
      result = result * 37 + (simulated_hardware?.hashCode() ?: 0)
      result = result * 37 + (cots_hardware?.hashCode() ?: 0)
      result = result * 37 + (verifone_third_party_hardware?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Lists only non-null fields and never unknownFields. A message with just pos_info prints as
  // ApiHardwareModel{pos_info=…}, and one with nothing set prints as ApiHardwareModel{}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (unknown_hardware != null) result += """unknown_hardware=$unknown_hardware"""
    if (verifone_hardware != null) result += """verifone_hardware=$verifone_hardware"""
    if (pos_info != null) result += """pos_info=$pos_info"""
    if (bbpos_hardware != null) result += """bbpos_hardware=$bbpos_hardware"""
    if (simulated_hardware != null) result += """simulated_hardware=$simulated_hardware"""
    if (cots_hardware != null) result += """cots_hardware=$cots_hardware"""
    if (verifone_third_party_hardware != null) result +=
        """verifone_third_party_hardware=$verifone_third_party_hardware"""
    return result.joinToString(prefix = "ApiHardwareModel{", separator = ", ", postfix = "}")
  }

  // Builds through the constructor, so the oneof check runs again. Calling copy(pos_info = x) on a
  // message that already has unknown_hardware set throws unless unknown_hardware = null is passed
  // as well.
  fun copy(
    unknown_hardware: ApiUnknownHardware? = this.unknown_hardware,
    verifone_hardware: com.stripe.proto.model.common.VerifoneHardware? = this.verifone_hardware,
    pos_info: ApiPOSInfo? = this.pos_info,
    bbpos_hardware: com.stripe.proto.model.common.BBPosHardware? = this.bbpos_hardware,
    simulated_hardware: ApiSimulatedHardware? = this.simulated_hardware,
    cots_hardware: ApiCOTSHardware? = this.cots_hardware,
    verifone_third_party_hardware: com.stripe.proto.model.common.VerifoneThirdPartyHardware? =
        this.verifone_third_party_hardware,
    unknownFields: ByteString = this.unknownFields
  ): ApiHardwareModel = ApiHardwareModel(unknown_hardware, verifone_hardware, pos_info, bbpos_hardware,
      simulated_hardware, cots_hardware, verifone_third_party_hardware, unknownFields)

  // Mutable counterpart used by newBuilder and the companion build. Its fields are public, and
  // only the named setter methods keep the oneof rule. Assigning two fields directly makes build()
  // throw.
  class Builder : Message.Builder<ApiHardwareModel, Builder>() {
    @JvmField
    var unknown_hardware: ApiUnknownHardware? = null

    @JvmField
    var verifone_hardware: com.stripe.proto.model.common.VerifoneHardware? = null

    @JvmField
    var pos_info: ApiPOSInfo? = null

    @JvmField
    var bbpos_hardware: com.stripe.proto.model.common.BBPosHardware? = null

    @JvmField
    var simulated_hardware: ApiSimulatedHardware? = null

    @JvmField
    var cots_hardware: ApiCOTSHardware? = null

    @JvmField
    var verifone_third_party_hardware: com.stripe.proto.model.common.VerifoneThirdPartyHardware? =
        null

    // Sets this field and nulls the other six, so the last setter called decides which device_type
    // is kept. Passing null leaves all seven fields null.
    fun unknown_hardware(unknown_hardware: ApiUnknownHardware?): Builder {
      this.unknown_hardware = unknown_hardware
      this.verifone_hardware = null
      this.pos_info = null
      this.bbpos_hardware = null
      this.simulated_hardware = null
      this.cots_hardware = null
      this.verifone_third_party_hardware = null
      return this
    }

    fun verifone_hardware(verifone_hardware: com.stripe.proto.model.common.VerifoneHardware?):
        Builder {
      this.verifone_hardware = verifone_hardware
      this.unknown_hardware = null
      this.pos_info = null
      this.bbpos_hardware = null
      this.simulated_hardware = null
      this.cots_hardware = null
      this.verifone_third_party_hardware = null
      return this
    }

    fun pos_info(pos_info: ApiPOSInfo?): Builder {
      this.pos_info = pos_info
      this.unknown_hardware = null
      this.verifone_hardware = null
      this.bbpos_hardware = null
      this.simulated_hardware = null
      this.cots_hardware = null
      this.verifone_third_party_hardware = null
      return this
    }

    fun bbpos_hardware(bbpos_hardware: com.stripe.proto.model.common.BBPosHardware?): Builder {
      this.bbpos_hardware = bbpos_hardware
      this.unknown_hardware = null
      this.verifone_hardware = null
      this.pos_info = null
      this.simulated_hardware = null
      this.cots_hardware = null
      this.verifone_third_party_hardware = null
      return this
    }

    fun simulated_hardware(simulated_hardware: ApiSimulatedHardware?): Builder {
      this.simulated_hardware = simulated_hardware
      this.unknown_hardware = null
      this.verifone_hardware = null
      this.pos_info = null
      this.bbpos_hardware = null
      this.cots_hardware = null
      this.verifone_third_party_hardware = null
      return this
    }

    fun cots_hardware(cots_hardware: ApiCOTSHardware?): Builder {
      this.cots_hardware = cots_hardware
      this.unknown_hardware = null
      this.verifone_hardware = null
      this.pos_info = null
      this.bbpos_hardware = null
      this.simulated_hardware = null
      this.verifone_third_party_hardware = null
      return this
    }

    fun verifone_third_party_hardware(verifone_third_party_hardware:
        com.stripe.proto.model.common.VerifoneThirdPartyHardware?): Builder {
      this.verifone_third_party_hardware = verifone_third_party_hardware
      this.unknown_hardware = null
      this.verifone_hardware = null
      this.pos_info = null
      this.bbpos_hardware = null
      this.simulated_hardware = null
      this.cots_hardware = null
      return this
    }

    // Hands the current fields and the collected unknown bytes to the constructor, which runs the
    // at-most-one check.
    override fun build(): ApiHardwareModel = ApiHardwareModel(
      unknown_hardware = unknown_hardware,
      verifone_hardware = verifone_hardware,
      pos_info = pos_info,
      bbpos_hardware = bbpos_hardware,
      simulated_hardware = simulated_hardware,
      cots_hardware = cots_hardware,
      verifone_third_party_hardware = verifone_third_party_hardware,
      unknownFields = buildUnknownFields()
  )
  }

  companion object {
    /**
     * Shared codec for this message, declared as length-delimited proto3. Every encode, size and
     * decode call for ApiHardwareModel goes through this single object.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ApiHardwareModel> = object : ProtoAdapter<ApiHardwareModel>(
      FieldEncoding.LENGTH_DELIMITED, 
      ApiHardwareModel::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.ApiHardwareModel", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      // Sums the unknown bytes and each field's size with its tag. A null field adds nothing, so
      // an empty message's size is just the size of its unknown bytes.
      override fun encodedSize(value: ApiHardwareModel): Int {
        var size = value.unknownFields.size
        size += com.stripe.proto.api.rest.ApiUnknownHardware.ADAPTER.encodedSizeWithTag(1, value.unknown_hardware)
        size += com.stripe.proto.model.common.VerifoneHardware.ADAPTER.encodedSizeWithTag(2, value.verifone_hardware)
        size += com.stripe.proto.api.rest.ApiPOSInfo.ADAPTER.encodedSizeWithTag(3, value.pos_info)
        size += com.stripe.proto.model.common.BBPosHardware.ADAPTER.encodedSizeWithTag(4, value.bbpos_hardware)
        size += com.stripe.proto.api.rest.ApiSimulatedHardware.ADAPTER.encodedSizeWithTag(5, value.simulated_hardware)
        size += com.stripe.proto.api.rest.ApiCOTSHardware.ADAPTER.encodedSizeWithTag(6, value.cots_hardware)
        size += com.stripe.proto.model.common.VerifoneThirdPartyHardware.ADAPTER.encodedSizeWithTag(9, value.verifone_third_party_hardware)
        return size
      }

      // Writes fields in ascending tag order and the unknown bytes last. Null fields are skipped
      // by encodeWithTag, so at most one known field appears on the wire.
      override fun encode(writer: ProtoWriter, value: ApiHardwareModel) {
        com.stripe.proto.api.rest.ApiUnknownHardware.ADAPTER.encodeWithTag(writer, 1, value.unknown_hardware)
        com.stripe.proto.model.common.VerifoneHardware.ADAPTER.encodeWithTag(writer, 2, value.verifone_hardware)
        com.stripe.proto.api.rest.ApiPOSInfo.ADAPTER.encodeWithTag(writer, 3, value.pos_info)
        com.stripe.proto.model.common.BBPosHardware.ADAPTER.encodeWithTag(writer, 4, value.bbpos_hardware)
        com.stripe.proto.api.rest.ApiSimulatedHardware.ADAPTER.encodeWithTag(writer, 5, value.simulated_hardware)
        com.stripe.proto.api.rest.ApiCOTSHardware.ADAPTER.encodeWithTag(writer, 6, value.cots_hardware)
        com.stripe.proto.model.common.VerifoneThirdPartyHardware.ADAPTER.encodeWithTag(writer, 9, value.verifone_third_party_hardware)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the back. Writing the unknown bytes first and the
      // tags in descending order therefore yields the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ApiHardwareModel) {
        writer.writeBytes(value.unknownFields)
        com.stripe.proto.model.common.VerifoneThirdPartyHardware.ADAPTER.encodeWithTag(writer, 9, value.verifone_third_party_hardware)
        com.stripe.proto.api.rest.ApiCOTSHardware.ADAPTER.encodeWithTag(writer, 6, value.cots_hardware)
        com.stripe.proto.api.rest.ApiSimulatedHardware.ADAPTER.encodeWithTag(writer, 5, value.simulated_hardware)
        com.stripe.proto.model.common.BBPosHardware.ADAPTER.encodeWithTag(writer, 4, value.bbpos_hardware)
        com.stripe.proto.api.rest.ApiPOSInfo.ADAPTER.encodeWithTag(writer, 3, value.pos_info)
        com.stripe.proto.model.common.VerifoneHardware.ADAPTER.encodeWithTag(writer, 2, value.verifone_hardware)
        com.stripe.proto.api.rest.ApiUnknownHardware.ADAPTER.encodeWithTag(writer, 1, value.unknown_hardware)
      }

      // Starts every field at null and fills it in as its tag is read. If the same tag appears
      // twice, the later value replaces the earlier one. A stream carrying two different oneof
      // tags leaves two fields non-null, so the constructor call below throws.
      override fun decode(reader: ProtoReader): ApiHardwareModel {
        var unknown_hardware: ApiUnknownHardware? = null
        var verifone_hardware: com.stripe.proto.model.common.VerifoneHardware? = null
        var pos_info: ApiPOSInfo? = null
        var bbpos_hardware: com.stripe.proto.model.common.BBPosHardware? = null
        var simulated_hardware: ApiSimulatedHardware? = null
        var cots_hardware: ApiCOTSHardware? = null
        var verifone_third_party_hardware: com.stripe.proto.model.common.VerifoneThirdPartyHardware? =
            null
        // forEachTag loops over the tags until the message ends. It returns the bytes collected by
        // readUnknownField and addUnknownField, which become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> unknown_hardware = ApiUnknownHardware.ADAPTER.decode(reader)
            // When this adapter throws EnumConstantNotFoundException, the raw number is kept as a
            // VARINT unknown field under the same tag and the field stays null. That number is
            // then re-emitted on encode instead of being lost. Tags 4 and 9 are handled the same
            // way.
            2 -> try {
              verifone_hardware =
                  com.stripe.proto.model.common.VerifoneHardware.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> pos_info = ApiPOSInfo.ADAPTER.decode(reader)
            4 -> try {
              bbpos_hardware =
                  com.stripe.proto.model.common.BBPosHardware.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> simulated_hardware = ApiSimulatedHardware.ADAPTER.decode(reader)
            6 -> cots_hardware = ApiCOTSHardware.ADAPTER.decode(reader)
            9 -> try {
              verifone_third_party_hardware =
                  com.stripe.proto.model.common.VerifoneThirdPartyHardware.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        // Builds through the constructor, so decoded input is held to the same oneof rule as
        // hand-built messages.
        return ApiHardwareModel(
          unknown_hardware = unknown_hardware,
          verifone_hardware = verifone_hardware,
          pos_info = pos_info,
          bbpos_hardware = bbpos_hardware,
          simulated_hardware = simulated_hardware,
          cots_hardware = cots_hardware,
          verifone_third_party_hardware = verifone_third_party_hardware,
          unknownFields = unknownFields
        )
      }

      // Returns a copy with unknownFields dropped. unknown_hardware, pos_info, simulated_hardware
      // and cots_hardware pass through their own adapters' redact, while verifone_hardware,
      // bbpos_hardware and verifone_third_party_hardware are kept as they are.
      override fun redact(value: ApiHardwareModel): ApiHardwareModel = value.copy(
        unknown_hardware = value.unknown_hardware?.let(ApiUnknownHardware.ADAPTER::redact),
        pos_info = value.pos_info?.let(ApiPOSInfo.ADAPTER::redact),
        simulated_hardware = value.simulated_hardware?.let(ApiSimulatedHardware.ADAPTER::redact),
        cots_hardware = value.cots_hardware?.let(ApiCOTSHardware.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs block against a fresh Builder and then calls build. The oneof check therefore applies
     * once the block returns, not while it is still setting fields.
     */
    inline fun build(block: Builder.() -> Unit): ApiHardwareModel = Builder().apply(block).build()
  }
}
