/*
 * Defines a protobuf message with no declared fields, built on the Wire library, whose whole state
 * is the unknown-field bytes kept from decoding or from a builder. ADAPTER keeps every tag read as
 * unknown and writes those bytes back as they are. Equality, hashing and copy work on those bytes
 * alone, and toString hides them. Calling newBuilder and then build gives back an instance equal
 * to the original.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * With the default of empty bytes, SelectApplicationResponse() is the empty message and encodes to
 * nothing.
 */
class SelectApplicationResponse(unknownFields: ByteString = ByteString.EMPTY) : Message<SelectApplicationResponse, SelectApplicationResponse.Builder>(ADAPTER, unknownFields) {
	override fun newBuilder(): Builder {
		val builder = Builder()
		// Carrying the unknown bytes into the builder keeps build() equal to this instance.
		builder.addUnknownFields(unknownFields)
		return builder
	}

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is SelectApplicationResponse) return false
		// Equality rests only on the retained bytes, so any two instances decoded from identical
		// input are equal.
		if (unknownFields != other.unknownFields) return false
		return true
	}

	override fun hashCode(): Int = unknownFields.hashCode()

	fun copy(unknownFields: ByteString = this.unknownFields): SelectApplicationResponse = SelectApplicationResponse(unknownFields)

	/**
	 * The output is constant, so it never includes the retained bytes.
	 */
	override fun toString(): String = "SelectApplicationResponse{}"

	companion object {
		@JvmField
		val ADAPTER: ProtoAdapter<SelectApplicationResponse> = object : ProtoAdapter<SelectApplicationResponse>(
				FieldEncoding.LENGTH_DELIMITED, 
				SelectApplicationResponse::class, 
				"type.googleapis.com/SelectApplicationResponse", 
				Syntax.PROTO_3, 
				null, 
				"com/stripe/bbpos/sdk/select_application.proto"
		) {
			// The encoded size equals the length of the retained bytes, for example 0 when nothing
			// was decoded, since there are no declared fields.
			override fun encodedSize(value: SelectApplicationResponse): Int = value.unknownFields.size

			override fun encode(writer: ProtoWriter, value: SelectApplicationResponse) {
				writer.writeBytes(value.unknownFields)
			}

			override fun encode(writer: ReverseProtoWriter, value: SelectApplicationResponse) {
				writer.writeBytes(value.unknownFields)
			}

			override fun decode(reader: ProtoReader): SelectApplicationResponse {
				// The message has no declared fields; every tag is kept as an unknown field.
				val unknownFields = reader.forEachTag(reader::readUnknownField)
				return SelectApplicationResponse(
					unknownFields = unknownFields
				)
			}

			// Redaction clears all retained bytes, giving a value equal to
			// SelectApplicationResponse().
			override fun redact(value: SelectApplicationResponse): SelectApplicationResponse = value.copy(
					unknownFields = ByteString.EMPTY
				)
		}

		private const val serialVersionUID: Long = 0L
	}

	class Builder : Message.Builder<SelectApplicationResponse, Builder>() {
		override fun build(): SelectApplicationResponse = SelectApplicationResponse(
			unknownFields = buildUnknownFields()
		)
	}
}
