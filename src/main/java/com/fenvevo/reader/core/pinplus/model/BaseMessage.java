package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.CRC16;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Representation for a pinPlus message. The pinPlus messages all have the same frame format.
 */
public class BaseMessage {

    private int mLength; // payload length read from the header

    private int mSequenceNumber; // always at index 3

    private int mModuleId; // always at index 4 on regular messages

    private int mCommandId; // always at index 5 on regular messages

    private CRC16 mCRC16;

    /**
     * the message without the STX,ETX header !
     */
    private final byte[] mPayload;

    /**
     * stores the whole message
     */
    private final byte[] mBytes;

    private int mProtocolStatus; // will only be set on ACK/NACK responses

    // contains the command status after the size
    // without considering the size negative values are 0xFFxx
    private int mCommandStatus;

    private int mRandomServerNumber; // only the actual value if a protected message

    private final boolean mIsProtectedMessage;

    /**
     * calculates the content length from the two header bytes
     */
    public static int calculateLengthForHeaderBytes(final byte[] msgStartBytes) {
        // Clears bits 7 and 6 in the caller's array in place, so they are gone afterwards.
        // Example: header bytes 0xC1 0x02 give 0x01 * 256 + 0x02 = 258.
        msgStartBytes[0] &= ~(1 << 7); // removing bit 7 in the first header byte

        msgStartBytes[0] &= ~(1 << 6); // removing bit 6 in the first header byte

        final int ret = Utils.unsignedByte(msgStartBytes[0]) * 256 + Utils.unsignedByte(msgStartBytes[1]);

        return ret;
    }

    /**
     * checks that the length read from the header is correct by checking with the relative ETX position.
     *
     * @param fullMessageBytes  the data which will be parsed (could include trailing bytes)
     */
    public static boolean checkLengthAndETX(final byte[] fullMessageBytes, final int lengthFromHeader, final boolean isProtectedPinPlus) {
        // The payload starts at index 4 and the 2-byte CRC follows it. So for a plain message of
        // length 6 the ETX must sit at index 12; a protected one adds 5, giving 17. An array
        // ending before that index throws instead of returning false.
        final int extraLength = isProtectedPinPlus ? 5 : 0; // if protected message we have random server number and mac key for the message
        // addition constants:
        // Header (2 bytes)
        // STX
        // sequenceNumber
        int errorPosition = 4 + extraLength + lengthFromHeader + 2;
        if (errorPosition >= fullMessageBytes.length) {
            throw new CardReaderParseErrorException("Message Underrun. Expected ETX position: "
                    + errorPosition + ", message length: " + fullMessageBytes.length);
        }
        boolean ret = fullMessageBytes[errorPosition] == 0x03;
        return ret;
    }

    public int getCommandId() {
        return mCommandId;
    }

    public int getLengthWithoutFrame() {
        return mBytes.length - 1 /* header size */ - 2 /*crc16*/ - 1 /*ETX*/;
    }

    public int getModuleId() {
        return mModuleId;
    }

    public byte[] getPayload() {
        return mPayload;
    }

    public int getRandomServerNumber() {
        return mRandomServerNumber;
    }

    public int getSequenceNumber() {
        return mSequenceNumber;
    }

    /**
     * @return true if the protocol status is 0, false otherwise
     */
    public boolean isAck() {
        boolean ret = isProtocolStatusResponse() && mProtocolStatus == 0;
        return ret;
    }

    public boolean isGeneralError() {
        return mCommandId == 0 && mModuleId == 0x80;
    }

    public boolean isInvalidSequenceNumberInProtectedMode() {
        return isGeneralError() && mCommandStatus == 0xFF25;
    }

    /**
     * Response to a load file command (module 2, command 9).
     */
    public boolean isLoadFileResponse() {
        return mModuleId == 2 && mCommandId == 9;
    }

    /**
     * Returns true if transport status is a NACK.
     *
     * @return true if transport status is a NACK.
     */
    public boolean isNack() {
        boolean ret = isProtocolStatusResponse() && mProtocolStatus == 0xFFF8;
        return ret;
    }

    /**
     * @return true if the command was rejected since the Mode is not allowed (using plain mode although protected one is active).
     */
    public boolean isNotAllowedError() {
        boolean ret = mCommandStatus == 0xFF4D;
        return ret;
    }

    public boolean isProtectedMessage() {
        return mIsProtectedMessage;
    }

    /**
     * protocol status response (ACK/NACK)
     */
    public boolean isProtocolStatusResponse() {
        return mModuleId == 0x80 && mCommandId == 1;
    }

    /**
     * For errors which are recoverable
     */
    public boolean isRecoverableError() {
        boolean ret = isLoadFileResponse() && (mCommandStatus == 0xFFFB || mCommandStatus == 0xFF4D);
        return ret;
    }

    /**
     * @return true if the message is a plain message of module 0x81
     */
    public boolean isUnsolicitedMessage() {
        return !mIsProtectedMessage && mModuleId == 129;
    }

