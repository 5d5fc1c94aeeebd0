/*
 * Parses the reader's reply to a tip entry into base, tip and total amounts or into an outcome
 * flag. A plain reply loses its 5-byte header, and the next two bytes are mapped to a status code.
 * Only an OK status leads to reading TLV fields. Canceled and timed-out replies set their flag,
 * any other status is kept by name as the error code, and protected replies are not parsed at all.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;
import com.fenvevo.reader.core.utils.tlv.Parser;
import com.fenvevo.reader.core.utils.tlv.TlvObj;

import java.util.Arrays;
import java.util.Objects;

public class EnterTipResponse {
    private String mErrorStatusCode;

    private byte[] mBaseAmount;
    private byte[] mTipAmount;

    private byte[] mTotalAmount;

    private boolean mIsProcessCanceled;
    private boolean mIsProcessTimeout;

    public EnterTipResponse(final ReaderResponse response) {
        parseMessage(response.getBytes());
    }

    private void parseMessage(final byte[] message) {
        HexUtils.bsToString(message, false);
        // Protected replies stop here with an error code, which leaves every amount null and both
        // flags false.
        if (Utils.isProtected(message, false)) {
            Log.e("Cannot parse protected message");
            mErrorStatusCode = "PARSING_PROTECTED_MESSAGE";
            return;
        }
        // strip the 5 byte header
        final byte[] strippedMessage = stripHeader(message);

        final byte[] commandStatus = Arrays.copyOfRange(strippedMessage, 0, 2);
        final int commandStatusInt = HexUtils.binaryBsToInt(commandStatus);
        final EnterTipCommandStatusCode statusCode = EnterTipCommandStatusCodeHelper.INSTANCE.getStatusCode(commandStatusInt);

        Objects.toString(statusCode);

        switch (statusCode) {
            case OK: {
                // TLV parsing starts at offset 4 of the stripped reply, two bytes past the end of
                // the status. Unknown tags are skipped, and a repeated tag keeps its last value.
                for (TlvObj tlv : Parser.parse(strippedMessage, 4)) {
                    final int tagValue = tlv.getTagAsInteger();
                    switch (tagValue) {
                        case 0xC0: {
                            mBaseAmount = tlv.getValueBytes();
                            break;
                        }
                        case 0xC6: {
                            mTipAmount = tlv.getValueBytes();
                            break;
                        }
                        case 0xC7: {
                            mTotalAmount = tlv.getValueBytes();
                            break;
                        }
                    }
                }
                break;
            }
            case COMMAND_ABORTED: {
                mIsProcessCanceled = true;
                break;
            }
            case TIMEOUT: {
                mIsProcessTimeout = true;
                break;
            }
            // Every status other than OK, COMMAND_ABORTED and TIMEOUT lands here, so the error
            // code stays null for those three.
            default: {
                mErrorStatusCode = statusCode.name();
                break;
            }
        }
    }

    private static byte[] stripHeader(byte[] messageBytes) {
        byte[] ret =
                Arrays.copyOfRange(messageBytes, 5, messageBytes.length);
        return ret;
    }

    /**
     * This returns null when the reply had no base amount tag, so callers must check before
     * unboxing; the tip and total getters follow the same rule.
     */
    public Integer getBaseAmount() {
        if (mBaseAmount == null) return null;
        int ret = HexUtils.binaryBsToInt(mBaseAmount, 4);
        return ret;
    }

    public String getErrorStatusCode() {
        return mErrorStatusCode;
    }

    public Integer getTipAmount() {
        if (mTipAmount == null) return null;
        int ret = HexUtils.binaryBsToInt(mTipAmount, 4);
        return ret;
    }

    public Integer getTotalAmount() {
        if (mTotalAmount == null) return null;
        int ret = HexUtils.binaryBsToInt(mTotalAmount, 4);
        return ret;
    }

    public boolean isProcessCanceled() {
        return mIsProcessCanceled;
    }

    public boolean isProcessTimeout() {
        return mIsProcessTimeout;
    }

    @Override
    public String toString() {
        // The amounts print through the getters, so absent tags show as null rather than as raw
        // bytes.
        return "EnterTipResponse{" +
                ", mBaseAmount=" + getBaseAmount() +
                ", mTipAmount=" + getTipAmount() +
                ", mTotalAmount=" + getTotalAmount() +
                ", mIsProcessCanceled=" + mIsProcessCanceled +
                ", mIsProcessTimeout=" + mIsProcessTimeout +
                ", mErrorStatusCode=" + mErrorStatusCode +
                '}';
    }
}
