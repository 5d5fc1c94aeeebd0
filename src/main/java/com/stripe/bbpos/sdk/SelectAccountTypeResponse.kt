/*
 * Defines a protobuf message with no declared fields, built on the Wire library, so its only
 * content is the unknown-field bytes it carries. Decoding through ADAPTER reads every tag into
 * those bytes, and encoding writes them back unchanged. Equality, hashing and copy depend on those
 * bytes alone, while toString never shows them. Going through newBuilder and then build gives back
 * an instance equal to the original.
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
 * The bytes default to empty, so SelectAccountTypeResponse() is the empty message, which encodes
 * to zero bytes.
 */
class SelectAccountTypeResponse(unknownFields: ByteString = ByteString.EMPTY) : Message<SelectAccountTypeResponse, SelectAccountTypeResponse.Builder>(ADAPTER, unknownFields) {
	override fun newBuilder(): Builder {
		val builder = Builder()
		// Seeding the builder with the current unknown bytes is what lets build() return an
		// instance equal to this one.
		builder.addUnknownFields(unknownFields)
		return builder
	}

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is SelectAccountTypeResponse) return false
		// Two instances are equal exactly when their retained bytes match, so any two empty
		// messages are equal.
		if (unknownFields != other.unknownFields) return false
		return true
	}

	override fun hashCode(): Int = unknownFields.hashCode()

	fun copy(unknownFields: ByteString = this.unknownFields): SelectAccountTypeResponse = SelectAccountTypeResponse(unknownFields)

	/**
	 * The text is fixed, so retained bytes never appear in logs.
	 */
	override fun toString(): String = "SelectAccountTypeResponse{}"

	companion object {
		@JvmField
		val ADAPTER: ProtoAdapter<SelectAccountTypeResponse> = object : ProtoAdapter<SelectAccountTypeResponse>(
				FieldEncoding.LENGTH_DELIMITED, 
				SelectAccountTypeResponse::class, 
				"type.googleapis.com/SelectAccountTypeResponse", 
				Syntax.PROTO_3, 
				null, 
				"com/stripe/bbpos/sdk/select_account_type.proto"
		) {
			// The size is just the length of the retained bytes, for example 0 for an empty
			// message, because no declared fields add to it.
			override fun encodedSize(value: SelectAccountTypeResponse): Int = value.unknownFields.size

			override fun encode(writer: ProtoWriter, value: SelectAccountTypeResponse) {
				writer.writeBytes(value.unknownFields)
			}

			override fun encode(writer: ReverseProtoWriter, value: SelectAccountTypeResponse) {
				writer.writeBytes(value.unknownFields)
			}

			override fun decode(reader: ProtoReader): SelectAccountTypeResponse {
				// The message has no declared fields; every tag is kept as an unknown field.
				val unknownFields = reader.forEachTag(reader::readUnknownField)
				return SelectAccountTypeResponse(
					unknownFields = unknownFields
				)
			}

			// Redaction drops every retained byte, so the result equals
			// SelectAccountTypeResponse().
			override fun redact(value: SelectAccountTypeResponse): SelectAccountTypeResponse = value.copy(
					unknownFields = ByteString.EMPTY
				)
		}

		private const val serialVersionUID: Long = 0L
	}

	class Builder : Message.Builder<SelectAccountTypeResponse, Builder>() {
		override fun build(): SelectAccountTypeResponse = SelectAccountTypeResponse(
			unknownFields = buildUnknownFields()
		)
	}
}
