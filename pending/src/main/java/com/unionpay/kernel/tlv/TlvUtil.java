/*
 * Parses BER-TLV byte arrays into objects whose public fields carry TlvTag annotations, and
 * supplies the hex and numeric helpers that parse uses. fromTlv reads each element header with
 * readTlvTag, keys the tag by its hex text from tagToHex and bytesToHex, copies out the value
 * bytes, and then does one of three things: stores the bytes in the matching field, recurses into
 * nested TlvBase types or lists of them, or files them in a catch-all map after
 * checkConstructedTag has looked at them. Parsing stops at the end of the data or at a tag whose
 * hex is ff, and only then are mandatory fields checked. The static initializer sets the key
 * characters and flags that decodeChars and decodeWithKey read through reflected helper methods,
 * and tagToHex depends on decodeWithKey. Many methods also update the shared static counters
 * stateIndex and stateAlt.
 */
package com.unionpay.kernel.tlv;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.guard.reflect.MethodCache;
import com.guard.state.PairCursor;
import com.guard.state.ReverseCursor;
import com.unionpay.kernel.annotation.TlvTag;
import com.unionpay.kernel.constants.ErrorCode2;
import com.unionpay.kernel.constants.TlvBase;
import com.unionpay.kernel.exception.ApduException;
import com.unionpay.kernel.exception.KernelException;
import com.unionpay.kernel.exception.MandatoryTagException;
import com.unionpay.kernel.exception.ResponseParseException;
import com.unionpay.kernel.exception.TagFormatException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

