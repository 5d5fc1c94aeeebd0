package com.dravozo.wormapi.usb.internal.scsibulktransfer.commands;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * A general SCSI command.
 */
public interface SCSICommand {
	/**
	 * Write the commands data into the given ByteBuffer.
	 */
	void writeCommand(@NonNull ByteBuffer buf);

	/**
	 * There are 2 types of commands: One that needs to transfer byte from the computer to the drive
	 * and another SCSI command that needs to transfer bytes from the device to the computer. If a SCSI command does not
	 * need a data transfer, then true can be returned.
	 *
	 * @return <b>true</b> For all kinds of commands that transfers any bytes from computer to the device.<br><b>false</b>
	 * for all commands that transfers bytes from the device to the computer.
	 */
	boolean isTransferToDevice();

	/**
	 * The buffer used for the data transfer of this command.
	 *
	 * @return Returns the {@link ByteBuffer} used for the data transfer or null if no transfer is needed.
	 */
	@Nullable
	ByteBuffer getTransferData();

	/**
	 * The length when writing the command to the buffer.
	 */
	int getCommandLength();
}
