package com.adyen.transport.message;

import java.text.ParseException;

/**
 * Ping carrying a BluetoothSerialVersion. A locally built ping carries One, the version that
 * PingResponse sends; a received one carries what parseData reads.
 */
public class PingRequest extends AbstractMessage {

	private BluetoothSerialVersion version;

	public PingRequest() {
		super(MessageType.pingRequest, true);
		this.version = BluetoothSerialVersion.One;
	}

    /**
     * Called by AbstractMessage.parse through reflection.
     */
    public PingRequest( MessageType messageType, boolean local ) {
        super( messageType, local );
    }

	@Override
	protected byte[] constructData() {
		return this.version.getBytes();
	}

	@Override
	protected void parseData(byte[] data) throws ParseException {
		// Unknown version bytes throw ParseException.
		this.version = BluetoothSerialVersion.fromValue( data );
	}

	public BluetoothSerialVersion getBluetoothSerialVersion() {
		return version;
	}

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("bluetoothVersion: ").append(version);
        return sb.toString();
    }


}
