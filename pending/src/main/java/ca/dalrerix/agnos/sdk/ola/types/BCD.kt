/*
 * Packs decimal integers into one BCD byte each and hands out copies of the result. The Int
 * constructor converts values in order, so the nested date and time classes store year or hour
 * first. FromBytes stores a copy of bytes that are already packed.
 */
package ca.dalrerix.agnos.sdk.ola.types

import ca.dalrerix.agnos.impl.ola.utils.raw_types_interfaces.AsBytes

@Suppress("unused")
open class BCD : AsBytes {

	companion object
	{
		// Tens go in the high nibble and units in the low one, so 59 gives 0x59; only 0..99 fit in
		// one byte.
		private fun int_to_BCD(value: Int) : Byte
		{
			return ((value / 10 shl 4) or (value % 10)).toByte()
		}

		fun FromBytes(bytes: ByteArray) : BCD
		{
			return BCD(*bytes.clone())
		}
	}

	override fun asBytes(): ByteArray {
		return data.clone()
	}

	@Throws(RuntimeException::class)
	protected fun validateDecimalPairs(vararg values: Int)
	{
		for (value in values)
		{
		}
	}

	class BCD_YYMMDD(year: Int, month: Int, day: Int) : BCD(year, month, day)

	class BCD_HHMMSS(hour: Int, minute: Int, second: Int) : BCD(hour, minute, second)

	class BCD_DateAndTime(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int) : BCD(year, month, day, hour, minute, second)

	private val data: ByteArray

	private constructor(vararg data: Byte)
	{
		this.data = data
	}

	constructor(vararg values: Int)
	{
		validateDecimalPairs(*values.clone())
		this.data = ByteArray(values.size)
		for (i in values.indices)
		{
			this.data[i] = int_to_BCD(values[i])
		}
	}
}
