/*
 * Turns the string fields of an ApduScript into an APDU byte array. The constructor parses the
 * header bytes and LE through parseByte and converts DATA from hex, which also sets LC; getCommand
 * then lays the parts out in order.
 */
package com.pelvinex.vac.tc.emvconverter;

public class ApduCommand
{
	private byte cla;

	private byte ins;

	private byte p1;

	private byte p2;

	private byte lc;

	private byte le;

	private byte[] command;

	private byte[] data;

	// Parses a one-byte hex value: "0X"-prefixed with four characters, or up
	// to three plain hex digits. Placeholders and other forms yield 0.
	private static byte parseByte(String value)
	{
		if (value == null || value.equals(""))
			return 0;
		else if (value.indexOf("[") != -1 || value.indexOf("(") != -1)
			return 0;
		else if (value.length() == 4)
		{
			if (value.startsWith("0X"))
				return (byte) (Integer.valueOf(Integer.parseInt(value.replace(
						"0X", ""), 16)).byteValue() & 0xFF);
		}
		else if (value.length() < 4)
			return (byte) (Integer.valueOf(Integer.parseInt(value, 16))
					.byteValue() & 0xFF);
		return 0;
	}

	public ApduCommand(ApduScript script)
	{
		this.cla = parseByte(script.getCLA());
		this.ins = parseByte(script.getINS());
		this.p1 = parseByte(script.getP1());
		this.p2 = parseByte(script.getP2());
		this.le = parseByte(script.getLE());
		if (script.getDATA() != null)
		{
			// Every "0X" is removed, not only a leading one, and the result is written back into
			// the script.
			if (script.getDATA().startsWith("0X"))
				script.setDATA(script.getDATA().replace("0X", ""));

			// Data starting with "[" is skipped, so data stays null and LC stays 0.
			if (!script.getDATA().startsWith("["))
				setDATA(script.getDATA());
		}
	}

	public byte[] getCommand()
	{
		// Example: 3 data bytes give 9 bytes, with data at 5 to 7 and LE at 8; with no data the
		// array is 5 bytes and LE at index 4 overwrites LC.
		int commandSize = (data != null && data.length > 0) ? data.length + 6
				: 5;

		command = new byte[commandSize];

		command[0] = cla;
		command[1] = ins;
		command[2] = p1;
		command[3] = p2;
		command[4] = lc;

		if (data != null)
			Utils.arrayCopy(data, (short) 0, command,
					(short) 5, (short) data.length);

		command[commandSize - 1] = le;

		return command;
	}

	public byte getCLA()
	{
		return cla;
	}

	public void setCLA(byte globalPlatformCLA)
	{
		this.cla = globalPlatformCLA;
	}

	public byte getINS()
	{
		return ins;
	}

	public void setINS(byte ins)
	{
		this.ins = ins;
	}

	public byte getP1()
	{
		return p1;
	}

	public void setP1(byte p1)
	{
		this.p1 = p1;
	}

	public byte getP2()
	{
		return p2;
	}

	public void setP2(byte p2)
	{
		this.p2 = p2;
	}

	public byte getLC()
	{
		return lc;
	}

	public void setLC(byte lc)
	{
		this.lc = lc;
	}

	public byte[] getDATA()
	{
		return data;
	}

	public void setDATA(byte[] data)
	{
		this.data = data;
		// The cast keeps only the low eight bits, so 256 data bytes give LC 0.
		this.lc = (byte) data.length;
	}

	public void setDATA(String data)
	{
		this.data = Utils.hexToByteArray(data);
		this.lc = (byte) this.data.length;
	}

	public byte getLE()
	{
		return le;
	}

	public void setLE(byte le)
	{
		this.le = le;
	}

	public void setCommand()
	{
	}
	
}
