/*
 * Holds bytes as an AID; FromBytes and asBytes each copy the array, so caller arrays and the
 * stored bytes stay separate.
 */
package ca.dalrerix.agnos.sdk.ola.types

import ca.dalrerix.agnos.impl.ola.utils.raw_types_interfaces.AsBytes

class AID(vararg val data : Byte) : AsBytes {
	override fun asBytes(): ByteArray
	{
		return data.clone()
	}

	companion object
	{
		@JvmStatic
		fun FromBytes(bytes: ByteArray) : AID
		{
			return AID(*bytes.clone())
		}
	}
}
