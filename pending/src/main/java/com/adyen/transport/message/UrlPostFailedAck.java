/*
 * An acknowledgement of a failure report, carrying one status byte: Ok 0x01, Closed 0x02 or Final
 * 0x03.
 */
package com.adyen.transport.message;

import java.text.ParseException;

public class UrlPostFailedAck extends AbstractMessage {

	public static enum Status {
		Ok((byte) 0x01), Closed((byte) 0x02), Final((byte) 0x03);

		byte value;

		private Status(byte value) {
			this.value = value;

		}
	};

	private Status status;

	public UrlPostFailedAck(MessageType messageType, Byte connectionId, Status status) {
		super(messageType, true);
		setConnectionId(connectionId);
		this.status = status;
	}

	public UrlPostFailedAck(MessageType messageType, boolean localInitiated) {
		super(messageType, localInitiated);
	}

	@Override
	protected byte[] constructData() {
		// Throws a NullPointerException if status was never set, as on a message built with the
		// two-argument constructor and not yet parsed.
		return new byte[] { status.value };
	}

	@Override
	protected void parseData(byte[] data) throws ParseException {
		// The payload must be exactly one byte that matches a Status; otherwise a ParseException
		// is thrown and status keeps its old value.
		if (data.length != 1) {
			throw new ParseException("Expected only 1 byte, not " + data.length, 0);
		} else {

            for( Status stat : Status.values() ) {
				if(stat.value == data[0]) {
					status = stat;
					return;
				}
			}

			throw new ParseException("Unmapped status received " + data[0], 0);
		}
	}

	public Status getStatus() {
		return status;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("status: ").append(status);
		return sb.toString();
	}

}
