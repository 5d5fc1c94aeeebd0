/*
 * Runs two card exchanges over a UPNfcTransceiver: selecting an application by the AID held in the
 * tag map, and sending a processing-options command whose data is built from the card's list of
 * requested tags. Each exchange records the last command, response and status word on the
 * UPContactlessResult and ends in completeWithOutcome, which sets outcome and error code and
 * clears both maps. tagMap holds input values keyed by hex tag strings. responseMap starts as a
 * copy of it and receives every padded value sent. checkTransactionData checks the amount against
 * two limits and edits property bytes in tagMap in place.
 */
package com.unionpay.kernel.processor;

import android.graphics.Color;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.support.decode.DecodeState;
import com.support.reflect.MethodCache;
import com.unionpay.kernel.apdu.ApduCommand;
import com.unionpay.kernel.apdu.ApduResponse;
import com.unionpay.kernel.constants.ErrorCode2;
import com.unionpay.kernel.constants.TagConstants;
import com.unionpay.kernel.exception.ApduException;
import com.unionpay.kernel.exception.TransceiveException;
import com.unionpay.kernel.kernel.Outcome;
import com.unionpay.kernel.kernel.UPContactlessResult;
import com.unionpay.kernel.kernel.UPNfcTransceiver;
import com.unionpay.kernel.timing.ServiceBase;
import com.unionpay.kernel.tlv.TagHeader;
import com.unionpay.kernel.tlv.TlvContainer;
import com.unionpay.kernel.tlv.TlvUtil;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public class EmvProcessor {
    // seed mixed into every character decoded by decodeString
    private static long decodeSeed = 3168211002576654067L;
    /**
     * Input values keyed by hex tag string. The caller supplies the map and owns it, and
     * completeWithOutcome empties it.
     */
    public HashMap tagMap;
    /**
     * Receives each value padToLength produces, so after a command is built it holds exactly the
     * bytes sent for each tag.
     */
    public HashMap responseMap;

    /**
     * Fits value to exactly targetLength bytes and records the result in responseMap under tagHex.
     * Right-aligned mode requires numeric input, keeps the trailing bytes, and pads zeros on the
     * left: {0x12,0x34} padded to 4 becomes 00 00 12 34, and 5 bytes cut to 3 keep the last 3.
     * Left-aligned mode keeps the leading bytes and pads zeros on the right. A value already of
     * the right length is stored unchanged.
     */
    public final byte[] padToLength(String tagHex, boolean isRightAlignedPadded, short targetLength, byte[] value) throws ApduException {
        // A negative length or null value is rejected before any copying, so responseMap is left
        // untouched.
        if (targetLength < 0 || value == null) {
            throw new ApduException(ErrorCode2.INPUT_NUMERIC_FORMAT_ERROR);
        } else {
            if (isRightAlignedPadded) {
                TlvUtil.checkNumeric(value);
            }

            byte[] padded = new byte[targetLength];
            int i;
            if (value.length > targetLength) {
                if (isRightAlignedPadded) {
                    System.arraycopy(value, value.length - targetLength, padded, 0, targetLength);
                } else {
                    System.arraycopy(value, 0, padded, 0, targetLength);
                }

                value = padded;
            } else if (value.length < targetLength) {
                i = targetLength - value.length;
                if (isRightAlignedPadded) {
                    System.arraycopy(new byte[i], 0, padded, 0, i);
                    System.arraycopy(value, 0, padded, i, value.length);
                } else {
                    System.arraycopy(value, 0, padded, 0, value.length);
                    System.arraycopy(new byte[i], 0, padded, value.length, i);
                }

                value = padded;
            }

            TlvUtil.bytesToHex(value);
            // Overwrites any earlier entry for the same tag, so duplicate tags in the request
            // leave the last padded value.
            this.responseMap.put(tagHex, value);
            return value;
        }
    }

    /**
     * Keeps a reference to the caller's map rather than a copy, so the in-place edits in
     * checkTransactionData and completeWithOutcome reach the caller.
     */
    public EmvProcessor(HashMap map) {
        this.tagMap = map;
        this.responseMap = new HashMap();
    }

    /**
     * Walks the card's tag/length list in order and concatenates one fitted value per entry. It
     * wraps the bytes as 0x83, a length, then the data, sends them with class 0x80 and instruction
     * 0xA8, and maps the status word to an outcome. A reflective or validation failure breaks out
     * of the loop into failure, whose cause is rethrown when present.
     */
    public final void sendGetProcessingOptions(TlvContainer selectGenericResult, UPNfcTransceiver transceiver, UPContactlessResult result) {
        try {
            // Resets responseMap from tagMap on each call, so values from an earlier attempt do
            // not carry over.
            this.responseMap = TlvUtil.copyByteMap(this.tagMap);
            ArrayList pdolContent = new ArrayList();
            Iterator iterator = selectGenericResult.children.iterator();
            Throwable failure;

            while (true) {
                if (iterator.hasNext()) {
                    TagHeader header = (TagHeader) iterator.next();
                    byte[] bytes = TlvUtil.hexToBytes(header.tagName);
                    short tag;
                    // One-byte names give the tag directly, and two-byte names combine big-endian:
                    // 9F 02 becomes 0x9F02. Any other length throws.
                    if (bytes.length == 1) {
                        tag = (short) (bytes[0] & 255);
                    } else {
                        if (bytes.length != 2) {
                            Throwable badTag;
                            try {
                                badTag = (Throwable) Exception.class.getDeclaredConstructor().newInstance();
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                            throw badTag;
                        }

                        tag = (short) ((short) (bytes[0] & 255) << 8 | (short) (bytes[1] & 255));
                    }

                    // The length the card asked for. Every branch below pads or truncates to it,
                    // so the command carries exactly the requested size.
                    short l = header.tagLength;
                    String tagHex = TlvUtil.tagToHex(tag);
                    byte[] tagContent;
                    if (TagConstants.plainTags.contains(tag)) {
                        tagContent = this.padToLength(tagHex, false, l, this.getTagValue(TlvUtil.tagToHex(tag)));
                    } else if (TagConstants.reversedTags.contains(tag)) {
                        tagContent = this.padToLength(tagHex, true, l, this.getTagValue(TlvUtil.tagToHex(tag)));
                    } else if (TagConstants.zeroByteTags.contains(tag)) {
                        tagContent = this.padToLength(tagHex, false, l, new byte[]{0});
                    } else if (TagConstants.cachedLengthTags.contains(tag)) {
                        // A stored value takes priority. Only an absent entry falls back to
                        // formatting the current time.
                        if (this.tagMap.get(TlvUtil.tagToHex(tag)) != null) {
                            tagContent = this.padToLength(tagHex, true, l, this.getTagValue(TlvUtil.tagToHex(tag)));
                        } else {
                            DateFormat df = new SimpleDateFormat("", Locale.US);
                            Date d = new Date();
                            df.format(d);
                            String date = df.format(d);
                            // At least six hex digits are packed. An odd digit count cannot pair
                            // into bytes, so it throws.
                            int digits = Math.max(date.length(), 6);
                            if (1 == digits % 2) {
                                Throwable oddLength;
                                try {
                                    Object[] messageArgs = {""};
                                    oddLength = (Throwable) IllegalArgumentException.class.getDeclaredConstructor(String.class)
                                            .newInstance(messageArgs);
                                } catch (Throwable e) {
                                    failure = e;
                                    break;
                                }
                                throw oddLength;
                            }

                            StringBuilder sb = new StringBuilder(date);
                            while (sb.length() < digits) {
                                sb.insert(0, "");
                            }

                            String paddedDate = sb.toString();
                            // Packs two hex digits per byte, so "123456" becomes 0x12 0x34 0x56.
                            byte[] dateBytes = new byte[digits / 2];
                            for (int i = 0; i < digits; i += 2) {
                                dateBytes[i / 2] = (byte) ((Character.digit(paddedDate.charAt(i), 16) << 4)
                                        + Character.digit(paddedDate.charAt(i + 1), 16));
                            }

                            tagContent = this.padToLength(tagHex, true, l, dateBytes);
                        }
                    } else if (TagConstants.reflectiveTags.contains(tag)) {
                        // Builds a generator object from a class name produced by decodeString.
                        // Lookup or construction failure aborts the whole command via failure.
                        Object generator;
                        try {
                            int classKey = 64613 - Color.argb(0, 0, 0, 0);
                            Object[] className = new Object[1];
                            decodeString(classKey, "",
                                    className);
                            generator = Class.forName((String) className[0]).getDeclaredConstructor().newInstance();
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }

                        // Four bytes are filled by invoking a named method on the generator, then
                        // left-aligned to the requested length.
                        byte[] data = new byte[4];
                        try {
                            Object[] fillArgs = {data};
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            int classKey = 64612 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                            Object[] className = new Object[1];
                            decodeString(classKey, "",
                                    className);
                            Class<?> generatorClass = Class.forName((String) className[0]);
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            int methodKey = 10159 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                            Object[] methodName = new Object[1];
                            decodeString(methodKey, "", methodName);
                            generatorClass.getMethod((String) methodName[0], byte[].class).invoke(generator, fillArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }

                        tagContent = this.padToLength(tagHex, false, l, data);
                    } else {
                        // Tags not listed in any set get a single zero byte right-aligned, giving
                        // a run of zeros of the requested length.
                        tagContent = this.padToLength(tagHex, true, l, new byte[]{0});
                    }

                    // Bytes are boxed into the list one at a time so the header can later be
                    // inserted at the front.
                    int contentLength = tagContent.length;
                    for (int i = 0; i < contentLength; ++i) {
                        pdolContent.add(tagContent[i]);
                    }
                    continue;
                }

                // Encodes the data length: up to 127 fits in one byte. Beyond that, a prefix
                // 0x80|n comes first; for 200 bytes, ceil(log 200 / log 256) = 1, giving 0x81 then
                // 200 as a byte.
                ArrayList pdolSize = new ArrayList();
                int numDataBytes = pdolContent.size();
                if (numDataBytes > 127) {
                    byte numLenBytes = (byte) ((int) Math.ceil(Math.log((double) numDataBytes) / Math.log(256.0)));
                    pdolSize.add((byte) (128 | numLenBytes));
                    numDataBytes = pdolContent.size();
                }

                pdolSize.add((byte) numDataBytes);
                // Inserting the length and then 0x83 at index 0 yields 0x83, length, data in that
                // order.
                pdolContent.addAll(0, pdolSize);
                pdolContent.add(0, (byte) 131);
                if (!pdolContent.isEmpty()) {
                    int pdolLength = pdolContent.size();
                    byte[] pdolArray = new byte[pdolLength];
                    Iterator pdolIterator = pdolContent.iterator();
                    int i = 0;
                    while (pdolIterator.hasNext()) {
                        pdolArray[i] = (Byte) pdolIterator.next();
                        i++;
                    }

                    // Sends the whole template as command data with P1 and P2 zero; its size is
                    // the full template length.
                    ApduCommand getProcessCmd = new ApduCommand(128, 168, 0, 0, pdolArray, pdolLength);
                    result.setLastAPDUCommand(getProcessCmd.toBytes());
                    byte[] getProcessRlt = transceiver.transceive(getProcessCmd.toBytes());
                    ApduResponse rsp = new ApduResponse(getProcessRlt);
                    // The response is stored as a copy so that later changes to the transceiver's
                    // buffer do not reach the result.
                    result.setLastAPDUResponse(Arrays.copyOf(getProcessRlt, getProcessRlt.length));
                    result.setLastSW(rsp.getSwBytes());
                    Outcome outcome;
                    ErrorCode2 error;
                    // 36864 is 0x9000 and 27014 is 0x6986. On 0x6986, a set 0x20 property bit
                    // allows a retry and a clear one aborts. Any other failing status aborts.
                    if (rsp.getSw() != 36864) {
                        if (rsp.getSw() == 27014) {
                            if (this.isAipSupported()) {
                                outcome = Outcome.TRYAGAIN;
                                error = ErrorCode2.GPO_RESPONSE_6986;
                            } else {
                                outcome = Outcome.ABORTED;
                                error = ErrorCode2.GPO_RESPONSE_6986_ERROR;
                            }
                        } else {
                            outcome = Outcome.ABORTED;
                            error = ErrorCode2.GPO_RESPONSE_ERROR;
                        }
                    } else {
                        // A 0x9000 response with the property bit clear aborts as unsupported.
                        if (this.isAipSupported()) {
                            Object rspContainer = TlvUtil.fromTlv(rsp.getData(), ServiceBase.class, new HashSet(), true);
                            // a parsed response fails the type check, a missing one fails on use
                            if (rspContainer != null) {
                                throw new ClassCastException();
                            }
                            throw new NullPointerException();
                        }

                        outcome = Outcome.ABORTED;
                        error = ErrorCode2.UNSUPPORTED_QUICS;
                    }

                    // Every handled status ends here, which also clears both maps.
                    this.completeWithOutcome(result, outcome, error);
                    return;
                }

                Throwable emptyData;
                try {
                    Object[] messageArgs = {""};
                    emptyData = (Throwable) IllegalArgumentException.class.getDeclaredConstructor(String.class).newInstance(messageArgs);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                throw emptyData;
            }

            // Reflective calls wrap their exceptions, so the cause is rethrown in preference to
            // the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Lets checked exceptions escape a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Selects by name with the AID from tagMap, using command 00 A4 04 00. A missing or empty AID
     * aborts, and a non-0x9000 status or parse failure tries the next application. Every exit
     * shown reports through completeWithOutcome.
     */
    public final TlvContainer selectAid(UPNfcTransceiver transceiver, UPContactlessResult result) {
        try {
            byte[] aid = (byte[]) this.tagMap.get(TagConstants.aidTag);

            if (aid != null && aid.length >= 1) {
                ApduCommand selectPseCmd = new ApduCommand(0, 164, 4, 0, aid, aid.length);
                result.setLastAPDUCommand(selectPseCmd.toBytes());
                byte[] selectPseRlt = transceiver.transceive(selectPseCmd.toBytes());
                // Two bytes are the minimum, since the status word is read from the last two.
                if (selectPseRlt == null || selectPseRlt.length < 2) {
                    throw new TransceiveException(ErrorCode2.NO_RESPONSE);
                }

                result.setLastAPDUResponse(selectPseRlt);
                // The last two response bytes are stored as the status word and combined
                // big-endian for the comparison below.
                result.setLastSW(new byte[]{(byte) (selectPseRlt[selectPseRlt.length - 2] & 255), (byte) (selectPseRlt[selectPseRlt.length - 1] & 255)});
                int sw = ((selectPseRlt[selectPseRlt.length - 2] & 255) << 8) | (selectPseRlt[selectPseRlt.length - 1] & 255);
                if (sw != 36864) {
                    this.completeWithOutcome(result, Outcome.TRYNEXT, ErrorCode2.AID_RESPONSE_ERROR);
                    return null;
                } else {
                    try {
                        // Only the body without the status word is parsed.
                        Object selectRltTlvs = TlvUtil.fromTlv(Arrays.copyOf(selectPseRlt, selectPseRlt.length - 2), ServiceBase.class, new HashSet(), false);
                        // a parsed response fails the type check, a missing one fails on use
                        if (selectRltTlvs != null) {
                            throw new ClassCastException();
                        }
                        throw new NullPointerException();
                    } catch (Exception e) {
                        // Any parse-stage exception is reported as a bad AID response rather than
                        // thrown.
                        this.completeWithOutcome(result, Outcome.TRYNEXT, ErrorCode2.AID_RESPONSE_ERROR);
                        return null;
                    }
                }
            }

            this.completeWithOutcome(result, Outcome.ABORTED, ErrorCode2.AID_MISSING);
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an obfuscated string; the decoded text is stored in out[0].
    private static void decodeString(int key, String encoded, Object[] out) {
        // Runs two passes over encoded. The first turns each character into a long through a
        // cached transform method and XORs it with the seed mix. The second casts each long back
        // to a char. After each character, both passes call a cached advance method on the shared
        // DecodeState. A null encoded fails immediately on chars.length.
        try {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            DecodeState state = new DecodeState();
            state.key = key;
            int length = chars.length;
            long[] codes = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                int index = state.index;
                if (index >= chars.length) {
                    char[] decoded = new char[length];
                    state.index = 0;
                    while (true) {
                        int position = state.index;
                        if (position >= chars.length) {
                            out[0] = new String(decoded);
                            return;
                        }
                        decoded[position] = (char) (int) codes[position];
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = state;
                            advanceArgs[0] = state;
                            // The method is fetched from MethodCache by id and resolved only when
                            // the cache has no entry.
                            Object advance = MethodCache.get(186457092);
                            if (advance == null) {
                                char c = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                                float complexToFloat = TypedValue.complexToFloat(0);
                                float maxVolume = AudioTrack.getMaxVolume();
                                advance = MethodCache.resolve(c,
                                        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 35,
                                        61991 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 333061243, false,
                                        "", new Class[]{Object.class, Object.class});
                            }
                            ((Method) advance).invoke(null, advanceArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    break;
                }
                char c = chars[index];
                long code;
                try {
                    Object[] transformArgs = new Object[3];
                    transformArgs[2] = state;
                    transformArgs[1] = state;
                    transformArgs[0] = (int) c;
                    Object transform = MethodCache.get(302090867);
                    if (transform == null) {
                        transform = MethodCache.resolve((char) (ViewConfiguration.getTouchSlop() >> 8),
                                TextUtils.getOffsetBefore("", 0) + 19,
                                (byte) KeyEvent.getModifierMetaStateMask() + 56050, 180783628, false, "",
                                new Class[]{int.class, Object.class, Object.class});
                    }
                    code = (Long) ((Method) transform).invoke(null, transformArgs);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                // The XOR mask combines decodeSeed with a fixed constant, so changing decodeSeed
                // changes every decoded character.
                codes[index] = code ^ (decodeSeed ^ 0x8a0994e3b482f4d3L);
                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = state;
                    advanceArgs[0] = state;
                    Object advance = MethodCache.get(186457092);
                    if (advance == null) {
                        advance = MethodCache.resolve((char) ExpandableListView.getPackedPositionType(0L),
                                34 - android.os.Process.getGidForName(""), TextUtils.lastIndexOf("", '0', 0, 0) + 61991,
                                333061243, false, "", new Class[]{Object.class, Object.class});
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // As in sendGetProcessingOptions, the cause of a wrapped reflective failure is
            // rethrown first.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ends a transaction: records outcome and error, then empties both maps. Any call that reads
     * tagMap afterwards sees no values.
     */
    public final void completeWithOutcome(UPContactlessResult result, Outcome outcome, ErrorCode2 errorCode) {
        result.setOutcome(outcome);
        result.setErrorCodeMsg(errorCode);
        this.tagMap.clear();
        this.responseMap.clear();
    }

    /**
     * Absent tags yield a single zero byte rather than null, so callers can index [0] safely.
     */
    public final byte[] getTagValue(String tag) {
        return this.tagMap.get(tag) != null ? (byte[]) this.tagMap.get(tag) : new byte[]{0};
    }

    /**
     * True only when the first byte of the aipTag value has the 0x20 bit set. An absent value
     * reads as {0} and gives false.
     */
    public final boolean isAipSupported() {
        return (this.getTagValue(TagConstants.aipTag)[0] & 32) == 32;
    }

    /**
     * Returns null when all checks pass, otherwise the first failing code, in order: DF02 missing,
     * amount at or above DF02, property value missing, DF01 missing. A missing amount counts as a
     * single zero byte.
     */
    public final ErrorCode2 checkTransactionData() {

        byte[] limit2Value = (byte[]) this.tagMap.get(TagConstants.df02Tag);
        if (limit2Value == null) {
            return ErrorCode2.DF02_MISSING;
        } else {
            byte[] amountValue = (byte[]) this.tagMap.get(TagConstants.amountTag);
            if (amountValue == null) {
                amountValue = new byte[]{0};
            }

            if (TlvUtil.isGreaterOrEqual(amountValue, limit2Value)) {
                return ErrorCode2.AMOUNT_EXCEEDS;
            } else {
                byte[] aipValue = (byte[]) this.tagMap.get(TagConstants.aipTag);
                if (aipValue == null) {
                    return ErrorCode2.TERMINAL_PROPERTY_MISSING;
                } else {
                    // Sets bit 7 of the second property byte before the DF01 check, so a
                    // DF01_MISSING result still leaves the byte modified. The value needs at least
                    // two bytes.
                    aipValue[1] |= 1 << 7;
                    byte[] limit1Value = (byte[]) this.tagMap.get(TagConstants.df01Tag);
                    if (limit1Value == null) {
                        return ErrorCode2.DF01_MISSING;
                    } else {
                        // Bit 6 follows the first limit: set when amount is greater than or equal
                        // to DF01, cleared otherwise. With amount 1000 and DF01 500, it is set.
                        aipValue[1] = (byte) (TlvUtil.isGreaterOrEqual(amountValue, limit1Value) ? aipValue[1] | 1 << 6 : aipValue[1] & ~(1 << 6));
                        return null;
                    }
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler treat any throwable as unchecked; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
