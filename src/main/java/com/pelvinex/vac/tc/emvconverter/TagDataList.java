/*
 * Keeps the EMV transaction data in static maps: raw card bytes, terminal values, and a named data
 * map (secGenData) supplied from outside. Lookup tables built by setDataMapping link each tag
 * string to its data names, type and format. storeCardData keeps a card tag's bytes and, when the
 * tag has a data name, passes the text value to storeSecGenData. That method converts the value by
 * format, decodes some bit fields into lists, and writes the result to the named map.
 * setSecGenDataMap must install that map before any call that reads or writes it.
 * getTerminalTlvString and get1GenTermFromKic turn mapped values back into hex tag-length-value
 * strings, and buildDoltoKdil builds the "KDIL" name list from a DOL.
 */
package com.pelvinex.vac.tc.emvconverter;

import android.util.ArrayMap;

import com.google.gson.JsonArray;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class TagDataList {
    /**
     * Raw card values keyed by the tag string from Utils.shortToString; only storeCardData adds to
     * it, and clearCardData empties it.
     */
    static ArrayMap<Object, Object> cardData = new ArrayMap<>();
    /**
     * Not created here: setSecGenDataMap assigns it, and every get, store, remove and clear of
     * named data goes through it, so it must be set first.
     */
    static ArrayMap<Object, Object> secGenData;

    // Rolling counters behind the parity checks; opState stays even and opStateAlt odd.
    private static int opState;
    private static int opStateAlt = 1;
    /**
     * Mostly tag string to byte array, but storeTerminalObject can put any object, while
     * getTerminalTlvString and getTerminalValue(short) cast entries to byte[].
     */
    private static ArrayMap<Object, Object> terminalData = new ArrayMap<>();

    /**
     * Tag string to a comma-separated list of data names; setDataMapping fills it with trimmed
     * keys and values.
     */
    static ArrayMap<String, String> secGenTagMap = new ArrayMap<>();
    /**
     * Reverse of secGenTagMap: each single data name maps back to its tag string.
     */
    static ArrayMap<String, String> firstGenTagMap = new ArrayMap<>();
    /**
     * Tag string to type text. storeCardData accepts a tag when the text contains "Card", and the
     * TLV builders skip types exactly equal to "Card".
     */
    static ArrayMap<String, String> tagTypeMap = new ArrayMap<>();

    /**
     * Keyed by single data name, not by tag, with codes such as NUM, ISO, DATE, AN, ANS, BIN or
     * HEX that storeSecGenData interprets.
     */
    static ArrayMap<String, String> tagFormatMap = new ArrayMap<>();

    static {
        int i = opState + 113;
        opStateAlt = i % 128;
        int i1 = i % 2;
    }

    /**
     * A null prefix makes storeCardData use the bare tag string as the key.
     */
    static void storeCardDataWithoutPrefix(short tag, byte[] value) {
        int i = opStateAlt + 87;
        opState = i % 128;
        String prefix = null;
        storeCardData(tag, value, prefix);
        if ((i % 2 == 0 ? '%' : ':') != '%') {
            Object obj = null;
            obj.hashCode();
        }
        int i2 = opState + 21;
        opStateAlt = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * The hex text is converted to bytes by Utils.hexToByteArray before it is stored under the
     * given name.
     */
    static void storeTerminalHexValue(String tagName, String value) {
        int i = opStateAlt + 93;
        opState = i % 128;
        if ((i % 2 != 0 ? ')' : 'U') != ')') {
            terminalData.put(tagName, Utils.hexToByteArray(value));
            return;
        }
        terminalData.put(tagName, Utils.hexToByteArray(value));
        throw null;
    }

    /**
     * Stores the value unconverted, so this is the one store method that can put non-byte values
     * into terminalData.
     */
    static void storeTerminalObject(String tagName, Object value) {
        int i = opState + 97;
        opStateAlt = i % 128;
        if ((i % 2 == 0 ? '?' : 'L') != 'L') {
            terminalData.put(tagName, value);
            Object obj = null;
            obj.hashCode();
            return;
        }
        terminalData.put(tagName, value);
    }

    /**
     * Uses the same shortToString key form that getTerminalValue(short) and getTerminalTlvString
     * read.
     */
    static void storeTerminalBytes(short tag, byte[] value) {
        int i = opStateAlt + 47;
        opState = i % 128;
        int i2 = i % 2;
        terminalData.put(Utils.shortToString(tag), value);
        int i3 = opState + 25;
        opStateAlt = i3 % 128;
        if (i3 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    public static void storeTerminalValue(String tagName, byte[] value) {
        int i = opState + 47;
        opStateAlt = i % 128;
        int i1 = i % 2;
        terminalData.put(tagName, value);
        int i2 = opState + 101;
        opStateAlt = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * The text goes through Utils.hexTokensToBytes rather than hexToByteArray before storage.
     */
    public static void storeTerminalValue(short tag, String value) {
        int i = opState + 23;
        opStateAlt = i % 128;
        int i1 = i % 2;
        terminalData.put(Utils.shortToString(tag), Utils.hexTokensToBytes(value));
        int i2 = opState + 33;
        opStateAlt = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Returns null for names that are absent; secGenData must already be installed.
     */
    public static Object getSecGenData(String name) {
        int i = opState + 21;
        opStateAlt = i % 128;
        boolean odd = true;
        if (i % 2 == 0) {
            odd = false;
        }
        Object value = secGenData.get(name);
        int i2 = opState + 65;
        opStateAlt = i2 % 128;
        if ((i2 % 2 == 0 ? 'X' : 27) != 27) {
            int i3 = 5 / 0;
        }
        return value;
    }

    /**
     * Splits tagName on commas and stores one entry per name in dataMap. Null and non-String
     * values are stored unchanged. A String value is first converted by the name's format and then
     * decoded for some special names. If the conversion throws, the exception is printed and that
     * name is skipped, so dataMap keeps its previous entry for it. A NumberFormatException from
     * the Priority case is not caught and leaves the method, after the earlier names have been
     * stored.
     */
    public static void storeSecGenData(String tagName, Object tagValue, ArrayMap<Object, Object> dataMap) {
        String[] splitName = tagName.split(",");
        for (int i = 0; i < splitName.length; i++) {
            Object storedValue;
            if (tagValue == null || !(tagValue instanceof String)) {
                storedValue = tagValue;
            } else {
                if (tagFormatMap.containsKey(splitName[i])) {
                    try {
                        String tagFormat = tagFormatMap.get(splitName[i]);
                        String valueStr = (String) tagValue;
                        // ISO also runs stringFormatToInteger, so that call must succeed as well.
                        // ISO then zero-pads the parsed value to three digits ("36" becomes
                        // "036"). NUM keeps the stringFormatToInteger result.
                        if (tagFormat.equals("NUM") || tagFormat.equals("ISO")) {
                            String integer = Utils.stringFormatToInteger(valueStr);
                            if (tagFormat.equals("ISO")) {
                                storedValue = String.format("%03d", new Object[]{Integer.valueOf(Integer.parseInt(valueStr))});
                            } else {
                                storedValue = integer;
                            }
                        } else if (tagFormat.equals("DATE")) {
                            // Only checks that the date is numeric; the value is kept as given
                            Integer.parseInt(valueStr.replace("-", ""));
                            storedValue = tagValue;
                        } else if (tagFormat.equals("AN") || tagFormat.equals("ANS")) {
                            // Hex text is decoded to ASCII and every "&" is removed.
                            byte[] s_array = Utils.hexToByteArray(valueStr);
                            storedValue = Utils.getAsciiString(s_array, 0, s_array.length, "", false).replaceAll("&", "");
                        } else if (tagFormat.equals("BIN")) {
                            // Reads the digits as decimal and writes them as lowercase hex, so
                            // "255" becomes "ff".
                            storedValue = new BigInteger(Utils.stringFormatToInteger(valueStr), 10).toString(16);
                        } else if (tagFormat.equals("HEX")) {
                            storedValue = Utils.asciiToHex(valueStr);
                        } else {
                            storedValue = tagValue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                } else {
                    storedValue = tagValue;
                }
                // This switch is only reached for String values; the branches below that cast
                // storedValue to String rely on the format step above giving back a String.
                byte[] data = null;
                switch (splitName[i]) {
                    case "CEID":
                        dataMap.put("CEID", storedValue);
                        break;
                    case "emv.card.SvID":
                        if (storedValue != null) {
                            data = Utils.hexToByteArray((String) storedValue);
                        }
                        terminalData.put(Utils.shortToString((short) -24826), data);
                        break;
                    case "FormFactor":
                        if (storedValue != null) {
                            data = Utils.hexToByteArray((String) storedValue);
                        }
                        // Bit 4 is checked first, so 0x07 gives Wearable; 0x03 gives Mobile; 0x01
                        // gives OtherCard; 0x02 gives StandardCard. An empty or null value leaves
                        // the hex text in place.
                        if (data != null && data.length > 0) {
                            if ((data[0] & 4) == 4) {
                                storedValue = "Wearable";
                            } else {
                                storedValue = (data[0] & 3) == 3 ? "Mobile" : (data[0] & 1) == 1 ? "OtherCard" : "StandardCard";
                            }
                        }
                        break;
                    // Maps each of the 8 bits of byte 0, then the top two bits of byte 1, to a
                    // label, with the high bit first. For example, bytes C0 40 give OnlinePIN,
                    // Signature, IssuerUpdate, and the ready flag "true".
                    case "paymentsystem.card.CTQIndicatorList": {
                        byte[] ctqData = null;
                        if (storedValue != null) {
                            ctqData = Utils.hexToByteArray((String) storedValue);
                        }
                        ArrayList<String> statusList = new ArrayList<>();
                        if (ctqData != null && ctqData.length > 0) {
                            // The byte cast lets the sign bit compare equal: 0x80 & Byte.MIN_VALUE
                            // is -128, which is exactly Byte.MIN_VALUE.
                            if ((byte) (ctqData[0] & Byte.MIN_VALUE) == Byte.MIN_VALUE) {
                                statusList.add("OnlinePIN");
                            }
                            if ((byte) (ctqData[0] & 64) == 64) {
                                statusList.add("Signature");
                            }
                            if ((byte) (ctqData[0] & 32) == 32) {
                                statusList.add("OnlineODAFail");
                            }
                            if ((byte) (ctqData[0] & 16) == 16) {
                                statusList.add("SwitchIntODAFail");
                            }
                            if ((byte) (ctqData[0] & 8) == 8) {
                                statusList.add("OnlineAppExpire");
                            }
                            if ((byte) (ctqData[0] & 4) == 4) {
                                statusList.add("SwitchManualCash");
                            }
                            if ((byte) (ctqData[0] & 2) == 2) {
                                statusList.add("SwitchCashback");
                            }
                            if ((byte) (ctqData[0] & 1) == 1) {
                                statusList.add("NotValidForCLATM");
                            }
                        }
                        if (ctqData != null && ctqData.length > 1) {
                            if ((byte) (ctqData[1] & Byte.MIN_VALUE) == Byte.MIN_VALUE) {
                                statusList.add("CDCVMPerformed");
                            }
                            if ((byte) (ctqData[1] & 64) == 64) {
                                statusList.add("IssuerUpdate");
                            }
                        }
                        // The ready flag is always written; it is "false" when byte 1 is missing
                        // or its 0x40 bit is clear.
                        if (ctqData != null && ctqData.length >= 2 && (ctqData[1] & 64) == 64) {
                            dataMap.put("emv.card.AuthCDO.ResponseRequirementCDO.ReadyForOnlineResponse", "true");
                        } else {
                            dataMap.put("emv.card.AuthCDO.ResponseRequirementCDO.ReadyForOnlineResponse", "false");
                        }
                        storedValue = statusList;
                        break;
                    }
                    // Uses the same bit layout as the CTQ case. The list replaces the hex text
                    // even when data is empty, in which case an empty list is stored.
                    case "emv.card.ApplicationUsageControlList": {
                        if (storedValue != null) {
                            data = Utils.hexToByteArray((String) storedValue);
                        }
                        ArrayList<String> appUsageControlList = new ArrayList<>();
                        storedValue = appUsageControlList;
                        if (data != null && data.length > 0) {
                            if ((byte) (data[0] & Byte.MIN_VALUE) == Byte.MIN_VALUE) {
                                appUsageControlList.add("DomesticCash");
                            }
                            if ((byte) (data[0] & 64) == 64) {
                                appUsageControlList.add("InternationalCash");
                            }
                            if ((byte) (data[0] & 32) == 32) {
                                appUsageControlList.add("DomesticGoods");
                            }
                            if ((byte) (data[0] & 16) == 16) {
                                appUsageControlList.add("InternationalGoods");
                            }
                            if ((byte) (data[0] & 8) == 8) {
                                appUsageControlList.add("DomesticServices");
                            }
                            if ((byte) (data[0] & 4) == 4) {
                                appUsageControlList.add("InternationalServices");
                            }
                            if ((byte) (data[0] & 2) == 2) {
                                appUsageControlList.add("ValidAtATM");
                            }
                            if ((byte) (data[0] & 1) == 1) {
                                appUsageControlList.add("ValidAtNonATM");
                            }
                        }
                        if (data != null && data.length > 1) {
                            if ((byte) (data[1] & Byte.MIN_VALUE) == Byte.MIN_VALUE) {
                                appUsageControlList.add("DomesticCashback");
                            }
                            if ((byte) (data[1] & 64) == 64) {
                                appUsageControlList.add("InternationalCashback");
                            }
                        }
                        break;
                    }
                    case "emv.card.ExpiryDate":
                    case "emv.card.EffectiveDate":
                        // Both dates are reformatted by Utils.yymmddToDate.
                        storedValue = Utils.yymmddToDate((String) storedValue);
                        break;
                    case "emv.ngse.Priority":
                        // Parsed as hex, so "0A" is stored as Integer 10.
                        storedValue = Integer.valueOf(Integer.parseInt((String) storedValue, 16));
                        break;
                    default:
                        break;
                }
            }
            // Runs for every name that was not skipped, including null and non-String values, so
            // storing null records an entry with a null value rather than removing it.
            dataMap.put(splitName[i], storedValue);
        }
    }

    /**
     * Writes into the installed secGenData map through the three-argument overload.
     */
    public static void storeSecGenData(String tagName, Object value) {
        int i = opState + 21;
        opStateAlt = i % 128;
        boolean odd = true;
        if (i % 2 == 0) {
            odd = false;
        }
        storeSecGenData(tagName, value, secGenData);
        if (odd) {
            int i2 = opStateAlt + 109;
            opState = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        throw null;
    }

    /**
     * Always resets the four FinalFirstGenDataCDO entries to null. When LV.QUICK_CHIP_DONE is
     * "False", it also nulls the FirstGenDataCDO entries and removes four card tags from cardData.
     * That entry must be present, because equals is called on the result.
     */
    public static void resetFirstGenDataCDO() {
        int i = opStateAlt + 19;
        opState = i % 128;
        if (i % 2 == 0) {
            if (getSecGenData("LV.QUICK_CHIP_DONE").equals("False")) {
                storeSecGenData("emv.card.FirstGenDataCDO.ATC", null);
                storeSecGenData("emv.card.FirstGenDataCDO.CardBlob", null);
                storeSecGenData("emv.card.FirstGenDataCDO.CID", null);
                storeSecGenData("emv.card.FirstGenDataCDO.IAD", null);
                cardData.remove(Utils.shortToString((short) -24778));
                cardData.remove(Utils.shortToString((short) -24794));
                cardData.remove(Utils.shortToString((short) -24793));
                cardData.remove(Utils.shortToString((short) -24816));
            }
            storeSecGenData("emv.card.FinalFirstGenDataCDO.ATC", null);
            storeSecGenData("emv.card.FinalFirstGenDataCDO.CardBlob", null);
            storeSecGenData("emv.card.FinalFirstGenDataCDO.CID", null);
            storeSecGenData("emv.card.FinalFirstGenDataCDO.IAD", null);
            int i2 = opState + 5;
            opStateAlt = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 8 / 0;
            }
            return;
        }
        getSecGenData("LV.QUICK_CHIP_DONE").equals("False");
        throw null;
    }

    /**
     * Skips the whole store when the active interface is "Contact" and the signed tag lies between
     * -24752 and -24705 inclusive. Tags whose type lacks "Card" are also ignored. A prefix is used
     * only when the "prefix.tag" key exists in secGenTagMap.
     */
    static void storeCardData(short tag, byte[] value, String prefix) {
        if (getSecGenData("emv.tx.cal.ActiveInterfaceID") == null || !"Contact".equals(getSecGenData("emv.tx.cal.ActiveInterfaceID")) || tag < (short) -24752 || tag > (short) -24705) {
            // Null bytes give a null text value, which storeSecGenData then stores unchanged.
            String valueStr = value != null ? Utils.getString(value).trim() : null;
            String tagName = Utils.shortToString(tag);
            if (!(prefix == null || TagDataList.secGenTagMap.get(new StringBuilder().append(prefix).append(".").append(tagName).toString()) == null)) {
                tagName = new StringBuilder().append(prefix).append(".").append(tagName).toString();
            }
            String tagType = TagDataList.tagTypeMap.get(tagName);
            if (tagType == null || !tagType.contains("Card")) {
                return;
            }
            String secTag = TagDataList.secGenTagMap.get(tagName);

            // Read before the put below. After the put the key would always be present and every
            // store would count as a duplicate.
            boolean dupCheckFlag = TagDataList.cardData.containsKey(tagName);
            TagDataList.cardData.put(tagName, value);
            if (secTag != null) {
                storeSecGenData(secTag, valueStr);
                Object dupFlag = getSecGenData("emv.duplicate");
                // A repeat of a card tag is recorded only when "emv.duplicate" is true and the
                // mapped name is not exactly "emv". clearCardData sets that flag to false.
                if (dupCheckFlag && dupFlag != null && ((Boolean) dupFlag).booleanValue() && !secTag.equals("emv")) {
                    // A missing or empty JsonArray list is replaced by a new ArrayList holding
                    // this name; otherwise the name is appended to the existing list.
                    if (TagDataList.secGenData.get("emv.card.DuplicateList") == null
                            || (getSecGenData("emv.card.DuplicateList") instanceof JsonArray && ((JsonArray) getSecGenData("emv.card.DuplicateList")).size() == 0)) {
                        ArrayList<String> duplicateList = new ArrayList<>();
                        duplicateList.add(secTag);
                        TagDataList.secGenData.put("emv.card.DuplicateList", duplicateList);
                    } else {
                        ArrayList<String> existingList = (ArrayList) getSecGenData("emv.card.DuplicateList");
                        existingList.add(secTag);
                        TagDataList.secGenData.put("emv.card.DuplicateList", existingList);
                    }
                }
            }
        }
    }

    /**
     * Returns the raw card bytes stored under the exact key, or null.
     */
    static byte[] getCardDataByName(String tagName) {
        int i = opStateAlt + 65;
        opState = i % 128;
        byte[] value;
        if (i % 2 == 0) {
            value = (byte[]) cardData.get(tagName);
        } else {
            value = (byte[]) cardData.get(tagName);
            Object obj = null;
            obj.hashCode();
        }
        int i2 = opStateAlt + 91;
        opState = i2 % 128;
        int i3 = i2 % 2;
        return value;
    }

    /**
     * Resolves tag, then name, then format. Formats are keyed by single names, so a tag mapped to
     * a comma-separated list of names gets null here.
     */
    static String getTagFormat(short tag) {
        String fieldName;
        if(secGenTagMap.get(Utils.shortToString(tag)) == null) {
            return null;
        }
        else {
            fieldName = secGenTagMap.get(Utils.shortToString(tag));
        }

        String fieldFormat;
        if(tagFormatMap.containsKey(fieldName)) {
            fieldFormat = tagFormatMap.get(fieldName);
        } else {
            fieldFormat = null;
        }

        return fieldFormat;
    }

    static byte[] getCardDataByTag(short tag) {
        // Null when the tag was never stored or was filtered out by storeCardData.
        return (byte[]) TagDataList.cardData.get(Utils.shortToString(tag));
    }

    static void removeCandidateTerminalValue() {
        // Same key that the SvID case of storeSecGenData fills.
        terminalData.remove(Utils.shortToString((short) -24826));
    }

    static void removeSecGenData(String tagName) {
        secGenData.remove(tagName);
    }

    /**
     * After clearing, "emv.duplicate" is set back to false so duplicate tracking is off until
     * something enables it. Terminal data is cleared only when asked.
     */
    public static void clearCardData(boolean clearTermData) {
        TagDataList.cardData.clear();
        secGenData.clear();
        storeSecGenData("emv.duplicate", false);
        if (clearTermData) {
            terminalData.clear();
        }
    }


    public static byte[] getTerminalValue(short tag) {
        // Casts the entry to byte[], so it fits keys written as bytes, not objects from
        // storeTerminalObject.
        return (byte[]) terminalData.get(Utils.shortToString(tag));
    }

    public static Object getTerminalValue(String tag) {
        int i = opState + 105;
        opStateAlt = i % 128;
        int i1 = i % 2;
        Object value = terminalData.get(tag);
        int i2 = opStateAlt + 57;
        opState = i2 % 128;
        int i3 = i2 % 2;
        return value;
    }

    /**
     * Does nothing unless dol is non-null and origin is at most 5; dol must be a hex String. The
     * names collected in gdsKDILList are stored as the "KDIL" entry.
     */
    public static void buildDoltoKdil(Object dol, int origin) throws Exception {
        if (dol != null && origin <= 5) {
            // Clear TVR and TSI
            storeCardData((short) 149, null, null);
            storeCardData((short) 155, null, null);
            storeSecGenData("emv.tx.$.TVR", null);
            storeSecGenData("emv.tx.$.TSI", null);
            byte[] dolByte = Utils.hexToByteArray((String) dol);
            ArrayList<String> gdsKDILList = new ArrayList<>();
            // Before quick chip is done, each name from KV.CONTACT_KDIL has "$" replaced by
            // FirstGenKernelID and is reset to null. Names containing IssuerScriptFirstList or
            // IssuerAuthCommand are included only when origin is at most 4.
            if (getSecGenData("LV.QUICK_CHIP_DONE").equals("False")) {
                for (String kic : ((String) getSecGenData("KV.CONTACT_KDIL")).split(",")) {
                    if (kic.contains("$")) {
                        kic = kic.replace("$", (String) getSecGenData("FirstGenKernelID"));
                    }
                    if ((!kic.contains("IssuerScriptFirstList") && !kic.contains("IssuerAuthCommand")) || origin <= 4) {
                        storeSecGenData(kic, null);
                        gdsKDILList.add(kic);
                    }
                }
            }
            if (dolByte != null) {
                short[] header = {0, 0, 0};
                short tlvLength;
                // Each pass reads one DOL entry header. The offset advances by the length
                // parseTlvHeader returns, and header[0] holds the entry's tag.
                for (short offset = 0; offset < dolByte.length; offset += tlvLength) {
                    tlvLength = TLVParser.parseTlvHeader(dolByte, offset, header);
                    String tlvTag = Utils.shortToString(header[0]);
                    String kdilTag;
                    if (secGenTagMap.containsKey(tlvTag)) {
                        kdilTag = secGenTagMap.get(tlvTag);
                    } else {
                        // Unmapped tags get a name made of the value stored under the
                        // "paymentsystem.tx." entry followed by the tag string.
                        kdilTag = new StringBuilder().append(getSecGenData("paymentsystem.tx.")).append(tlvTag).toString();
                    }
                    // Adds only DOL entries that have no value yet and whose type is known and not
                    // card-sourced. A comma list keeps its first name, "$" is substituted, and
                    // duplicates are skipped.
                    if (kdilTag != null && getSecGenData(kdilTag) == null && tagTypeMap.get(tlvTag) != null
                            && !tagTypeMap.get(tlvTag).contains("Card")) {
                        if (kdilTag.contains(",")) {
                            kdilTag = kdilTag.substring(0, kdilTag.indexOf(","));
                        }
                        if (kdilTag.contains("$")) {
                            kdilTag = kdilTag.replace("$", (String) getSecGenData("FirstGenKernelID"));
                        }
                        if (!gdsKDILList.contains(kdilTag)) {
                            gdsKDILList.add(kdilTag);
                        }
                    }
                }
            }
            storeSecGenData("KDIL", gdsKDILList);
        }
    }

    /**
     * Keeps the caller's map itself, so later stores and clears change that same object.
     */
    static void setSecGenDataMap(ArrayMap<Object, Object> mapData) {
        int i = opState + 103;
        opStateAlt = i % 128;
        boolean odd = true;
        if (i % 2 == 0) {
            odd = false;
        }
        secGenData = mapData;
        if (!odd) {
            Object obj = null;
            obj.hashCode();
        }
    }

    // Concatenates tag, length and value of the mapped non-card terminal data as hex
    static String getTerminalTlvString() {
        // Skips keys starting with "KV", keys missing from secGenTagMap, types exactly "Card", and
        // null or empty values. A key starting with "00" keeps only characters 2 to 3, so "00AB"
        // becomes "AB". Entries follow terminalData's index order.
        String tlvString = "";
        for (int i = 0; i < terminalData.size(); i++) {
            String keyName = new StringBuilder().append(terminalData.keyAt(i)).toString();
            boolean mapped;
            if (keyName != null && !keyName.startsWith("KV")) {
                mapped = secGenTagMap.containsKey(keyName);
            } else {
                mapped = false;
            }
            if (mapped && tagTypeMap.get(terminalData.keyAt(i)) != null
                    && !tagTypeMap.get(terminalData.keyAt(i)).equals("Card")) {
                Object tag = terminalData.keyAt(i);
                byte[] value = (byte[]) terminalData.get(tag);
                if (value != null && value.length != 0) {
                    String tagName = (String) tag;
                    if (tagName.startsWith("00")) {
                        tag = tagName.substring(2, 4);
                    }
                    tlvString = new StringBuilder().append(tlvString).append(tag).append(Utils.byteHexString(value.length))
                            .append(Utils.getHexString(value)).toString();
                }
            }
        }
        return tlvString;
    }

    /**
     * dataMap is keyed by data name with hex text values. firstGenTagMap turns each name back into
     * its tag, and the same filters as getTerminalTlvString apply before tag, length and value are
     * appended in index order.
     */
    public static String get1GenTermFromKic(ArrayMap<Object, Object> dataMap) {
        String tlvString = "";
        for (int i = 0; i < dataMap.size(); i++) {
            Object tag = firstGenTagMap.get(dataMap.keyAt(i));
            String tagName = String.valueOf(tag);
            boolean mapped;
            if (!tagName.startsWith("KV")) {
                mapped = secGenTagMap.containsKey(tagName);
            } else {
                mapped = false;
            }
            if (mapped && tagTypeMap.get(tag) != null && !tagTypeMap.get(tag).equals("Card")) {
                // The value must be a hex String, because it is cast and converted before the
                // empty check.
                byte[] value = Utils.hexToByteArray((String) dataMap.get(dataMap.keyAt(i)));
                if (value.length != 0) {
                    String tagString = (String) tag;
                    if (tagString.startsWith("00")) {
                        tag = tagString.substring(2, 4);
                    }
                    tlvString = new StringBuilder().append(tlvString).append(tag).append(Utils.byteHexString(value.length))
                            .append(Utils.getHexString(value)).toString();
                }
            }
        }
        return tlvString;
    }

    /**
     * Fills all four lookup tables from one mapping entry per tag. Each comma-separated name gets
     * its own reverse tag entry and a format taken from formatMapping by the trimmed tag. Tables
     * are never cleared here, so a later call overwrites matching keys and keeps the others.
     */
    public static void setDataMapping(ArrayMap<Object, Object> secGenMapping, ArrayMap<Object, Object> typeMapping,
            ArrayMap<Object, Object> formatMapping) {
        Iterator<Map.Entry<Object, Object>> iterator = secGenMapping.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, Object> entry = iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            String tagType = (String) typeMapping.get(key);
            tagTypeMap.put(key.trim(), tagType);
            secGenTagMap.put(key.trim(), value.trim());
            for (String firstGenName : value.trim().split(",")) {
                firstGenTagMap.put(firstGenName, key.trim());
                tagFormatMap.put(firstGenName, (String) formatMapping.get(key.trim()));
            }
        }
    }

    public static String getFirstGenTagMapping(String tagName) {
        // Returns the tag string for a single data name, or null when it is unknown.
        if (firstGenTagMap == null) {
            return null;
        }
        return firstGenTagMap.get(tagName);
    }

    public static String getSecGenTagMapping(String tagName) {
        String var = null;

        // Returns the raw comma-separated name list for a tag, or null.
        if (secGenTagMap != null) {
            return secGenTagMap.get(tagName);
        }
        return var;
    }
}
