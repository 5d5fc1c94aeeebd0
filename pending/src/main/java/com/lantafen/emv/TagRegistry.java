/*
 * Builds a static lookup table that maps integer tag numbers to ItemInfo descriptors for
 * card-supplied and terminal-supplied data objects. Each descriptor holds a name, a
 * format-and-length string, the tags of the templates it may appear inside, its source, and a list
 * of scopes. The static initializer must call initEncoded before initTags, because one entry's
 * name comes from decode, which reads encodedChars and key. After class initialization the map is
 * only read, through get. decode uses the shared counter DecodeState.index, so it runs while
 * holding DecodeState.lock.
 */
package com.lantafen.emv;

import android.text.TextUtils;
import android.view.View;

import com.lantafen.strings.DecodeState;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * All state and all methods are static. The map is created and filled once, during class
 * initialization. Nothing in the shown code replaces the map or adds to it later, so an ItemInfo
 * returned by get stays registered for as long as the class is loaded.
 */
public class TagRegistry {

    /**
     * Keys are boxed Integer tag numbers, so get(0x9F02) finds the entry put under 0x9F02. The
     * field has no initializer, so its declaration does not reset the map that the static block
     * fills. The field stays null until initTags runs.
     */
    private static HashMap<Integer, ItemInfo> tags;

    // Opaque branch counters; branchSeed is never assigned, so the guarded branches do not run.
    private static int branchSeed;
    private static int branchState;

    static {
        branchState = 1;
        // Must run before initTags. initTags calls decode for tag 0xFF000009, and decode indexes
        // encodedChars and multiplies by key. In the other order, encodedChars would still be null
        // and decode would throw NullPointerException, which would abort class initialization.
        initEncoded();
        // Any exception thrown while filling the map aborts the static initializer. After that,
        // every later use of TagRegistry in the same class loader throws NoClassDefFoundError, and
        // no partial table is ever exposed.
        initTags();
        // Because branchSeed keeps its default 0, seed is 5. The next line stores 5 % 128 = 5 in
        // branchState, and 5 % 2 is 1, so the guarded block is skipped and initialization finishes
        // normally.
        int seed = branchSeed + 5;
        branchState = seed % 128;
        if (seed % 2 == 0) {
            int unused = 72 / 0;
        }
    }

    /**
     * The constructor is private, so no instance is ever made. Callers use the static get, which
     * only works after the static block has filled the map.
     */
    private TagRegistry() {
    }

