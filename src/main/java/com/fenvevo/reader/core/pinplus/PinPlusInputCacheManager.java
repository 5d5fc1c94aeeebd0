package com.fenvevo.reader.core.pinplus;

import java.io.ByteArrayOutputStream;

/**
 * This implementation of CacheManager collects the incoming bytes until an
 * EOM byte sequence (two consecutive 0x0E bytes) is received, then hands the
 * collected message to the listener.
 */
public class PinPlusInputCacheManager implements CacheManager {
	private CacheManager.MessageCompleteListener mOnCompleteListener;

	// The encompassed byte stream
	private ByteArrayOutputStream mByteOut;

	// Whether the previous byte read was the first 0x0E of the EOM sequence
	private boolean sFirstHalfofEOMRead = false;

	public PinPlusInputCacheManager(CacheManager.MessageCompleteListener onCompleteListener) {
		mByteOut = new ByteArrayOutputStream();
		mOnCompleteListener = onCompleteListener;
	}

	@Override
	public void addChunk(byte[] chunk) {
		// Always store the data sent in case of a data error.
		for (int i = 0; i < chunk.length; i++) {
			// EOM bytes are written too, so each handed-out message ends with 0x0E 0x0E.
			mByteOut.write(chunk[i]);

			// Need to be able to support EOM introduced by the PIN pad
			if (chunk[i] == 0x0E) {
				if (sFirstHalfofEOMRead == true) {
					sFirstHalfofEOMRead = false;

					byte[] compareBytes = mByteOut.toByteArray();
					// Cleared before the callback, so bytes after the EOM in the same chunk begin
					// the next message.
					mByteOut.reset();

					mOnCompleteListener.onMessageComplete(compareBytes);
				} else {
					sFirstHalfofEOMRead = true;
				}
			} else {
				// Any other byte breaks the pair, so 0x0E xx 0x0E never counts as an EOM.
				sFirstHalfofEOMRead = false;
			}
		}
	}

	@Override
	public void reset() {
		if (mByteOut != null) {
			mByteOut.reset();
		}
	}
}
