/*
 * Holds one payment method's currency and amount limits, written to and read from a binary stream
 * in the same fixed order: type, currency, minimum, maximum.
 */
package com.torlatro.sdk.feature.cardreader.payment

import java.io.DataInputStream
import java.io.DataOutputStream

internal class PaymentMethodConfiguration(
	val type: String,
	val currency: String,
	val minimum: Long,
	val maximum: Long
) {
	fun serialize(stream: DataOutputStream) {
		stream.writeUTF(type)
		stream.writeUTF(currency)
		stream.writeLong(minimum)
		stream.writeLong(maximum)
	}

	companion object {
		fun deserialize(stream: DataInputStream) =
			PaymentMethodConfiguration(
				stream.readUTF(),
				stream.readUTF(),
				stream.readLong(),
				stream.readLong()
			)
	}
}