    /**
     * Fills the map in one pass, one put per tag. Each ItemInfo receives the tag number, a display
     * name, a format string, the parent template tags, a Source and a Scope list. HashMap.put
     * replaces any earlier value for the same key, so a repeated tag number would silently drop
     * the first entry. Keep the keys unique and keep each key equal to the ItemInfo's first
     * argument, as every entry here does.
     */
    private static void initTags() {

        // Entries below are added in an order that does not affect lookups. HashMap iteration does
        // not follow insertion order either, so code that walks the map must not rely on this
        // sequence.
        tags = new HashMap<Integer, ItemInfo>();

        // Format strings pair a letter code with a fixed length or a hyphen range, such as "n6-11"
        // here or "n12" below. Nothing in this class parses them; they are handed to ItemInfo as
        // written. In this table every TERMINAL entry, like this one, passes the shared
        // Collections.EMPTY_LIST as its parent list.
        tags.put(0x9F01, new ItemInfo(0x9F01, "Acquirer Identifier", "n6-11",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // Amount entries carry TRANSACTION_PARAMS and DATA_EXCHANGE in addition to GENERAL. In
        // this table every entry that lists TRANSACTION_PARAMS also lists DATA_EXCHANGE, except
        // 0xFF000009 further down.
        tags.put(0x9F02, new ItemInfo(0x9F02, "Amount, Authorized (Numeric)", "n12",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        // This entry is the same as 0x9F02 in format, source and scopes. The two amount tags are
        // kept in step, so a change to one usually needs checking against the other.
        tags.put(0x9F03, new ItemInfo(0x9F03, "Amount, Other (Numeric)", "n12",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        // The parent list 0x70, 0x77 names two tags that are themselves registered below. Every
        // parent tag listed anywhere in this method is also a key of this map, so looking up a
        // listed parent through get finds an entry. Arrays.asList returns a fixed-size list, so
        // neither it nor EMPTY_LIST accepts add.
        tags.put(0x9F07, new ItemInfo(0x9F07, "Application Usage Control", "b2",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F08, new ItemInfo(0x9F08, "Application Version Number (Card)", "b2",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // This is the terminal-side counterpart of the card entry 0x9F08 just above. It has the
        // same "b2" format, but its source is TERMINAL and its parent list is empty.
        tags.put(0x9F09, new ItemInfo(0x9F09, "Application Version Number (Reader)", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // 0xBF0C is itself a parent. It appears in the parent lists of 0x9F4D, 0x9F5D, 0x9F5E and
        // 0x9F6E, while its own entry names 0xA5 as its parent. Its range "b0-220" starts at zero.
        tags.put(0xBF0C, new ItemInfo(0xBF0C, "File Control Information Issuer Discretionary Data", "b0-220",
                Arrays.asList(0xA5),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // The three Issuer Action Code entries 0x9F0D to 0x9F0F share the fixed length "b5", the
        // parents 0x70 and 0x77, and CARD source. They differ only in tag and name.
        tags.put(0x9F0D, new ItemInfo(0x9F0D, "Issuer Action Code - Default", "b5",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F0E, new ItemInfo(0x9F0E, "Issuer Action Code - Denial", "b5",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F0F, new ItemInfo(0x9F0F, "Issuer Action Code - Online", "b5",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // A range with a minimum of 0, such as "b0-32", allows an empty value. This entry has the
        // single parent 0x77, while most neighbouring CARD entries list both 0x70 and 0x77.
        tags.put(0x9F10, new ItemInfo(0x9F10, "Issuer Application Data", "b0-32",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F11, new ItemInfo(0x9F11, "Issuer Code Table Index", "n2",
                Arrays.asList(0xA5),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // Name-like entries such as this one use the "ans" code with a range. Entries whose only
        // parent is 0xA5 belong under the File Control Information Proprietary Template registered
        // at 0xA5.
        tags.put(0x9F12, new ItemInfo(0x9F12, "Application Preferred Name", "ans0-16",
                Arrays.asList(0xA5),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F15, new ItemInfo(0x9F15, "Merchant Category Code", "n4",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x9F16, new ItemInfo(0x9F16, "Merchant Identifier", "ans15",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x9F1A, new ItemInfo(0x9F1A, "Terminal Country Code", "n4",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x9F1C, new ItemInfo(0x9F1C, "Terminal Identification", "an8",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x9F1D, new ItemInfo(0x9F1D, "Terminal Risk Management Data", "b8",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x9F1E, new ItemInfo(0x9F1E, "Interface Device Serial Number", "an8",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x9F1F, new ItemInfo(0x9F1F, "Track 1 Discretionary Data", "ans0-54",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // "cn" entries appear for 0x9F20, 0x5A and 0xDF812B. These format strings use a code
        // letter pair different from "n" and "an", so a parser must recognise the two-letter
        // prefix before the digits.
        tags.put(0x9F20, new ItemInfo(0x9F20, "Track 2 Discretionary Data", "cn0-32",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F21, new ItemInfo(0x9F21, "Transaction Time", "n6",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x5F24, new ItemInfo(0x5F24, "Application Expiration Date", "n6",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F24, new ItemInfo(0x9F24, "Payment Account Reference", "an29",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x5F25, new ItemInfo(0x5F25, "Application Effective Date", "n6",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // Cryptogram-related entries such as 0x9F26, 0x9F27 and 0x9F36 list only 0x77 as parent,
        // not 0x70.
        tags.put(0x9F26, new ItemInfo(0x9F26, "Application Cryptogram", "b8",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F27, new ItemInfo(0x9F27, "Cryptogram Information Data", "b1",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x5F28, new ItemInfo(0x5F28, "Issuer Country Code", "n4",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x5F2A, new ItemInfo(0x5F2A, "Transaction Currency Code", "n4",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x5F2D, new ItemInfo(0x5F2D, "Language Preference", "an2-8",
                Arrays.asList(0xA5),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x5F30, new ItemInfo(0x5F30, "Service Code", "n4",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // "b1:3" uses a colon where range entries use a hyphen. The same form appears for 0x9F47
        // and, as "b8:16", for 0x9F7D, 0xDF8101 and 0xDF8102, so any parser must handle both
        // separators.
        tags.put(0x9F32, new ItemInfo(0x9F32, "Issuer Public Key Exponent", "b1:3",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F33, new ItemInfo(0x9F33, "Terminal Capabilities", "b3",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x9F34, new ItemInfo(0x9F34, "CVM Results", "b3",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x5F34, new ItemInfo(0x5F34, "Application PAN Sequence Number", "n2",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F35, new ItemInfo(0x9F35, "Terminal Type", "n2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x5F36, new ItemInfo(0x5F36, "Transaction Currency Exponent", "n2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        // The two-byte counter entry has a fixed "b2" length and the single parent 0x77, the same
        // as 0x9F26 and 0x9F27.
        tags.put(0x9F36, new ItemInfo(0x9F36, "Application Transaction Counter", "b2",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F37, new ItemInfo(0x9F37, "Unpredictable Number", "b4",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // The list entries PDOL, CDOL1 (0x8C), DSDOL (0x9F5B) and UDOL (0x9F69) all use zero-based
        // ranges. Their upper bounds differ, 240 here and 250 for the others.
        tags.put(0x9F38, new ItemInfo(0x9F38, "PDOL", "b0-240",
                Arrays.asList(0xA5),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F40, new ItemInfo(0x9F40, "Additional Terminal Capabilities", "b5",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x9F42, new ItemInfo(0x9F42, "Application Currency Code", "n4",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F44, new ItemInfo(0x9F44, "Application Currency Exponent", "n2",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // Certificate and remainder entries (0x9F46, 0x9F48, 0x90, 0x92) use upper bounds of 248
        // or 255. They sit under 0x70 and 0x77 like most record data.
        tags.put(0x9F46, new ItemInfo(0x9F46, "ICC Public Key Certificate", "b0-248",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F47, new ItemInfo(0x9F47, "ICC Public Key Exponent", "b1:3",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F48, new ItemInfo(0x9F48, "ICC Public Key Remainder", "b0-255",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F4A, new ItemInfo(0x9F4A, "Static Data Authentication Tag List", "b0-250",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0xDF4B, new ItemInfo(0xDF4B, "POS Cardholder Interaction Information", "b3",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F4B, new ItemInfo(0x9F4B, "Signed Dynamic Application Data", "b0-255",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // 0x9F4C is a CARD entry with no parent template. Most CARD entries here name 0x70, 0x77,
        // 0xA5, 0x61, 0x6F or 0xBF0C instead.
        tags.put(0x9F4C, new ItemInfo(0x9F4C, "ICC Dynamic Number", "b2-8",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // This entry's only parent is the two-byte template 0xBF0C, so a walk from parent to
        // children has to look up multi-byte parents too.
        tags.put(0x9F4D, new ItemInfo(0x9F4D, "Log Entry", "b2",
                Arrays.asList(0xBF0C),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F4E, new ItemInfo(0x9F4E, "Merchant Name and Location", "ans0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // 0x50 names two parents, 0xA5 and 0x61. 0x61 is registered at the very end of this
        // method, and a HashMap lookup finds it no matter where it was inserted.
        tags.put(0x50, new ItemInfo(0x50, "Application Label", "ans0-16",
                Arrays.asList(0xA5, 0x61),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F50, new ItemInfo(0x9F50, "Offline Accumulator Balance", "n12",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F53, new ItemInfo(0x9F53, "Transaction Category Code", "an1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F54, new ItemInfo(0x9F54, "DS ODS Card", "b0-160",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // Track data entries disagree on parents: 0x56 lists only 0x70, while 0x57 and 0x5A list
        // 0x70 and 0x77.
        tags.put(0x56, new ItemInfo(0x56, "Track 1 Data", "ans0-76",
                Arrays.asList(0x70),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x5F57, new ItemInfo(0x5F57, "Account Type", "n2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x57, new ItemInfo(0x57, "Track 2 Equivalent Data", "b0-19",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // The account number entry allows zero to 20 digits under "cn0-20". The minimum of 0 means
        // an empty value fits this descriptor.
        tags.put(0x5A, new ItemInfo(0x5A, "Application PAN", "cn0-20",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F5B, new ItemInfo(0x9F5B, "DSDOL", "b0-250",
                Arrays.asList(0x70),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F5C, new ItemInfo(0x9F5C, "DS Requested Operator ID", "b8",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F5D, new ItemInfo(0x9F5D, "Application Capabilities Information", "b3",
                Arrays.asList(0xBF0C),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F5E, new ItemInfo(0x9F5E, "DS ID", "n16-22",
                Arrays.asList(0xBF0C),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F5F, new ItemInfo(0x9F5F, "DS Slot Availability", "b1",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F60, new ItemInfo(0x9F60, "CVC3 (Track1)", "b2",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // The DF60-DF63 entries are TERMINAL-source with empty parents, although they sit next to
        // CARD entries in the 9F6x range. The source field, not the key's numeric neighbourhood,
        // decides which side supplies a value.
        tags.put(0xDF60, new ItemInfo(0xDF60, "DS Input (Card)", "b8",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F61, new ItemInfo(0x9F61, "CVC3 (Track2)", "b2",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0xDF61, new ItemInfo(0xDF61, "DS Digest H", "b8",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x9F62, new ItemInfo(0x9F62, "PCVC3(Track1)", "b6",
                Arrays.asList(0x70),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0xDF62, new ItemInfo(0xDF62, "DS ODS Info", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F63, new ItemInfo(0x9F63, "PUNATC(Track1)", "b6",
                Arrays.asList(0x70),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0xDF63, new ItemInfo(0xDF63, "DS ODS Term", "b0-160",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F64, new ItemInfo(0x9F64, "NATC(Track1)", "b1",
                Arrays.asList(0x70),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F65, new ItemInfo(0x9F65, "PCVC3(Track2)", "b2",
                Arrays.asList(0x70),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F66, new ItemInfo(0x9F66, "PUNATC(Track2)", "b2",
                Arrays.asList(0x70),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F67, new ItemInfo(0x9F67, "NATC(Track2)", "b1",
                Arrays.asList(0x70),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F69, new ItemInfo(0x9F69, "UDOL", "b0-250",
                Arrays.asList(0x70),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F6A, new ItemInfo(0x9F6A, "Unpredictable Number (Numeric)", "n8",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x9F6B, new ItemInfo(0x9F6B, "Track 2 Data", "b0-19",
                Arrays.asList(0x70),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F6D, new ItemInfo(0x9F6D, "Mag-stripe Application Version Number (Reader)", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // 0x9F6E lists three parents, 0xBF0C, 0x61 and 0x70, more than any other entry here. Its
        // minimum length is 5, so a "b5-32" value cannot be empty.
        tags.put(0x9F6E, new ItemInfo(0x9F6E, "Third Party Data", "b5-32",
                Arrays.asList(0xBF0C, 0x61, 0x70),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // 0x6F has no parent of its own, but it is the parent of 0x84 and 0xA5, so it sits at the
        // top of those chains.
        tags.put(0x6F, new ItemInfo(0x6F, "File Control Information Template", "b0-250",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F6F, new ItemInfo(0x9F6F, "DS Slot Management Control", "b1",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // The ten envelope entries 0x9F70 to 0x9F79 are the only CARD-source entries here that
        // also carry TRANSACTION_PARAMS and DATA_EXCHANGE. They list CARD_RESPONSE first in their
        // scope list; all other entries list GENERAL first.
        tags.put(0x9F70, new ItemInfo(0x9F70, "Protected Data Envelope 1", "b1-192",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.CARD_RESPONSE, ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        // 0x70 has an empty parent list but appears in the parent lists of many record entries
        // above and below. The "b0-253" range matches 0x77 and 0x80.
        tags.put(0x70, new ItemInfo(0x70, "READ RECORD Response Message Template", "b0-253",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F71, new ItemInfo(0x9F71, "Protected Data Envelope 2", "b1-192",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.CARD_RESPONSE, ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F72, new ItemInfo(0x9F72, "Protected Data Envelope 3", "b1-192",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.CARD_RESPONSE, ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F73, new ItemInfo(0x9F73, "Protected Data Envelope 4", "b1-192",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.CARD_RESPONSE, ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F74, new ItemInfo(0x9F74, "Protected Data Envelope 5", "b1-192",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.CARD_RESPONSE, ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F75, new ItemInfo(0x9F75, "Unprotected Data Envelope 1", "b1-192",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.CARD_RESPONSE, ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F76, new ItemInfo(0x9F76, "Unprotected Data Envelope 2", "b1-192",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.CARD_RESPONSE, ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        // 0x77 is registered after entries that name it as a parent. That ordering is harmless,
        // because parent lists hold plain integers and are never resolved while the map is being
        // filled.
        tags.put(0x77, new ItemInfo(0x77, "Response Message Template Format 2", "b0-253",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F77, new ItemInfo(0x9F77, "Unprotected Data Envelope 3", "b1-192",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.CARD_RESPONSE, ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F78, new ItemInfo(0x9F78, "Unprotected Data Envelope 4", "b1-192",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.CARD_RESPONSE, ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F79, new ItemInfo(0x9F79, "Unprotected Data Envelope 5", "b1-192",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.CARD_RESPONSE, ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9F7C, new ItemInfo(0x9F7C, "Merchant Custom Data", "b20",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        // "b8:16" here marks the colon form again, shared with 0xDF8101 and 0xDF8102. Of those
        // three, only this entry has a parent, 0x77.
        tags.put(0x9F7D, new ItemInfo(0x9F7D, "DS Summary 1", "b8:16",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9F7E, new ItemInfo(0x9F7E, "Mobile Support Indicator", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0x9F7F, new ItemInfo(0x9F7F, "DS Unpredictable Number", "b4",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x80, new ItemInfo(0x80, "Response Message Template Format 1", "b0-253",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // One-byte tags such as 0x82 and two-byte tags such as 0x9F02 share the same int key
        // space. A lookup needs the tag bytes packed into one int as written here, for example
        // 0x9F, 0x02 giving 0x9F02.
        tags.put(0x82, new ItemInfo(0x82, "Application Interchange Profile", "b2",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x84, new ItemInfo(0x84, "DF Name", "b5-16",
                Arrays.asList(0x6F),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x87, new ItemInfo(0x87, "Application Priority Indicator", "b1",
                Arrays.asList(0xA5, 0x61),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x8C, new ItemInfo(0x8C, "CDOL1", "b0-250",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // Unlike most ranges, "b10-250" has a nonzero minimum, so a value shorter than 10 bytes
        // falls outside this descriptor's stated length.
        tags.put(0x8E, new ItemInfo(0x8E, "CVM List", "b10-250",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x8F, new ItemInfo(0x8F, "CA Public Key Index (Card)", "b1",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x90, new ItemInfo(0x90, "Issuer Public Key Certificate", "b0-248",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x92, new ItemInfo(0x92, "Issuer Public Key Remainder", "b0-255",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // "b4-248" gives another nonzero minimum. The single parent 0x77 matches 0x82 above.
        tags.put(0x94, new ItemInfo(0x94, "Application File Locator", "b4-248",
                Arrays.asList(0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x95, new ItemInfo(0x95, "Terminal Verification Results", "b5",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // This two-byte tag is placed between one-byte entries, but insertion order does not
        // affect the map. Its parents and scopes follow the usual CARD record pattern.
        tags.put(0x9F19, new ItemInfo(0x9F19, "Token Requestor ID", "n11",
                Arrays.asList(0x70, 0x77),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0x9A, new ItemInfo(0x9A, "Transaction Date", "n6",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0x9C, new ItemInfo(0x9C, "Transaction Type", "n2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        // 0xA5 is a parent of 0x9F11, 0x9F12, 0x5F2D, 0x9F38, 0x50, 0x87 and 0xBF0C. Its own
        // parent is 0x6F, so these entries form a chain 0x6F to 0xA5 to 0xBF0C to 0x9F4D.
        tags.put(0xA5, new ItemInfo(0xA5, "File Control Information Proprietary Template", "b0-240",
                Arrays.asList(0x6F),
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // Three-byte tags such as 0xDF811F fit easily in a positive int. Most DF81 and DF83
        // entries are TERMINAL-source; the exceptions are 0xDF8305 to 0xDF8302, 0xDF8102 and
        // 0xDF8101, which are CARD.
        tags.put(0xDF811F, new ItemInfo(0xDF811F, "Security Capability", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF811E, new ItemInfo(0xDF811E, "Mag-stripe CVM Capability - CVM Required", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF811B, new ItemInfo(0xDF811B, "Kernel Configuration", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF811A, new ItemInfo(0xDF811A, "Default UDOL", "b3",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8119, new ItemInfo(0xDF8119, "CVM Capability - No CVM Required", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8118, new ItemInfo(0xDF8118, "CVM Capability - CVM Required", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8117, new ItemInfo(0xDF8117, "Card Data Input Capability", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8116, new ItemInfo(0xDF8116, "User Interface Request Data", "b13",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8115, new ItemInfo(0xDF8115, "Error Indication", "b6",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8114, new ItemInfo(0xDF8114, "Reference Control Parameter", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // "b0-65535" is the widest range in the table, a 16-bit length bound. It is used by
        // 0xDF8112, 0xDF8106, the 0xFF8102 to 0xFF8106 entries and several 0xFF0000xx entries
        // below.
        tags.put(0xDF8112, new ItemInfo(0xDF8112, "Tags To Read", "b0-65535",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0xDF8111, new ItemInfo(0xDF8111, "PDOL Related Data", "b0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8110, new ItemInfo(0xDF8110, "Proceed To First Write Flag", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0xDF810F, new ItemInfo(0xDF810F, "Pre-Gen AC Put Data Status", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF810E, new ItemInfo(0xDF810E, "Post-Gen AC Put Data Status", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF810D, new ItemInfo(0xDF810D, "DSVN Term", "b0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF810C, new ItemInfo(0xDF810C, "Kernel ID", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF810B, new ItemInfo(0xDF810B, "DS Summary Status", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF810A, new ItemInfo(0xDF810A, "DS ODS Info For Reader", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0xDF8109, new ItemInfo(0xDF8109, "DS Input (Term)", "b8",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0xDF8108, new ItemInfo(0xDF8108, "DS AC Type", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0xDF8307, new ItemInfo(0xDF8307, "RRP Counter", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8107, new ItemInfo(0xDF8107, "CDOL1 Related Data", "b0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // Like 0xDF8112, this entry has the 65535 upper bound but carries only the GENERAL scope.
        tags.put(0xDF8106, new ItemInfo(0xDF8106, "Data Needed", "b0-65535",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8306, new ItemInfo(0xDF8306, "Measured Relay Resistance Processing Time", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // The relay resistance timing values 0xDF8305 to 0xDF8302 are CARD-source with empty
        // parent lists. The terminal-side counterparts at 0xDF8301 and 0xDF8132 to 0xDF8137 are
        // TERMINAL.
        tags.put(0xDF8305, new ItemInfo(0xDF8305, "Device Estimated Transmission Time For Relay Resistance R-APDU", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0xDF8304, new ItemInfo(0xDF8304, "Max Time For Processing Relay Resistance APDU", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0xDF8303, new ItemInfo(0xDF8303, "Min Time For Processing Relay Resistance APDU", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0xDF8302, new ItemInfo(0xDF8302, "Device Relay Resistance Entropy", "b4",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        // The three DS Summary entries differ: 0x9F7D has parent 0x77, while 0xDF8102 and 0xDF8101
        // have none. All three use "b8:16".
        tags.put(0xDF8102, new ItemInfo(0xDF8102, "DS Summary 3", "b8:16",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0xDF8301, new ItemInfo(0xDF8301, "Terminal Relay Resistance Entropy", "b4",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8101, new ItemInfo(0xDF8101, "DS Summary 2", "b8:16",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.CARD_RESPONSE)));
        tags.put(0xDF8137, new ItemInfo(0xDF8137, "Relay Resistance Transmission Time Mismatch Threshold", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8136, new ItemInfo(0xDF8136, "Relay Resistance Accuracy Threshold", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8135, new ItemInfo(0xDF8135, "Terminal Expected Transmission Time For Relay Resistance R-APDU", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8134, new ItemInfo(0xDF8134, "Terminal Expected Transmission Time For Relay Resistance C-APDU", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8133, new ItemInfo(0xDF8133, "Maximum Relay Resistance Grace Period", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8132, new ItemInfo(0xDF8132, "Minimum Relay Resistance Grace Period", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8131, new ItemInfo(0xDF8131, "Phone Message Table", "b0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8130, new ItemInfo(0xDF8130, "Hold Time Value", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF812D, new ItemInfo(0xDF812D, "Message Hold Time", "n6",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF812C, new ItemInfo(0xDF812C, "Mag-stripe CVM Capability - No CVM Required", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF812B, new ItemInfo(0xDF812B, "DD Card (Track2)", "cn0-22",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF812A, new ItemInfo(0xDF812A, "DD Card (Track1)", "ans0-56",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // This is a fixed "b8" terminal entry with GENERAL scope only, the same shape as most DF81
        // configuration entries.
        tags.put(0xDF8129, new ItemInfo(0xDF8129, "Outcome Parameter Set", "b8",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8128, new ItemInfo(0xDF8128, "IDS Status", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8127, new ItemInfo(0xDF8127, "Time Out Value", "b2",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8126, new ItemInfo(0xDF8126, "Reader CVM Required Limit", "n12",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // 0xFF8106 and the other 0xFF81xx keys are three-byte values that stay positive as ints.
        // They are interleaved with the DF812x entries, and that ordering has no effect.
        tags.put(0xFF8106, new ItemInfo(0xFF8106, "Discretionary Data", "b0-65535",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8125, new ItemInfo(0xDF8125, "Reader Contactless Transaction Limit (On-device CVM)", "n12",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF8105, new ItemInfo(0xFF8105, "Data Record", "b0-65535",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8124, new ItemInfo(0xDF8124, "Reader Contactless Transaction Limit (No On-device CVM)", "n12",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF8104, new ItemInfo(0xFF8104, "Data To Send", "b0-65535",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8123, new ItemInfo(0xDF8123, "Reader Contactless Floor Limit", "n12",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF8103, new ItemInfo(0xFF8103, "Tags To Write After Gen AC", "b0-65535",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        // The three Terminal Action Code entries 0xDF8120 to 0xDF8122 mirror the card's Issuer
        // Action Code entries in length ("b5"), but their source is TERMINAL and they have no
        // parents.
        tags.put(0xDF8122, new ItemInfo(0xDF8122, "Terminal Action Code - Online", "b5",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // The two "Tags To Write" lists, 0xFF8102 and 0xFF8103, carry TRANSACTION_PARAMS and
        // DATA_EXCHANGE. Their 0xFF000017 and 0xFF000018 counterparts below carry only GENERAL.
        tags.put(0xFF8102, new ItemInfo(0xFF8102, "Tags To Write Before Gen AC", "b0-65535",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS, ItemInfo.Scope.DATA_EXCHANGE)));
        tags.put(0xDF8121, new ItemInfo(0xDF8121, "Terminal Action Code - Denial", "b5",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xDF8120, new ItemInfo(0xDF8120, "Terminal Action Code - Default", "b5",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // 0xFF000001 is above Integer.MAX_VALUE as an unsigned number, so the int literal is
        // negative (4278190081 - 4294967296 = -16777215). Every 0xFF0000xx key is negative, so a
        // check like tag > 0, or a sort by numeric value, treats these entries differently from
        // all the others. Callers must pass get the same literal.
        tags.put(0xFF000001, new ItemInfo(0xFF000001, "BRAND_IDENTIFIER", "b0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000002, new ItemInfo(0xFF000002, "READER_CONTACTLESS_TRANSACTION_LIMIT", "n12",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000003, new ItemInfo(0xFF000003, "RELAY_RESISTANCE_SUPPORTED", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // 0x83 is a one-byte tag registered with TERMINAL source and the "b0-253" range, the same
        // upper bound as 0x70, 0x77 and 0x80.
        tags.put(0x83, new ItemInfo(0x83, "GPO_TEMPLATE", "b0-253",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000004, new ItemInfo(0xFF000004, "MAGSTRIPE_SUPPORTED", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000005, new ItemInfo(0xFF000005, "CDCVM_SUPPORTED", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // 0xFF000006 is the only CARD-source entry whose scope list holds GENERAL alone. Every
        // other CARD entry includes CARD_RESPONSE.
        tags.put(0xFF000006, new ItemInfo(0xFF000006, "SELECT_FIRST", "b0-65535",
                Collections.EMPTY_LIST,
                ItemInfo.Source.CARD, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000007, new ItemInfo(0xFF000007, "AID", "b0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000008, new ItemInfo(0xFF000008, "DIRECTORY_NAME", "b0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // start is View.MeasureSpec.getSize(0), which masks the mode bits off 0 and so yields 0.
        // len is Process.myTid() shifted right by 22, plus 13. For any thread id below 4194304 the
        // shift gives 0 and len is 13, the full length of encodedChars; decode needs start + len
        // to stay within those 13 chars. intern() returns the pooled String instance with the same
        // contents.
        String name = decode(View.MeasureSpec.getSize(0), (android.os.Process.myTid() >> 22) + 13,
                (char) (TextUtils.indexOf("", '0', 0) + 15411)).intern();
        // This is the only entry whose name is computed at run time. Because its ItemInfo is built
        // after decode returns, an exception inside decode stops initTags before this tag and
        // every later tag are put, and it fails class initialization.
        tags.put(0xFF000009, new ItemInfo(0xFF000009, name, "b0-256",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL, ItemInfo.Scope.TRANSACTION_PARAMS)));
        // 0x9F0A is a two-byte tag placed among the four-byte 0xFF0000xx entries, and it stays a
        // positive key. Its placement here has no effect on lookups.
        tags.put(0x9F0A, new ItemInfo(0x9F0A, "APP_SELECTION_REGISTERED_PROPRIETARY_DATA", "b0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // The 0xFF00000A to 0xFF00001D entries are all TERMINAL-source with GENERAL scope only,
        // each keyed by a negative int as explained at 0xFF000001.
        tags.put(0xFF00000A, new ItemInfo(0xFF00000A, "TASK_STATUS", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF00000B, new ItemInfo(0xFF00000B, "POWER_ON_RESPONSE", "b0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF00000C, new ItemInfo(0xFF00000C, "AC_TYPE", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // "b0-248" here matches the upper bound used by the card's 0x94 list entry and the
        // certificate entries.
        tags.put(0xFF00000D, new ItemInfo(0xFF00000D, "ACTIVE_AFL", "b0-248",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF00000E, new ItemInfo(0xFF00000E, "TERMINAL_PROVIDED_DATA", "b0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // 0x4F is a one-byte key registered as TERMINAL with an empty parent list, while 0x84,
        // also a name-like tag, is CARD with parent 0x6F.
        tags.put(0x4F, new ItemInfo(0x4F, "ADF_NAME", "b0-255",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF00000F, new ItemInfo(0xFF00000F, "ACTIVE_TAG", "b0-220",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000010, new ItemInfo(0xFF000010, "FAILED_MS_CNTR", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000011, new ItemInfo(0xFF000011, "NEXT_CMD", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000012, new ItemInfo(0xFF000012, "NUN", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000013, new ItemInfo(0xFF000013, "ODA_STATUS", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000014, new ItemInfo(0xFF000014, "PDOL_VALUES", "b0-240",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // The 2048 upper bound is the only one in the table that lies between 256 and 65535.
        tags.put(0xFF000015, new ItemInfo(0xFF000015, "STATIC_DATA_TO_BE_AUTHENTICATED", "b0-2048",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000016, new ItemInfo(0xFF000016, "TAGS_TO_READ_YET", "b0-65535",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000017, new ItemInfo(0xFF000017, "TAGS_TO_WRITE_YET_AFTER_GEN_AC", "b0-65535",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF000018, new ItemInfo(0xFF000018, "TAGS_TO_WRITE_YET_BEFORE_GEN_AC", "b0-65535",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // Single-byte "b1" values such as this one and 0xFF00001A fit one byte. They are still
        // registered in the same map as the multi-kilobyte lists above.
        tags.put(0xFF000019, new ItemInfo(0xFF000019, "SFI", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF00001A, new ItemInfo(0xFF00001A, "RECORD_NUMBER", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF00001B, new ItemInfo(0xFF00001B, "RANDOM_NUMBER", "b4",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF00001C, new ItemInfo(0xFF00001C, "IS_ISSUER_CERT_REVOKED", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        tags.put(0xFF00001D, new ItemInfo(0xFF00001D, "IS_CA_PUBLIC_KEY_PRESENT", "b1",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));
        // This is the last entry. 0x61 appears in the parent lists of 0x50, 0x87 and 0x9F6E, while
        // its own entry is TERMINAL with no parent. Once this put returns, the map is complete and
        // never changes again.
        tags.put(0x61, new ItemInfo(0x61, "DIRECTORY_ENTRY", "b0-252",
                Collections.EMPTY_LIST,
                ItemInfo.Source.TERMINAL, Arrays.asList(ItemInfo.Scope.GENERAL)));

    }

    /**
     * Returns the descriptor registered for a tag number. The int is autoboxed to Integer for
     * HashMap.get, and an unregistered tag returns null rather than throwing, so callers must
     * check for null. For example, get(0x9F02) returns the authorized-amount entry, and
     * get(0x9F05) returns null because that tag is not put above.
     */
    public static ItemInfo get(int tag) {
        // With branchSeed at 0, seed is 51 on every call. 51 % 128 stores 51 in branchState, and
        // 51 % 2 is 1, so the guarded block is skipped and control reaches the final return.
        int seed = branchSeed + 51;
        branchState = seed % 128;
        if (seed % 2 == 0) {
            tags.get(tag);
            throw null;
        }
        // Reads the map without locking. This works because the map is fully built in the static
        // initializer, whose completion happens-before any thread's use of the class, and nothing
        // writes to the map afterward.
        return tags.get(tag);
    }

    // Decodes len chars of encodedChars starting at start, using key and the given xor mask.
    private static String decode(int start, int len, char xor) {
        String s;
        // DecodeState.lock is held for the whole loop because the loop counter is the shared
        // static DecodeState.index rather than a local. Without the lock, two threads decoding at
        // once would advance the same counter, and chars could be skipped or written at the wrong
        // position.
        synchronized (DecodeState.lock) {
            // len fixes the result length. A len of 0 gives an empty String without touching
            // encodedChars, and a negative len throws NegativeArraySizeException.
            char[] data = new char[len];
            // The counter is set to 0 at the start of the loop, so any value left by an earlier
            // decode call does not matter.
            for (DecodeState.index = 0; DecodeState.index < data.length; DecodeState.index++) {
                // Multiplying the position by the long key gives a long, which is XORed with the
                // array char and with xor; the char cast keeps only the low 16 bits. At position 0
                // the key term is 0, so the first char depends only on encodedChars[start] and
                // xor. If start + index goes past the array end, ArrayIndexOutOfBoundsException is
                // thrown.
                data[DecodeState.index] = (char) (encodedChars[start + DecodeState.index] ^ DecodeState.index * key ^ xor);
            }
            // The String is built from the local array while the lock is still held, and
            // String(char[]) copies the chars. The result therefore does not change when another
            // call later reuses the shared counter.
            s = new String(data);
        }
        return s;
    }

    /**
     * Declared after the static block but without an initializer, so the array that initEncoded
     * stores during that block is kept. An initializer added here would run after the block and
     * overwrite that array, because static initializers run in textual order.
     */
    private static char[] encodedChars;
    /**
     * Multiplied by each char position in decode. A long product that overflows simply wraps, and
     * only its low 16 bits survive the char cast. Like encodedChars, it has no initializer, so the
     * value set by initEncoded is kept.
     */
    private static long key;

    /**
     * Package-private, and called by the static block before initTags. Calling it again later only
     * reassigns new arrays and the same key.
     */
    static void initEncoded() {
        // Thirteen chars, matching the len that the decode call in initTags computes for thread
        // ids below 4194304.
        encodedChars = new char[]{'\u3c62', '\ua028', '\u04f5', '\ue8a9', '\u4d45', '\u3112', '\u95cb', '\u7a67',
                '\ude32', '\u42e7', '\u2698', '\u8b4f', '\u6f0f'};
        // Read only by decode. Changing it, or changing any char above, changes the name produced
        // for tag 0xFF000009.
        key = 6016022472926272586L;
    }

}
