/*
 * Carries an opaque chunk of bytes as its payload, unchanged in both directions.
 */
package com.adyen.transport.message;

public class UrlPostData extends AbstractMessage {

	private byte[] bytes;

	public UrlPostData(MessageType messageType, Byte connectionId, byte[] data) {
		super(messageType, true);
		setConnectionId(connectionId);
		// Cloned so that later changes to the caller's array do not alter the frame; data must not
		// be null.
		bytes = data.clone();
	}

	public UrlPostData(MessageType messageType, boolean localInitiated) {
		super(messageType, localInitiated);
	}

	@Override
	protected byte[] constructData() {
		return bytes;
	}

	@Override
	protected void parseData(byte[] data) {
		bytes = data;
	}

	public byte[] getBytes() {
		return bytes;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		if (bytes != null) {
			sb.append("bytes.length: ").append(bytes != null ? bytes.length : bytes);
		} else
			sb.append("bytes: null");
		return sb.toString();
	}

}
