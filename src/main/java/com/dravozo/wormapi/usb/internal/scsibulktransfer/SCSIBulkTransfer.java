package com.dravozo.wormapi.usb.internal.scsibulktransfer;

import com.dravozo.wormapi.WormError;
import com.dravozo.wormapi.usb.internal.scsibulktransfer.commands.CommandStatusWrapper;
import com.dravozo.wormapi.usb.internal.scsibulktransfer.commands.SCSICommand;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.MessageFormat;
import java.util.Arrays;

/**
 * Send SCSI commands over Bulk Transfer.
 *
 * @see "Universal Serial Bus Mass Storage Class - Bulk-Only Transport"
 * @see "SCSI Primary Commands"
 * @see "SCSI Block Commands"
 * @see "Multi-Media Command Set"
 *
 */
public class SCSIBulkTransfer {

	/**
	 * Attempts per sendCommand call when retries are enabled; after the fifth failure the last
	 * error is returned.
	 */
	private static final int MAX_RETRIES = 5;

	/**
	 * Command Block Wrapper: 15 header bytes plus up to 16 command bytes. Both buffers are reused
	 * across commands, so sendCommand is synchronized.
	 */
	private final ByteBuffer cbwBuffer = ByteBuffer.allocate(31);
	private final ByteBuffer cswBuffer = ByteBuffer.allocate(13);

	private final BulkTransferDevice device;
	/**
	 * Advances on every attempt, so a retry gets a new tag. Overflow wraps to negative values, and
	 * the tag only has to match the CSW.
	 */
	private int tagCounter = 0;

	public SCSIBulkTransfer(BulkTransferDevice device) {
		this.device = device;
	}

	/**
	 * Sends command to the device.
	 *
	 * @param tryResetOnError     Whether to retry sending the command if there was an error. The device is reset
	 *                            after each failed attempt.
	 */
	public synchronized WormError sendCommand(SCSICommand cmd, boolean tryResetOnError) {
			WormError err = WormError.WORM_ERROR_NOERROR;

			for (int x = 0; x < MAX_RETRIES; x++) {
				err = sendCommandAndDoTransfer(cmd);
				if (err == WormError.WORM_ERROR_NOERROR) {
					return err;
				}

				// Sending failed, reset device
				device.resetDevice();
				// Without retries the device is still reset once before the error is returned.
				if (!tryResetOnError) {
					return err;
				}
			}
			return err;
	}

	/**
	 * Sends the command and does a data transfer if necessary.
	 */
	private WormError sendCommandAndDoTransfer(SCSICommand cmd) {
		try {
			int tag = tagCounter++; // Tag used in both the CBW and the expected CSW

			sendCommandBlock(cmd, tag);
			final ByteBuffer transferData = cmd.getTransferData();
			if (transferData != null) {
				if (cmd.isTransferToDevice()) {
					sendDataToDevice(transferData);
				} else {
					receiveDeviceData(transferData);
				}
			}
			// The CSW is read after any data phase. A wrong tag or a non-passed status is reported
			// as an I/O error.
			receiveAndCheckCSW(tag);
		} catch (IOException e) {
			return WormError.WORM_ERROR_IO;
		}

		return WormError.WORM_ERROR_NOERROR;
	}

	private void sendCommandBlock(SCSICommand cmd, int tag) throws IOException {
		writeCommandBlockWrapper(cmd, tag);
		// Command bytes go right after the 15 header bytes written above.
		cmd.writeCommand(cbwBuffer);

		// Send command block to device
		final int bytesWritten = device.writeToDevice(cbwBuffer);
		if (bytesWritten != 31)
			throw new IOException("Writing CBW failed.");
	}

	private void writeCommandBlockWrapper(final SCSICommand cmd, final int tag) {
		((Buffer) cbwBuffer).clear();
		// Zeroing pads command blocks shorter than 16 bytes and removes the previous command's
		// bytes.
		Arrays.fill(cbwBuffer.array(), (byte) 0x00);

		cbwBuffer.order(ByteOrder.LITTLE_ENDIAN);

		int TRANSFER_DIR_IN = 0x80;
		int TRANSFER_DIR_OUT = 0x00;

		cbwBuffer.putInt(0x43425355); // Signature
		cbwBuffer.putInt(tag); // TAG. Should be unique for each command
		// Announces the whole capacity, regardless of the buffer position.
		cbwBuffer.putInt(cmd.getTransferData() != null ? cmd.getTransferData().capacity() : 0); // Length of the data transfer
		// Commands without transfer data report true, so they go out as OUT with length 0.
		cbwBuffer.put(cmd.isTransferToDevice() ? (byte) TRANSFER_DIR_OUT : (byte) TRANSFER_DIR_IN); // Direction
		cbwBuffer.put((byte) 0); // Lun
		cbwBuffer.put((byte) cmd.getCommandLength()); // SCSI Command Length
	}

	private void sendDataToDevice(ByteBuffer transferData) throws IOException {
		final int bytesWritten = device.writeToDevice(transferData);
		if (bytesWritten != transferData.capacity())
			throw new IOException("Writing transfer data failed.");
	}

	private void receiveDeviceData(ByteBuffer transferData) throws IOException {
		int bytesRead;
		// A negative count fails. Otherwise the loop ends once the counts add up to the capacity.
		for (int totalBytesRead = 0; totalBytesRead < transferData.capacity(); totalBytesRead += bytesRead) {
			bytesRead = device.readFromDevice(transferData);
			if (bytesRead < 0)
				throw new IOException("Reading transfer data failed.");
		}
	}

	private void receiveAndCheckCSW(int tag) throws IOException {
		((Buffer) cswBuffer).clear();
		Arrays.fill(cswBuffer.array(), (byte) 0x00);

		int bytesRead = device.readFromDevice(cswBuffer);
		if (bytesRead != 13) {
			String message = MessageFormat.format("Command Error: Reading CSW failed ({0}).", bytesRead);
			throw new IOException(message);
		}

		final CommandStatusWrapper csw = new CommandStatusWrapper(cswBuffer);
		if (csw.getTag() != tag) {
			throw new IOException("Command failed: Wrong CSW tag.");
		}

		if (csw.getStatus() != CommandStatusWrapper.Status.CommandPassed) {
			String message = MessageFormat.format("Command failed ({0}).", csw.getStatus());
			throw new IOException(message);
		}
	}

}
