/*
 * Lists CVM choices with integer codes; FromInt looks a code up in a map built once from every
 * entry, giving null for unknown or null codes.
 */
package ca.dalrerix.agnos.sdk.ola.types

enum class OlaCvmEmv(val value: Int)
{
	None(0),
	NoCvm(1),
	Signature(2),
	OnlinePin(3),
	OnlinePin_Signature(4),
	OfflinePinPlaintext(5),
	OfflinePinPlaintext_Signature(6),
	OfflinePinCiphered(7),
	OfflinePinCiphered_Signature(8);

	companion object
	{
		private val values = hashMapOf<Int?, OlaCvmEmv>()

		init
		{
			for (emv in values())
				values[emv.value] = emv
		}

		fun FromInt(integer: Int?): OlaCvmEmv?
		{
			return values[integer]
		}
	}
}
