/*
 * Holds the tag identifiers the processor works with: hex strings made by TlvUtil.tagToHex, used
 * as keys into the processor's tag map, and sets of raw short tag values.
 * EmvProcessor.sendGetProcessingOptions checks a tag against these sets to decide how it fills
 * each requested data element.
 */
package com.unionpay.kernel.constants;

import com.unionpay.kernel.tlv.TlvUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class TagConstants {
    /**
     * Hex key for the value whose first-byte 0x20 bit EmvProcessor.isAipSupported tests and whose
     * second byte checkTransactionData rewrites in place.
     */
    public static final String aipTag = TlvUtil.tagToHex((short) 0x9F66);
    public static final String dataTag1 = TlvUtil.tagToHex((short) 0x82); // 应用交互特征 AIP
    public static final String dataTag2 = TlvUtil.tagToHex((short) 0x9F36);
    public static final String dataTag3 = TlvUtil.tagToHex((short) 0x57);
    public static final String dataTag4 = TlvUtil.tagToHex((short) 0x9F10);
    public static final String dataTag5 = TlvUtil.tagToHex((short) 0x9F26);
    public static final String dataTag6 = TlvUtil.tagToHex((short) 0x9F27);
    public static final String dataTag7 = TlvUtil.tagToHex((short) 0x9F63);
    public static final String dataTag8 = TlvUtil.tagToHex((short) 0x5F34); // PSN
    public static final String dataTag9 = TlvUtil.tagToHex((short) 0x9F6C);
    public static final String dataTag10 = TlvUtil.tagToHex((short) 0x9F5D);
    public static final String dataTag11 = TlvUtil.tagToHex((short) 0x5F20); // 持卡人名称
    public static final String dataTag12 = TlvUtil.tagToHex((short) 0x9F0B);
    public static final String dataTag13 = TlvUtil.tagToHex((short) 0x9F24);
    public static final String dataTag14 = TlvUtil.tagToHex((short) 0x9F7C);
    public static final String dataTag15 = TlvUtil.tagToHex((short) 0x9F19);
    public static final String dataTag16 = TlvUtil.tagToHex((short) 0x9F25);

    public static final String dataTag17 = TlvUtil.tagToHex((short) 0x5A);


    public static final String amountTag = TlvUtil.tagToHex((short) 0x9F02); // 授权金额 9F02
    public static final String aidTag = TlvUtil.tagToHex((short) 0x4F); // 应用标识符 AID
    public static final String df01Tag = TlvUtil.tagToHex((short) 0xDF01);
    public static final String df02Tag = TlvUtil.tagToHex((short) 0xDF02);


    /**
     * Empty, so no tag ever matches it. Any tag added here would be copied from the tag map
     * left-aligned, truncated or zero-filled on the right.
     */
    public static final Set<Short> plainTags = new HashSet<>(Arrays.asList(new Short[]{}));

    /**
     * Members are copied from the tag map right-aligned: the value is checked as numeric, leading
     * bytes are dropped when it is too long, and zeros are prepended when it is too short. 0x5F2A
     * is listed twice, and the HashSet keeps one entry.
     */
    public static final Set<Short> reversedTags = new HashSet<>(Arrays.asList((short) 0x9F02, (short) 0x9F03,
                    (short) 0x9F1A, (short) 0x5F2A, (short) 0x9C, (short) 0x9F01,
                    (short) 0x9F15, (short) 0x9F39, (short) 0x9F35, (short) 0x5F2A,
                    (short) 0x5F36, (short) 0x9F3C, (short) 0x9F3D, (short) 0x9F41,
                    (short) 0x9F21));

    /**
     * Each of these three sets has one member. In order, they select the zero-fill branch, the
     * stored-or-current-date branch and the reflectively generated four-byte branch of
     * sendGetProcessingOptions.
     */
    public static final Set<Short> zeroByteTags = new HashSet<>(Arrays.asList((short) 0x95));
    public static final Set<Short> cachedLengthTags = new HashSet<>(Arrays.asList((short) 0x9A));
    public static final Set<Short> reflectiveTags = new HashSet<>(Arrays.asList((short) 0x9F37));
}