//tlv工具类
public abstract class TlvUtil {
//把byte数组解析成tlv类
    public static Object fromTlv(byte[] data, Class clazz, HashSet tagSet,
                                 boolean compress) {
        try {
            // The target is built with its no-argument constructor, and only public fields
            // (getFields, inherited ones included) are read, so non-public annotated fields are
            // never filled.
            Object inst = clazz.getDeclaredConstructor().newInstance();
            Field[] fields = clazz.getFields();
            // fieldMap maps tag hex to every annotated field, mandatoryMap holds the subset marked
            // mandatory, and customMap collects raw values of tags that have no field.
            Map fieldMap = new HashMap();
            Map mandatoryMap = new HashMap();
            Map customMap = new HashMap();
            Field customField = null;
            //获取校验规则
            for (Field field : fields) {
                stateIndex = (stateAlt + 87) % 128;
                // A public field named customTag gets customMap once parsing ends, even when no
                // unknown tag was seen.
                if ("customTag".equals(field.getName())) {
                    customField = field;
                }

                if (field.isAnnotationPresent(TlvTag.class)) {
                    TlvTag tlvTag = field
                            .getAnnotation(TlvTag.class);
                    if (tlvTag != null) {
                        // Keys go through the same tagToHex as the parsed tags, so a field's tag
                        // and a tag read from data match exactly when their hex text matches.
                        fieldMap.put(tagToHex(tlvTag.tag()), field);
                        if (tlvTag.mandatory()) {
                            mandatoryMap.put(tagToHex(tlvTag.tag()), field);
                        }
                    }
                }
            }
            try {
                int offset = 0;
                //将data转化为tlv
                while (true) {
                    // end starts true, so once offset reaches data.length the loop falls straight
                    // into the finishing branch.
                    short[] tag = null;
                    int tagLen = 0;
                    String hex = null;
                    boolean end = true;
                    //转十六进制并校验
                    if (offset < data.length) {
                        tag = new short[2];
                        // readTlvTag puts the tag value in tag[0] and the value length in tag[1],
                        // and returns the header size counted from offset, including any 0x00/0xFF
                        // padding it skipped.
                        tagLen = TlvUtil.readTlvTag(data, offset, tag);
                        hex = TlvUtil.tagToHex(tag[0]);
                        // readTlvTag reports tag 255 when only padding bytes remain, and that
                        // tag's hex ending the loop is what lets trailing padding count as the
                        // end.
                        end = "ff".equalsIgnoreCase(hex);
                    }

                    if (end) {
                        if (customField != null) {
                            stateIndex = (stateAlt + 79) % 128;
                            customField.setAccessible(true);
                            customField.set(inst, customMap);
                        }
                        // Each mandatory field still null after the whole input raises
                        // MandatoryTagException. A tag that was present but had a zero-length
                        // value also leaves its field null, so it counts as missing.
                        if (!mandatoryMap.isEmpty()) {
                            Iterator it = mandatoryMap.entrySet().iterator();
                            while (it.hasNext()) {
                                stateIndex = (stateAlt + 83) % 128;
                                Map.Entry entry = (Map.Entry) it.next();
                                Field field = (Field) entry.getValue();

                                Object value = field.get(inst);

                                if (value == null) {
                                    String tag1 = (String) entry.getKey();
                                    throw new MandatoryTagException(
                                            ErrorCode2.MANDATORY_TAG_MISSING);
                                }
                            }
                        }
                        return inst;
                    }

                    // With compress on and a caller-supplied tagSet, the same set is passed into
                    // every recursive fromTlv call, so one tag appearing twice anywhere in the
                    // tree, nested levels included, raises ResponseParseException.
                    if (compress) {
                        HashSet seenTags;
                        if (tagSet == null) {
                            seenTags = new HashSet();
                        } else {
                            stateIndex = (stateAlt + 27) % 128;
                            seenTags = tagSet;
                        }
                        if (seenTags.contains(hex)) {
                            throw new ResponseParseException(
                                    ErrorCode2.PARSE_RESPONSE_ERROR);
                        }
                        stateAlt = (stateIndex + 61) % 128;
                        seenTags.add(hex);
                    }

                    //字节数组变tlv
                    short valLen = tag[1];
                    // The value starts right after the header and spans valLen bytes.
                    int valStart = offset + tagLen;
                    int valEnd = valStart + valLen;
                    // Rejects lengths that run past the buffer: with data.length 10, offset 0,
                    // tagLen 2 and valLen 9, valEnd is 11 > 10 and parsing fails.
                    if (valLen < 0 || valEnd > data.length) {
                        throw new ResponseParseException(
                                ErrorCode2.PARSE_RESPONSE_ERROR);
                    }
                    int counter = stateIndex + 75;
                    stateAlt = counter % 128;
                    byte[] value = Arrays.copyOfRange(data, valStart, valEnd);
                    Object fieldValue = value;
                    Field field = (Field) fieldMap.get(hex);
                    if (counter % 2 != 0) {
                        // Moves offset past this element's header and value; the later
                        // copyOfRange(offset - tagLen - valLen, offset) relies on this to slice
                        // out the whole element again.
                        offset += tagLen + valLen;
                    } else {
                        offset = tagLen / valLen * offset;
                    }
                    // An unknown tag has its full element passed to checkConstructedTag, and its
                    // raw value bytes are then stored under its hex; a repeated unknown tag
                    // overwrites the earlier entry.
                    if (field == null) {
                        TlvUtil.checkConstructedTag(tag[0], Arrays
                                .copyOfRange(data, offset - tagLen - valLen,
                                        offset));
                        customMap.put(hex, fieldValue);
                        continue;
                    }
                    // A zero-length value leaves the field untouched (null or its earlier value).
                    if (valLen != 0) {
                        field.setAccessible(true);
                        Class type = field.getType();

                        if (type != List.class) {

                            Class superClass = type.getSuperclass();

                            // Recursion happens only when TlvBase is the direct superclass; deeper
                            // subclasses fall to the raw-bytes path.
                            if (TlvBase.class == superClass)
                                fieldValue = fromTlv(value, type, tagSet, compress);
                            else {
                                TlvUtil.checkConstructedTag(tag[0], Arrays
                                        .copyOfRange(data, offset - tagLen
                                                - valLen, offset));
                            }
                            // The field gets either the nested parsed object or the raw byte[]
                            // copy.
                            field.set(inst, fieldValue);
                        } else {
                            // List fields gather repeats: each occurrence of the tag appends to
                            // the existing ArrayList, or to a new one on the first occurrence.
                            ArrayList originList = null;
                            if (field.get(inst) == null) {
                                originList = new ArrayList();
                            } else {
                                originList = (ArrayList) field.get(inst);
                            }

                            // The element type comes from the field's declared type argument, so
                            // the field must be declared as List<X> for the ParameterizedType cast
                            // to succeed.
                            Class elemClass = (Class) ((ParameterizedType) field
                                    .getGenericType()).getActualTypeArguments()[0];

                            // assertionsOff is set true in the static initializer, so these
                            // assertion checks never throw.
                            if (TlvBase.class != elemClass.getSuperclass()) {
                                if (!assertionsOff && originList == null) {
                                    throw new AssertionError();
                                }
                            } else {
                                stateAlt = (stateIndex + 15) % 128;
                                if (!assertionsOff) {
                                    stateAlt = (stateIndex + 123) % 128;
                                    if (originList == null) {
                                        throw new AssertionError();
                                    }
                                }
                                fieldValue = fromTlv(value, elemClass,
                                        tagSet, compress);
                            }
                            // Elements whose type is not a direct TlvBase subclass are appended as
                            // raw byte arrays.
                            originList.add(fieldValue);
                            field.set(inst, originList);
                        }

                    }
                }
            } catch (Exception e) {

                // KernelException instances, including those from nested fromTlv calls and
                // readTlvTag, propagate unchanged.
                if (e instanceof KernelException) {

                    throw e;
                }

                try {
                    // Any other exception is first passed reflectively to a no-argument Exception
                    // method whose name decodeChars builds; nameLength is 16 minus the sign of
                    // elapsedRealtime.
                    long elapsed = SystemClock.elapsedRealtime();
                    int nameLength = 16 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
                    Object[] methodName = new Object[1];
                    decodeChars(nameLength, "", methodName);
                    Exception.class.getMethod((String) methodName[0], (Class[]) null).invoke(e, (Object[]) null);
                } catch (Throwable t) {
                    // Reflection wraps failures of the invoked method, so its cause is rethrown
                    // when one is present.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // After that call, the non-kernel exception is replaced by a generic parse error.
                throw new ResponseParseException(ErrorCode2.PARSE_RESPONSE_ERROR);
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked lets the checked reflection exceptions leave without a throws
            // clause.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns a new HashMap with the same String keys and a fresh Arrays.copyOf of each byte[]
     * value, so writing into the copy's arrays leaves the originals alone; null values stay null.
     */
    public static HashMap copyByteMap(Map originMap) {
        HashMap copyMap = new HashMap();

        for (Iterator i = originMap.entrySet().iterator(); i.hasNext(); ) {
            int counter = stateIndex + 103;
            stateAlt = counter % 128;
            Map.Entry entry = (Map.Entry) i.next();
            String tag = (String) entry.getKey();
            byte[] value = (byte[]) entry.getValue();
            if (counter % 2 == 0) {
                int trap = 42 / 0;
            }
            if (value != null) {
                int copyCounter = stateAlt + 41;
                stateIndex = copyCounter % 128;
                byte[] valueCopy = Arrays.copyOf(value, value.length);
                copyMap.put(tag, valueCopy);
                if (copyCounter % 2 != 0) {
                    int trap = 58 / 0;
                }
            } else {
                copyMap.put(tag, null);
            }
        }
        return copyMap;
    }

    /**
     * Sets the four round keys that decodeChars mixes in; the static initializer calls it before
     * any decoding.
     */
    static void initKeys() {
        keyA = '\u3D07';
        keyB = '\uC249';
        keyC = '\u2C59';
        keyD = '\u4CFB';
    }

    /**
     * Sets the character table, base value and flags that decodeWithKey reads; with flagBuild
     * true, decodeWithKey always takes its key-bytes branch.
     */
    static void initFlags() {
        keyChars = new char[]{'\u92FA'};
        baseOffset = -1997172086;
        flagConnect = true;
        flagBuild = true;
    }

    /**
     * Accepts bytes whose hex text parses as a decimal long, as packed BCD does: {0x12,0x34} gives
     * "1234". {0x1A} gives "1A", and an empty array gives "", which turns the
     * NumberFormatException into an ApduException.
     */
    public static void checkNumeric(byte[] numericInputBytes) {
        try {
            int counter = stateAlt + 83;
            stateIndex = counter % 128;
            try {
                // More than 18 digits (10 bytes of 0x99) can exceed Long.MAX_VALUE and also ends
                // up as the numeric format error.
                Long.parseLong(bytesToHex(numericInputBytes));
                if (counter % 2 == 0) {
                    return;
                }
                throw null;
            } catch (Exception e) {
                throw new ApduException(
                        ErrorCode2.INPUT_NUMERIC_FORMAT_ERROR);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Compares two BCD numbers by value after checking both, so leading zero bytes do not matter:
     * {0x00,0x01,0x00} is 100 and {0x99} is 99, giving true.
     */
    public static boolean isGreaterOrEqual(byte[] numericInputBytes0,
                                           byte[] numericInputBytes1) {
        checkNumeric(numericInputBytes0);
        checkNumeric(numericInputBytes1);
        long num0 = Long.parseLong(bytesToHex(numericInputBytes0));
        long num1 = Long.parseLong(bytesToHex(numericInputBytes1));
        if (num0 >= num1) {
            stateIndex = (stateAlt + 47) % 128;
            stateAlt = (stateIndex + 49) % 128;
            return true;
        }
        stateIndex = (stateAlt + 3) % 128;
        return false;
    }

    /**
     * Odd-length input is left-padded with one zero: "ABC" becomes "0ABC" and then
     * {0x0A,(byte)0xBC}, each byte built from a high and a low hex digit.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        if (len % 2 != 0) {
            hex = "0" + hex;
            len = hex.length();
        }
        byte[] stringAsBytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            stateIndex = (stateAlt + 13) % 128;
            stringAsBytes[(i / 2)] = ((byte) ((Character.digit(hex.charAt(i), 16) << 4) | Character
                    .digit(hex.charAt(i + 1), 16)));
            stateIndex = (stateAlt + 117) % 128;
        }
        return stringAsBytes;
    }

    public static String tagToHex(short tagS) {
        stateIndex = (stateAlt + 67) % 128;
        // The short is split big-endian into two bytes, so 0x9F02 becomes "9F02" before any prefix
        // removal.
        String hex = bytesToHex(new byte[]{(byte) (tagS >> 8), (byte) tagS});
        int keyOffset = -16777089 - Color.rgb(0, 0, 0);
        Object[] prefix = new Object[1];
        decodeWithKey(null, keyOffset, "\u0081\u0081", null, prefix);
        // When the first two hex digits match the prefix decoded by decodeWithKey, they are
        // dropped, so single-byte tags and two-byte tags can give keys of different lengths.
        if (hex.startsWith(((String) prefix[0]).intern())) {
            stateAlt = (stateIndex + 103) % 128;
            hex = hex.substring(2);
            stateIndex = (stateAlt + 37) % 128;
        }

        return hex;
    }

    public static String bytesToHex(byte[] raw) {
        int counter = stateIndex + 109;
        stateAlt = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        // Each byte becomes two uppercase hex digits through the & 0xFF mask: {0x0A,(byte)0xFF}
        // gives "0AFF". A null array gives "".
        if (raw != null) {
            StringBuilder sb = new StringBuilder(raw.length);
            int j = raw.length;
            stateIndex = (stateAlt + 105) % 128;
            for (int i = 0; i < j; i++) {
                String hex = Integer.toHexString(raw[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex.toUpperCase(Locale.US));
            }
            return sb.toString();
        }
        return "";
    }

    public static int readTlvTag(byte[] tlvArray, int offset, short[] tag)
            throws TagFormatException {
        // offset must be below tlvArray.length on entry, because the first read is not
        // bounds-checked; fromTlv makes sure of this.
        int oriOffset = offset;
        stateAlt = (stateIndex + 79) % 128;
        do {
            // Leading 0x00 and 0xFF bytes are padding and get skipped by the outer do-while.
            if ((tlvArray[offset] != -1) && (tlvArray[offset] != 0)) {
                int headLen;
                // Low five bits all set mark a multi-byte tag; the following bytes continue it for
                // as long as their top bit is set, and headLen stops on the last tag byte.
                if ((tlvArray[offset] & 0x1F) == 31) {
                    headLen = offset;
                    do {
                        headLen++;
                        if (headLen >= tlvArray.length) {
                            break;
                        }
                        stateIndex = (stateAlt + 17) % 128;
                    }
                    while ((tlvArray[headLen] & 0x80) == 128);
                } else {
                    headLen = offset;
                }
                headLen++;

                // A multi-byte tag that runs off the buffer breaks out with headLen at the length,
                // and the increment then pushes it past the buffer, which is rejected here.
                if (headLen > tlvArray.length) {
                    throw new TagFormatException(
                            ErrorCode2.PARSE_RESPONSE_ERROR);
                }
                // Only one- or two-byte tags are accepted. For 9F 02: 0x9F & 0x1F is 0x1F, 0x02
                // has bit 8 clear, so tagLen is 2 and tag[0] is 0x9F02.
                int tagLen = (short) (headLen - offset);
                if (tagLen == 1) {
                    tag[0] = ((short) (tlvArray[offset] & 0xFF));
                } else if (tagLen == 2) {
                    tag[0] = ((short) (((short) (tlvArray[offset] & 0xFF)
                            << 8) + (short) (tlvArray[((short) (offset + 1))] & 0xFF)));
                } else {
                    throw new TagFormatException(
                            ErrorCode2.PARSE_UNSUPPORTED_TAG);
                }
                tag[1] = 0;
                // The length byte must follow the tag inside the buffer.
                if (headLen >= tlvArray.length) {
                    throw new TagFormatException(
                            ErrorCode2.PARSE_RESPONSE_ERROR);
                }
                byte l = tlvArray[headLen];
                int len;
                // Short form: top bit clear means the byte itself is the length, 0..127; 0x80
                // takes the long-form path with no following bytes and gives length 0.
                if ((l & 0xFFFFFF80) == 0) {
                    tag[1] = ((short) l);
                } else {
                    // Long form: the low bits count the length bytes that follow, and at most two
                    // are allowed (0x81 or 0x82).
                    len = (short) (l & 0x7F);
                    if (len > 2) {
                        throw new TagFormatException(
                                ErrorCode2.PARSE_RESPONSE_ERROR);
                    }
                    // Length bytes are gathered big-endian: 82 01 2C sets 1, multiplies by 256,
                    // then adds 0x2C to give 300.
                    while (len > 0) {
                        headLen++;
                        if (headLen >= tlvArray.length) {
                            throw new TagFormatException(
                                    ErrorCode2.PARSE_RESPONSE_ERROR);
                        }
                        int bytLen = (short) tlvArray[headLen];
                        short get = tag[1];
                        // Java bytes are signed, so 0x80..0xFF are moved back into 128..255 before
                        // being added.
                        if (bytLen < 0) {
                            stateIndex = (stateAlt + 27) % 128;
                            bytLen += 256;
                        }
                        tag[1] = ((short) (get + bytLen));
                        if (len > 1) {
                            stateIndex = (stateAlt + 113) % 128;
                            tag[1] = ((short) (tag[1] * 256));
                        }
                        len--;
                    }
                    // Lengths of 32768 or more wrap the short negative and are rejected: 82 80 00
                    // gives 0x80 * 256, which is -32768 as a short.
                    if (tag[1] < 0) {
                        throw new TagFormatException(
                                ErrorCode2.PARSE_RESPONSE_ERROR);
                    }
                }
                // Steps past the last length byte and returns the header size from the original
                // offset, padding included.
                headLen += 1;
                return headLen - oriOffset;
            }
            offset++;
        } while (offset <= tlvArray.length - 1);
        // Only padding was left: tag 255 with length 0 tells fromTlv to stop, and the returned
        // count covers the skipped bytes.
        tag[0] = 255;
        tag[1] = 0;
        return offset - oriOffset;
    }

    public static void checkConstructedTag(short tag, byte[] bytes)
            throws ResponseParseException,
            TagFormatException {
        short structuredFlag;
        int counter = stateIndex + 81;
        stateAlt = counter % 128;
        if (counter % 2 == 0) {
            structuredFlag = ((short) (tag / 23 & 0x5402));
            if (structuredFlag == 0) {
                stateIndex = (stateAlt + 101) % 128;
                structuredFlag = tag;
            }
        } else {
            // Takes the first tag byte, which is the high byte for two-byte tags or the tag itself
            // when the high byte is zero: 0x70 gives 0x70, and 0x9F02 gives 0x9F.
            structuredFlag = ((short) (tag >> 8 & 0xFF));
            if (structuredFlag == 0) {
                stateIndex = (stateAlt + 101) % 128;
                structuredFlag = tag;
            }
        }

        //结构化tag需要校验内部数据
        if ((structuredFlag & 0x20) > 0) {
            tagToHex(tag);
            // Bit 0x20 of that byte marks a constructed tag, for example 0x70 & 0x20 is nonzero
            // but 0x9F & 0x20 is zero, and only then is the whole element run through
            // ConstructedTlv, from index 0 to its length; the object itself is discarded.
            new ConstructedTlv(bytes, 0,
                    bytes.length, 1);
        }
        stateAlt = (stateIndex + 37) % 128;
    }

    /**
     * Round keys for decodeChars, set by initKeys.
     */
    private static char keyA, keyB, keyC, keyD;
    /**
     * Shared counters, updated on most calls as (other + constant) % 128; several methods branch
     * on the parity of the unreduced sum.
     */
    private static int stateIndex;
    private static int stateAlt = 1;
    /**
     * Counters used only inside decodeWithKey.
     */
    private static int guardSeed = 1;
    private static int guardIndex = 0;
    /**
     * Inputs for decodeWithKey, set by initFlags: baseOffset feeds the shift helper, keyChars is
     * the character table, and the flags pick its branch.
     */
    private static int baseOffset;
    private static char[] keyChars;
    private static boolean flagConnect, flagBuild;
    /**
     * Always true once the class is initialized, which turns off the list assertions in fromTlv.
     */
    public static final boolean assertionsOff;
    private static int seedA = 1;
    private static int seedB = 0;

    static {
        // The keys and flags must be in place before any decode runs, because tagToHex calls
        // decodeWithKey.
        initKeys();
        initFlags();
        assertionsOff = true;
        int counter = seedA + 115;
        seedB = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    //按字符对进行16轮解密，每轮借助反射得到的辅助方法
    private static void decodeChars(int offset, String encoded, Object[] out) {
        // Input is handled in two-character pairs, so encoded needs an even length for units[index
        // + 1]; null input throws at units.length.
        try {
            char[] units = encoded != null ? encoded.toCharArray() : null;
            PairCursor holder = new PairCursor();
            char[] chars = new char[units.length];
            holder.index = 0;
            char[] pair = new char[2];
            Class<Integer> intType = int.class;
            try {
                while (holder.index < units.length) {
                    pair[0] = units[holder.index];
                    pair[1] = units[holder.index + 1];

                    // Over 16 rounds, each round first rewrites pair[1] from pair[0] with keyC and
                    // keyD, then rewrites pair[0] from the new pair[1] with keyA and keyB, and
                    // hash drops by 40503 per round.
                    int hash = 58224;
                    for (int round = 0; round < 16; round++) {
                        char right = pair[1];
                        char left = pair[0];
                        int mixed = left + hash ^ (left << 4) + (char) (int) (keyC ^ 0x7eb78e89fd97da2dL);
                        int shifted = left >>> 5;
                        char key = keyD;
                        Object roundMethod = MethodCache.get(-972710598);
                        // When MethodCache.get returns null, MethodCache.load is called with a
                        // four-int signature matching the invoke that follows.
                        if (roundMethod == null) {
                            roundMethod = MethodCache.load((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                    60 - TextUtils.indexOf("", '0'), (KeyEvent.getMaxKeyCode() >> 16) + 2993,
                                    -557671099, false, "", new Class[]{intType, intType, intType, intType});
                        }
                        char updated = (Character) ((Method) roundMethod).invoke(null,
                                new Object[]{(int) right, mixed, shifted, (int) key});
                        pair[1] = updated;

                        char first = pair[0];
                        int mixed2 = updated + hash ^ (updated << 4) + (char) (int) (keyA ^ 0x7eb78e89fd97da2dL);
                        int shifted2 = updated >>> 5;
                        char key2 = keyB;
                        Object roundMethod2 = MethodCache.get(-972710598);
                        if (roundMethod2 == null) {
                            roundMethod2 = MethodCache.load((char) (KeyEvent.getMaxKeyCode() >> 16),
                                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 61,
                                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2993, -557671099, false, "",
                                    new Class[]{intType, intType, intType, intType});
                        }
                        pair[0] = (Character) ((Method) roundMethod2).invoke(null,
                                new Object[]{(int) first, mixed2, shifted2, (int) key2});

                        hash -= 40503;
                    }

                    chars[holder.index] = pair[0];
                    chars[holder.index + 1] = pair[1];

                    //推进到下一对字符
                    Object advance = MethodCache.get(699852865);
                    if (advance == null) {
                        advance = MethodCache.load((char) (KeyEvent.getMaxKeyCode() >> 16), Color.red(0) + 21,
                                Color.argb(0, 0, 0, 0) + 49364, 829548606, false, "",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) advance).invoke(null, new Object[]{holder, holder});
                }
            } catch (Throwable e) {
                // Reflection wraps failures, so the underlying cause is rethrown when present.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Only the first offset characters are kept; an offset above the decoded length
            // throws.
            out[0] = new String(chars, 0, offset);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    //用密钥表倒序还原字符串
    private static void decodeWithKey(String encoded, int keyOffset, String key,
                                      int[] shifts, Object[] out) {
        try {
            // ISO-8859-1 maps each key character to one byte in 0..255, which then serves as an
            // index into the character table.
            byte[] keyBytes = null;
            if (key != null) {
                int counter = guardSeed + 29;
                guardIndex = counter % 128;
                if (counter % 2 != 0) {
                    key.getBytes("ISO-8859-1");
                    throw null;
                }
                keyBytes = key.getBytes("ISO-8859-1");
            }

            char[] encodedChars = null;
            if (encoded != null) {
                guardSeed = (guardIndex + 39) % 128;
                encodedChars = encoded.toCharArray();
            }

            ReverseCursor holder = new ReverseCursor();
            char[] adjustedKey = keyChars;
            Class<Integer> intType = int.class;
            try {
                if (adjustedKey != null) {
                    // Each keyChars entry is first passed through a reflected one-int helper to
                    // build the working table.
                    char[] adjustedResult = new char[adjustedKey.length];
                    for (int m = 0; m < adjustedResult.length; m++) {
                        Object adjustMethod = MethodCache.get(517896224);
                        if (adjustMethod == null) {
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            long elapsed = SystemClock.elapsedRealtime();
                            adjustMethod = MethodCache.load((char) (11432
                                            - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)),
                                    (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) + 16,
                                    80744 - (ViewConfiguration.getFadingEdgeLength() >> 16), 102332511, false, "",
                                    new Class[]{intType});
                        }
                        adjustedResult[m] = (Character) ((Method) adjustMethod).invoke(null,
                                new Object[]{(int) adjustedKey[m]});
                    }

                    adjustedKey = adjustedResult;
                }

                Object shiftMethod = MethodCache.get(-1888979319);
                if (shiftMethod == null) {
                    shiftMethod = MethodCache.load((char) (2285 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 36, 56241 - View.resolveSize(0, 0),
                            -1750108426, false, "", new Class[]{intType});
                }
                // A second reflected helper turns baseOffset into the amount subtracted from every
                // output character.
                int shiftValue = (Integer) ((Method) shiftMethod).invoke(null, new Object[]{baseOffset});

                if (flagBuild) {
                    int counter = guardIndex + 65;
                    guardSeed = counter % 128;
                    // Key-bytes branch: needs a non-null key, and its length sets the output
                    // length; encoded and shifts are not read here.
                    char[] decodedChars = new char[holder.length = keyBytes.length];
                    holder.position = 0;
                    while (holder.position < holder.length) {
                        guardSeed = (guardIndex + 37) % 128;
                        // The key is read back to front: output position i uses keyBytes[length -
                        // 1 - i] + keyOffset as a table index, minus shiftValue.
                        decodedChars[holder.position] = (char) (adjustedKey[keyBytes[((holder.length - holder.position) - 1)] + keyOffset] - shiftValue);
                        Object advance = MethodCache.get(880471193);
                        if (advance == null) {
                            advance = MethodCache.load((char) (3715 - View.getDefaultSize(0, 0)),
                                    (android.os.Process.myTid() >> 22) + 25,
                                    Gravity.getAbsoluteGravity(0, 0) + 64023, 750644454, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) advance).invoke(null, new Object[]{holder, holder});
                    }

                    out[0] = new String(decodedChars);
                    return;
                }
                // Reached only when flagBuild is false; it indexes by encoded characters minus
                // keyOffset, still reading back to front.
                if (flagConnect) {
                    guardIndex = (guardSeed + 45) % 128;
                    char[] decodedChars = new char[holder.length = encodedChars.length];
                    holder.position = 0;
                    while (holder.position < holder.length) {
                        decodedChars[holder.position] = (char) (adjustedKey[encodedChars[((holder.length - holder.position) - 1)] - keyOffset] - shiftValue);
                        Object advance = MethodCache.get(880471193);
                        if (advance == null) {
                            char seed = (char) (Color.green(0) + 3715);
                            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            advance = MethodCache.load(seed,
                                    (timeout < 0L ? -1 : timeout == 0L ? 0 : 1) + 24,
                                    64023 - (ViewConfiguration.getWindowTouchSlop() >> 8), 750644454, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) advance).invoke(null, new Object[]{holder, holder});
                        guardSeed = (guardIndex + 79) % 128;
                    }

                    out[0] = new String(decodedChars);
                    return;
                }
                // Reached only when both flags are false; indexes come from shifts, and here the
                // position advances directly.
                char[] decodedChars = new char[holder.length = shifts.length];
                holder.position = 0;
                while (holder.position < holder.length) {
                    decodedChars[holder.position] = (char) (adjustedKey[shifts[((holder.length - holder.position) - 1)] - keyOffset] - shiftValue);
                    holder.position++;
                    guardSeed = (guardIndex + 9) % 128;
                }

                out[0] = new String(decodedChars);
            } catch (Throwable e) {
                // Unwraps reflection failures to their cause before rethrowing.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    //不声明受检异常直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler sees no checked
        // exception, while the erased cast throws the original throwable unchanged; the return
        // type lets callers write throw rethrowUnchecked(t).
        throw (T) thrown;
    }
}
