/*
 * An acknowledgement whose received payload is a single status byte; the locally built form
 * instead sends a copy of whatever bytes the caller supplies.
 */
package com.adyen.transport.message;

import java.text.ParseException;

public class PostResponseStartAck extends AbstractMessage {

	public static enum Status {
		Ok((byte) 0x01), Closed((byte) 0x02), Final((byte) 0x03);

		byte value;

		private Status(byte value) {
			this.value = value;

		}
	};

	private Status status;
	private byte[] bytes;

	public PostResponseStartAck(MessageType messageType, boolean localInitiated) {
		super(messageType, localInitiated);
	}

	public PostResponseStartAck(MessageType messageType, Byte connectionId, byte[] data) {
		super(messageType, true);
		setConnectionId(connectionId);
		// The copy keeps later changes to the caller's array out of the frame; status is not set
		// on this path.
		bytes = data.clone();
	}

	@Override
	protected byte[] constructData() {
		return bytes;
	}

	@Override
	protected void parseData(byte[] data) throws ParseException {
		// Only a one-byte payload equal to 0x01, 0x02 or 0x03 is accepted; on success both the
		// status and the raw bytes are kept.
		if (data.length != 1) {
			throw new ParseException("Expected only 1 byte, not " + data.length, 0);
		} else {
            for( Status stat : Status.values() ) {
				if(stat.value == data[0]) {
					status = stat;
					bytes = data;
					return;
				}
			}

            throw new ParseException("Unmapped status received " + data[0], 0);

		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("status: ").append(status);
		if (bytes != null) {
			sb.append("\nbytes.length: ").append(bytes != null ? bytes.length : bytes);
		} else
			sb.append("\nbytes: null");
		return sb.toString();
	}

}