    /**
     * Creates a new message from the given raw bytes
     */
    public BaseMessage(final byte[] message) {
        // Checked first because checkSTX and the header parse read from index 0 on without a guard
        // of their own.
        if (message == null || message.length == 0) {
            throw new CardReaderParseErrorException("Empty message");
        }
        mIsProtectedMessage = Utils.isProtected(message, true);
        final int extraLengthProtected = mIsProtectedMessage ? 4 : 0;
        mBytes = message;
        if (!checkSTX(message)) {
            throw new CardReaderParseErrorException("No STX found.");
        }
        mLength = Utils.getPayloadLengthForFramedMessageFromHeader(mBytes);
        // Runs before the CRC check, so checkCRC's copy of the CRC bytes stays within the array.
        if (!BaseMessage.checkLengthAndETX(message, mLength, mIsProtectedMessage)) {
            throw new CardReaderParseErrorException("Length mismatch. Expected ETX at : 1" + mLength + "2");
        }
        mSequenceNumber = Utils.unsignedByte(mBytes[3]);
        final int lengthAdditionProtectedMsg = mIsProtectedMessage ? 1 : 0;
        // Protected messages carry the random number at index 4 instead of module and command ids.
        // Those then stay 0, so every predicate testing module or command id is false for them.
        if (mIsProtectedMessage) {
            mRandomServerNumber = Utils.unsignedByte(mBytes[4]);
        } else {
            mModuleId = Utils.unsignedByte(mBytes[4]);
            mCommandId = Utils.unsignedByte(mBytes[5]);
        }

        // copy to payload
        mPayload = new byte[mLength];
        System.arraycopy(mBytes, 4 + lengthAdditionProtectedMsg, mPayload, 0, mLength);

        // For plain messages payload[0] and payload[1] are module and command id, so the status is
        // the high/low pair at payload[2..3].
        final byte commandStatusStart = 2;
        if (isProtocolStatusResponse()) {
            mProtocolStatus = Utils.unsignedByte(mPayload[commandStatusStart]) * 256
                    + Utils.unsignedByte(mPayload[commandStatusStart + 1]);
        } else if (mLength > commandStatusStart + 1) {
            mCommandStatus = Utils.unsignedByte(mPayload[commandStatusStart]) * 256
                    + Utils.unsignedByte(mPayload[commandStatusStart + 1]);
        }

        mCRC16 = new CRC16();
        // Covers index 1 up to the byte before the CRC. A plain message of length 6 gives 3 + 6 =
        // 9 bytes (1..9, CRC at 10); a protected one gives 3 + 1 + 6 + 4 = 14 bytes (1..14, CRC at
        // 15).
        mCRC16.update(mBytes, 1, 3 /* LengthAndChkByte, SeqNrAndChkByte Sequence Number, ModID, and CmdID */
                + lengthAdditionProtectedMsg /*
                so it includes for plain message:(modId and cmdId) and for protected messages: (Random Number) */
                + mLength /*  Count over message length */
                + extraLengthProtected /* addition bytes if protectedMode */);
        if (!checkCRC(mCRC16.getValue(), mBytes, mLength, mIsProtectedMessage)) {
            throw new CardReaderParseErrorException("CRC16 mismatch");
        }
    }

    /**
     * Checks whether the first byte equals the STX char (0x02)
     *
     * @param bytes the data which will be parsed (could include trailing bytes)
     */
    public static boolean checkSTX(final byte[] bytes) {
        // Reads index 0 unguarded, so an empty array throws.
        return bytes[0] == 0x02;
    }

    /**
     * @param calculatedCrc the crc16 as long. Unsigned Max value is taken
     * @param fullMessageBytes  the data which will be parsed (could include trailing bytes)
     * @return whether the crc matches the calculated one
     */
    public static boolean checkCRC(final long calculatedCrc, byte[] fullMessageBytes, final int messageLength, final boolean isProtectedPinPlus) {
        final int extraLength = isProtectedPinPlus ? 5 : 0;

        // Header (2 bytes) + STX + sequenceNumber + [extra protected bytes] + payload
        final int crc16First2BytesIndex = 4 + extraLength + messageLength;

        final int crcLength = 2;

        final byte[] receivedCRCBytes = new byte[crcLength];
        System.arraycopy(fullMessageBytes, crc16First2BytesIndex, receivedCRCBytes, 0, crcLength);

        // ByteBuffer reads big-endian, e.g. 0x12 0x34 gives 0x1234. The mask turns 0xFFFF into
        // 65535 rather than -1, so it compares equal with the unsigned calculated value.
        ByteBuffer bb = ByteBuffer.wrap(receivedCRCBytes);
        int receivedCrc16 = (int) bb.getShort() & 0xFFFF; // & to convert to unsigned short
        if (!(calculatedCrc == receivedCrc16)) {

            Log.e("CRC Mismatch: Calculated" + Long.toHexString(calculatedCrc) + " Received " + Integer.toHexString(receivedCrc16));
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "BaseMessage{" +
                "mLength=" + mLength +
                ", mSequenceNumber=" + mSequenceNumber +
                ", mModuleId=" + mModuleId +
                ", mCommandId=" + mCommandId +
                ", mCRC16=" + mCRC16 +
                ", mPayload=" + Arrays.toString(mPayload) +
                ", mBytes=" + Arrays.toString(mBytes) +
                ", mProtocolStatus=" + mProtocolStatus +
                ", mCommandStatus=" + mCommandStatus +
                ", mRandomServerNumber=" + mRandomServerNumber +
                ", mIsProtectedMessage=" + mIsProtectedMessage +
                '}';
    }
}
