/*
 * A fixed ping reply whose payload is always the two bytes 0, 1, the same bytes as
 * BluetoothSerialVersion.One.
 */
package com.adyen.transport.message;

import java.text.ParseException;
import java.util.Arrays;

public class PingResponse extends AbstractMessage {

	private final static byte[] VERSION = new byte[] { 0, 1 };

	public PingResponse(Byte connectionId) {
		super(MessageType.pingResponse, true);
		setConnectionId(connectionId);
	}

	public PingResponse(MessageType messageType, boolean localInitiated) {
		super(messageType, localInitiated);
	}

	@Override
	protected byte[] constructData() {
		return VERSION;
	}

	@Override
	protected void parseData(byte[] data) throws ParseException {
		// A received reply with any other payload, including an empty one, is rejected with a
		// ParseException.
		if(Arrays.equals(data, VERSION) == false) {
			throw new ParseException( "Invalid content/version mismatch " + new String( data ), 0   );
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("bluetoothVersion: ").append(VERSION);
		return sb.toString();
	}

}
