package com.dravozo.wormapi.usb.internal.scsibulktransfer;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * Low level bulk transfer interface that is used by the specification implementation.
 */
public interface BulkTransferDevice {

	/**
	 * Called by SCSIBulkTransfer after every failed command attempt, even when no retry follows.
	 */
	void resetDevice();


	/**
	 * Writes the buffers data to the device.
	 *
	 * @return Bytes were really written to device.
	 */
	int writeToDevice(@NonNull final ByteBuffer writeBuffer);

	/**
	 * Fills the buffer with the data from the device.
	 *
	 * @return Bytes were really read from device.
	 */
	int readFromDevice(@NonNull final ByteBuffer readBuffer);
}
