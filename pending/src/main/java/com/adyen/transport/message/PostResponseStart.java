/*
 * Carries a retry count, a timeout and headers in one payload; received messages keep that payload
 * as raw bytes without splitting it.
 */
package com.adyen.transport.message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostResponseStart extends AbstractMessage {

	private byte[] bytes;

	public PostResponseStart(MessageType messageType, boolean localInitiated) {
		super(messageType, localInitiated);
	}

	public PostResponseStart(Byte connectionId, int retryCount, int timeout, Map<String, List<String>> headers) {
		super(MessageType.postResponseStart, true);
		setConnectionId(connectionId);

		// Both numbers are written big-endian, ByteBuffer's default, and the retry count is cut to
		// 16 bits; for example retryCount 3 and timeout 30000 give 00 03 00 00 75 30.
		byte[] retries = ByteBuffer.allocate(2).putShort((short) retryCount).array();
		byte[] to = ByteBuffer.allocate(4).putInt(timeout).array();
		Map<String, String> headerMap = new HashMap<String, String>();

		// only the first value of each header is sent
		for(String key : headers.keySet()) {
			headerMap.put(key, headers.get(key).get(0));
		}

		// The header text follows the six fixed bytes directly, in the name=value form produced by
		// UrlPostSetup.mapToBytes.
		byte[] headersArray = UrlPostSetup.mapToBytes(headerMap);

		ByteArrayOutputStream sw = new ByteArrayOutputStream();

		byte[] data = null;

		try {
			sw.write(retries);
			sw.write(to);

			sw.write(headersArray);

			// If a write fails, bytes stays null and construct() sends an empty payload.
			data = sw.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}

		bytes = data;
	}

	@Override
	protected byte[] constructData() {
		return bytes;
	}

	@Override
	protected void parseData(byte[] data) {
		bytes = data;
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
