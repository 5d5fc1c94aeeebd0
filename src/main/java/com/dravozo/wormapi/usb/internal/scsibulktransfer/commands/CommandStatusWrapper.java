/*
 * Parses a status block read from the device into a tag and a status. The constructor switches the
 * buffer to little-endian, checks that 13 bytes remain and that the signature matches, reads the
 * tag, skips the residue and maps the final byte to a Status.
 */
package com.dravozo.wormapi.usb.internal.scsibulktransfer.commands;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Parsed Command Status Wrapper (CSW) returned by the device after a command.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CommandStatusWrapper {

	private final int tag;
	private final Status status;

	public CommandStatusWrapper(final ByteBuffer data) throws IOException {
		// Reads start at the buffer's current position, and the little-endian order stays set on
		// the caller's buffer afterwards.
		data.order(ByteOrder.LITTLE_ENDIAN);

		if (data.remaining() < 13) {
			throw new IOException("Invalid CSW (not enough bytes)");
		}

		final int signature = data.getInt();
		if (signature != 0x53425355) {
			throw new IOException("Invalid CSW (invalid signature).");
		}

		tag = data.getInt();
		// residue
		data.getInt();

		// Any status code other than 0, 1 or 2 throws the unchecked IllegalArgumentException, so
		// it escapes callers that catch only IOException.
		status = parseStatus(data.get());
	}

	private Status parseStatus(byte statusCode) {
		switch (statusCode) {
			case 0x00:
				return Status.CommandPassed;
			case 0x01:
				return Status.CommandFailed;
			case 0x02:
				return Status.PhaseError;
			default:
				throw new IllegalArgumentException("Invalid status code: " + statusCode);
		}
	}

	public int getTag() {
		return tag;
	}

	@NonNull
	public Status getStatus() {
		return status;
	}

	public enum Status {
		CommandPassed,
		CommandFailed,
		PhaseError,
		Unknown
	}

}
