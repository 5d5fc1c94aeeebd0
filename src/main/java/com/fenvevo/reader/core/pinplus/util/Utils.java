/*
 * Helpers for the reader's framed messages: getFramedCommand wraps a command as 0x02, the command
 * bytes, a CRC16 and 0x03, with addFrame and removeFrame adding or stripping that wrapper, while
 * the status checks read fixed byte positions of a framed response. Bit 7 of the first command
 * byte marks a protected command, which changes how many bytes the CRC covers and whether a
 * sequence number is written.
 */
package com.fenvevo.reader.core.pinplus.util;

import com.fenvevo.reader.core.model.CommandWithTimeout;
import com.fenvevo.reader.core.pinplus.model.BaseMessage;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.CardStatus;
import com.fenvevo.reader.core.utils.CRC16;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static byte[] getFramedCommand(byte[] command, int sequenceNumber) {
        boolean protectedCommand = isProtected(command, false);
        int crcOffset = protectedCommand ? 4 : 0;
        int sequenceNumberOffset = protectedCommand ? 1 : 0;
        // The frame is four bytes longer than the command: leading 0x02, two CRC bytes and
        // trailing 0x03.
        byte[] framedCommand = new byte[command.length + 1 + 2 + 1];
        framedCommand[0] = (byte) 2;
        System.arraycopy(command, 0, framedCommand, 1, command.length);
        // The length is read from command bytes 0 and 1, now at frame positions 1 and 2; the parse
        // exception is unchecked, since this method declares no throws clause.
        int payloadLength = getPayloadLengthForFramedMessageFromHeader(framedCommand);
        if ((!protectedCommand) && sequenceNumber >= 0) {
            // Only unprotected commands get the sequence number, at frame position 3, which is
            // command byte 2; addFrame passes -1 to leave that byte as it is.
            framedCommand[3] = newSequenceNumber(sequenceNumber);
        }
        CRC16 crc = new CRC16();
        crc.update(framedCommand, 1, 3 + sequenceNumberOffset + payloadLength + crcOffset);
        byte[] crcByte = crc.toByteArray();
        // Example: for an unprotected command with payload length n, the CRC covers frame bytes 1
        // to n+3, lands at n+4 and n+5, and 0x03 goes to n+6, the last byte when the command has
        // n+3 bytes; a protected one shifts everything by five, putting 0x03 at n+11.
        int crcPosition = 1 + 3 + sequenceNumberOffset + payloadLength + crcOffset;
        System.arraycopy(crcByte, 0, framedCommand, crcPosition, crcByte.length);
        framedCommand[crcPosition + 2] = (byte) 3;
        return framedCommand;
    }

    public static byte newSequenceNumber(int sequenceNumber) {
        return (byte) sequenceNumber;
    }

    public static boolean isProtected(byte[] command, boolean hasFrame) {
        int offset = hasFrame ? 1 : 0;
        if (command.length < 1 + offset) {
            return false;
        } else {
            // Bit 7 of the first command byte, skipping the 0x02 when hasFrame is true; an empty
            // command is never protected.
            return ((command[offset] & 0x80) != 0);
        }
    }

    public static int getPayloadLengthForFramedMessageFromHeader(byte[] framedMessage) throws CardReaderParseErrorException {
        byte[] lengthBytes = new byte[2];
        if (3 > framedMessage.length) {
            throw new CardReaderParseErrorException("Message too short. Does not contain two bytes for length. bytes.length: " + framedMessage.length);
        }
        System.arraycopy(framedMessage, 1, lengthBytes, 0, 2);
        return BaseMessage.calculateLengthForHeaderBytes(lengthBytes);
    }

    public static byte[] concatByteArrays(byte[]... arrays) {
        int size = 0;
        for (byte[] a: arrays)
            size += a.length;

        byte[] res = new byte[size];

        int destPos = 0;
        for (byte[] a: arrays) {
            for (int aByte : a) {
                res[destPos] = (byte) aByte;
                destPos++;
            }
        }

        return res;
    }

    /**
     * Returns the card status from a response, adds the frame if needed
     */
    private static CardStatus getCardStatus(byte[] response, boolean hasFrame) {
        byte[] framedResponse = hasFrame ? response : addFrame(response);
        return new CardStatus(framedResponse);
    }

    /**
     * Returns whether the response is successful
     */
    public static boolean responseSuccessful(byte[] response) {
        return (unsignedByte(response[5]) == 0 && unsignedByte(response[6]) == 0);
    }

    public static boolean cardDetected(byte[] response, boolean hasFrame) {
        return getCardStatus(response, hasFrame).isChipCardAvailable();
    }

    public static boolean cardStatusOk(byte[] response, boolean hasFrame) {
        return getCardStatus(response, hasFrame).isResponseStatusOk();
    }

    /**
     * Returns whether the response is a timeout, adds the frame if needed
     */
    public static boolean isCommandStatusTimeout(byte[] response, boolean hasFrame) {
        byte[] framedResponse = hasFrame ? response : addFrame(response);
        // Framed positions 6 and 7 hold 0xFF 0xFE for a timeout; an unframed response is framed
        // first so the same positions apply.
        return unsignedByte(framedResponse[6]) == 0xFF && unsignedByte(framedResponse[7]) == 0xFE;
    }

    public static byte[] addFrame(byte[] command) {
        return getFramedCommand(command, -1);
    }

    public static byte[] removeFrame(byte[] response) {
        // Drops the leading 0x02 and the last three bytes, which are the CRC and 0x03.
        byte[] result = new byte[response.length - 4];
        System.arraycopy(response, 1, result, 0, result.length);
        return result;
    }

    public static int unsignedByte(byte x) {
        return (int) x & 0xFF;
    }

    public static List<CommandWithTimeout> merge(List<String> commands, List<Integer> timeouts) {
        List<CommandWithTimeout> result = new ArrayList<CommandWithTimeout>();
        for (int i = 0; i < commands.size(); i++) {
            String cmd = commands.get(i);
            // Pairs by index: a timeouts list shorter than commands throws
            // IndexOutOfBoundsException, and extra timeouts are ignored.
            Integer timeout = timeouts.get(i);
            result.add(new CommandWithTimeout(cmd, timeout));
        }
        return result;
    }

    public static int getExpectedCommandHeaderPlusProtocolHeaderLength(byte[] command) {
        if (command.length < 2) {
            // Fewer than two bytes cannot hold the flag byte, so -1 is returned.
            return -1;
        }
        // The header is one byte longer when bit 7 of the second byte is set.
        if ((command[1] & (1 << 7)) == (1 << 7)) {
            return 5;
        } else {
            return 4;
        }
    }

    public static byte[] getBlockLengthBytes(int blockLength) {
        byte[] blockLengthBytes = new byte[2];
        // Big-endian: 300 gives 0x01 0x2C; bits above 16 are dropped.
        blockLengthBytes[0] = (byte) (blockLength >> 8);
        blockLengthBytes[1] = (byte) blockLength;
        return blockLengthBytes;
    }
}
