/*
 * Carries a failure text as its UTF-8 encoded payload.
 */
package com.adyen.transport.message;

import java.io.UnsupportedEncodingException;

public class UrlPostFailed extends AbstractMessage {

	private String message;

	public UrlPostFailed(MessageType messageType, Byte connectionId, String message) {
		super(messageType, true);
		setConnectionId(connectionId);
		this.message = message;
	}

	public UrlPostFailed(MessageType messageType, boolean localInitiated) {
		super(messageType, localInitiated);
	}

	@Override
	protected byte[] constructData() throws UnsupportedEncodingException {
		// A null message yields a null payload, which construct() sends as empty.
		if(message != null) {
			return message.getBytes("UTF8");
		}else return null;
	}

	@Override
	protected void parseData(byte[] data) throws UnsupportedEncodingException {
		// An empty payload leaves message null, so a null message comes back as null after a round
		// trip.
		if (data.length> 0) {
			message = new String(data, "UTF8");
		}
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("message: ").append(message);
		return sb.toString();
	}

}
