/*
 * Frames typed messages for a byte stream and reads them back. construct() writes a one-byte type
 * id, the connection id byte, a variable-length size, the payload from constructData() and a CRC8
 * checksum of that payload. parse() reads the same layout, checks the checksum, creates the
 * subclass mapped by MessageType and then calls its parseData().
 */
package com.adyen.transport.message;

import com.adyen.library.util.Util;
import com.adyen.transport.CRC8;
import com.adyen.transport.SocketUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

public abstract class AbstractMessage {

	private static final String TAG = "adyen-lib-"+AbstractMessage.class.getSimpleName();

	private final MessageType messageType;
	/**
	 * parse() always sets this to false for received messages.
	 */
	private final boolean localInitiated;
	/**
	 * Volatile, so an id set on one thread is seen by another thread that later calls construct().
	 */
	private volatile Byte connectionId;

	protected AbstractMessage(MessageType messageType, boolean localInitiated) {
		this.messageType = messageType;
		this.localInitiated = localInitiated;
	}

	protected abstract byte[] constructData() throws UnsupportedEncodingException;

	protected abstract void parseData(byte[] data) throws UnsupportedEncodingException, ParseException;

	/**
	 * Lengths below 128 take one byte, 128 to 255 take 0x81 followed by the byte, and 256 to 65535
	 * take 0x82 followed by the high and low bytes; for example 300 becomes 0x82, 0x01, 0x2C.
	 */
	protected static void writeLengthBytes(ByteArrayOutputStream os, int length) {
		if (length < 128) {
			os.write((byte) length);
		} else if (length < 256) {
			os.write((byte) 0x81);
			os.write((byte) length);
		} else if (length < 65536) {
			os.write((byte) 0x82);
			os.write((byte) (length / 256));
			os.write((byte) (length % 256));
		}
	}
	
	protected static int getLengthFromLengthBytes(InputStream is) throws IOException {
		int y;
		byte firstByte = (byte) is.read();
		// The 0x81 test is not met by 0x82, since 0x82 & 0x81 is 0x80, so 0x82 0x01 0x2C reaches
		// the next branch and gives 1 * 256 + 44 = 300; a byte below 128 has its top bit clear and
		// matches neither mask.
		if ((firstByte & 0x81) == 0x81) {
			y = is.read();
		} else if ((firstByte & 0x82) == 0x82) {
			y = is.read() * 256 + is.read();
		} else {
			y = firstByte;
		}
		return y;
	}

	public final byte[] construct() throws IOException {
		ByteArrayOutputStream sw = new ByteArrayOutputStream();
		byte[] data;

		data = constructData();
		// A null payload is framed as empty, with a length byte of 0.
		if(data==null)
			data = new byte[0];

		try {
			sw.write((byte) messageType.getMessageTypeId());
			// The connection id must be set through setConnectionId before framing, or no frame is
			// produced.
			if (connectionId == null) {
				throw new IOException("Message does not contain a connectionId");
			}
			sw.write(connectionId.byteValue());
			writeLengthBytes(sw, data.length);
			sw.write(data);
			
			// The checksum covers only the payload, not the header bytes; parse() checks it the
			// same way.
			CRC8 crc8 = new CRC8();
			crc8.update(data, 0, data.length);
			sw.write((byte) (crc8.getValue() & 0xff));
			return sw.toByteArray();
		} finally {
			sw.close();
		}
	};

	public static AbstractMessage parse(InputStream is) throws IOException, ParseException {

		// A null stream is handled like end of stream and gives the Connection closed IOException.
		int messageType = is != null ? is.read() : -1;
		if (messageType == -1) {
			throw new IOException("Connection closed");
		} else {
			MessageType type = MessageType.toMessageType(messageType);
			if (type == null) {
				throw new ParseException("Unknown messageType " + messageType, 1);
			} else {
				byte connectionId = (byte) is.read();
				int len = getLengthFromLengthBytes(is);
				// A length of 0 skips the read and leaves an empty payload.
				byte[] data = new byte[len];
				if (len > 0) {
					int lenRead = SocketUtil.read(is, data, 0, len);
					if (lenRead != len) {
						throw new ParseException("MessageType: " + type.name() + " Failed to read data got:" + lenRead + " expected:" + len, lenRead);
					}
				}

				CRC8 crc8 = new CRC8();
				crc8.update(data, 0, data.length);
				byte calculatedCrc8 = (byte) (crc8.getValue() & 0xff);
				
				byte parsedCrc8 = (byte) (is.read() & 0xff);
				
				if (calculatedCrc8 != parsedCrc8) {
					throw new IOException("CRC ERROR expected:" + calculatedCrc8 + " received:" + parsedCrc8);
				} else {

					try {
						// Each class a MessageType maps to needs a (MessageType, boolean)
						// constructor; the connection id is set before parseData runs, and any
						// reflection failure is rethrown as an IOException.
						Constructor<?> constructor = type.getCls().getDeclaredConstructor(new Class[]{MessageType.class, boolean.class});
						AbstractMessage msg = (AbstractMessage) constructor.newInstance(new Object[]{
								type,
								Boolean.valueOf(false)
						});
						msg.setConnectionId(Byte.valueOf(connectionId));
						msg.parseData(data);
						return msg;
					} catch (NoSuchMethodException e) {
						throw new IOException("MessageType: " + type.name() + " Calling constructor for MessageType:" + type.name() + " failed " + e.getMessage());
					} catch (SecurityException e) {
						throw new IOException("MessageType: " + type.name() + " Calling constructor for MessageType:" + type.name() + " failed " + e.getMessage());
					} catch (InstantiationException e) {
						throw new IOException("MessageType: " + type.name() + " Calling constructor for MessageType:" + type.name() + " failed " + e.getMessage());
					} catch (IllegalAccessException e) {
						throw new IOException("MessageType: " + type.name() + " Calling constructor for MessageType:" + type.name() + " failed " + e.getMessage());
					} catch (IllegalArgumentException e) {
						throw new IOException("MessageType: " + type.name() + " Calling constructor for MessageType:" + type.name() + " failed " + e.getMessage());
					} catch (InvocationTargetException e) {
						throw new IOException("MessageType: " + type.name() + " Calling constructor for MessageType:" + type.name() + " failed " + e.getMessage());
					}
				}
			}
		}
	}

	public final MessageType getMessageType() {
		return messageType;
	}

	public final boolean isLocalInitiated() {
		return localInitiated;
	}

	public void setConnectionId(Byte connectionId) {
		this.connectionId = connectionId;
	}

	public Byte getConnectionId() {
		return connectionId;
	}

	/**
	 * Hash and equality use the connection id, the localInitiated flag and the message type, and
	 * equals also the exact class; subclass payloads take no part, so messages differing only in
	 * payload are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((connectionId == null) ? 0 : connectionId.hashCode());
		result = prime * result + (localInitiated ? 1231 : 1237);
		result = prime * result + ((messageType == null) ? 0 : messageType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AbstractMessage other = (AbstractMessage) obj;
		if (connectionId == null) {
			if (other.connectionId != null)
				return false;
		} else if (!connectionId.equals(other.connectionId))
			return false;
		if (localInitiated != other.localInitiated)
			return false;
		if (messageType != other.messageType)
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("connectionId: ").append(Util.toUnsignedStr(connectionId)).append("\n");
		stringBuilder.append("messageType: ").append(messageType).append("\n");
		stringBuilder.append("localInitiated: ").append(localInitiated).append("\n");
		stringBuilder.append("clazz: ").append(this.getClass().getName()).append("\n");
		return stringBuilder.toString();
	}

}
