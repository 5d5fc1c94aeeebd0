package com.fenvevo.reader.core.pinplus;

import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.Arrays;

/**
 * This implementation of CacheManager is for the PinPlus Air reader.
 *
 * Incoming packets are cached until enough data is received to parse the message
 * length. Then once enough data is received for the entire message, the message is
 * extracted from the cache and sent back to the listener.
 *
 * The incoming cached data is re-checked once a message is extracted since it's
 * entirely possible to have sent messages that span across a BLE mtu chunking boundary
 * therefore re-checking is necessary.
 */
public class AirInputCacheManager implements CacheManager {
	/**
	 * Holds bytes received but not yet handed to the listener. After construction it is never
	 * null, because reset() assigns an empty array.
	 */
	public byte[] mResponseCache;
	public MessageCompleteListener mMessageListener;

	/**
	 * Constructs the cache.
	 * @param listener the listener that will receive the completed message from the cache
	 */
	public AirInputCacheManager(MessageCompleteListener listener) {
		mMessageListener = listener;
		// Starts with an empty cache so the first addChunk can concatenate onto it and read its
		// length.
		reset();
	}

	/**
	 * Extracts at most one message per call and then calls itself again. It stops when the cache
	 * is empty, when the header cannot be parsed yet, or when the parsed payload length is not
	 * positive.
	 */
	private void checkCacheForMessages() {
		int i = 0;
		int streamCheckPoint = 0;
		String incompleteMessageString = "";

		i = mResponseCache.length;
		incompleteMessageString = HexUtils.bsToString(mResponseCache);

		if (mResponseCache.length == 0) {
			return;
		}

		try {
			streamCheckPoint = Utils.getPayloadLengthForFramedMessageFromHeader(mResponseCache);
		} catch (CardReaderParseErrorException e) {
			// The payload length cannot be parsed yet, so no message is extracted
			streamCheckPoint = 0;
		}
		if (streamCheckPoint > 0) {
			i = Utils.getExpectedCommandHeaderPlusProtocolHeaderLength(mResponseCache);
			// Example: a payload of 10 with a header length of 2 gives 10 + 3 + 2 = 15 bytes. A
			// protected message gives 19.
			streamCheckPoint += 3 + i; // +3 for the frame header

			if (Utils.isProtected(mResponseCache, true)) {
				streamCheckPoint += 4; // For the 32 bit protected crc
			}
		}

		if (streamCheckPoint > 0) {
			if (mResponseCache.length >= streamCheckPoint) {

				// The message is copied out before the cache is trimmed. Trailing bytes stay
				// cached for the next message.
				byte[] actualMessage = Arrays.copyOf(mResponseCache, streamCheckPoint);
				// Remove the extracted message from the cache.
				mResponseCache = Arrays.copyOfRange(mResponseCache, streamCheckPoint, mResponseCache.length);

				// The listener runs while addChunk still holds the lock, so messages arrive in
				// stream order.
				mMessageListener.onMessageComplete(actualMessage);

				// Incoming message streams may contain messages that span beyond the chunking
				// boundaries of the mtu. Therefore we need to re-check the packet store for
				// additional messages.
				checkCacheForMessages();
			}
		}
	}

	/**
	 * Add a chunk of data to the incoming packet cache. After adding the chunk
	 * a check for complete messages is made. If a message is completed it gets
	 * handed off to the listener and subsequently removed from the cache.
	 * @param chunk a chunk of response data to add to the end of the incoming stream
	 */
	@Override
    public synchronized void addChunk(byte[] chunk) {
		// Synchronized, so chunks are appended and scanned one at a time.
		mResponseCache = Utils.concatByteArrays(mResponseCache, chunk);
		checkCacheForMessages();
	}

	@Override
	public void reset() {
		// Any partially received message is dropped.
		mResponseCache = new byte[]{};
	}


}
