/*
 * Decodes a card status reply. The status bytes at indices 6 and 7 give overall success or a mute
 * card, and the flag byte at index 8 tells whether a chip card is present and which source is
 * selected. The array must hold at least nine bytes.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

/**
 * Parsed card status response
 */
public class CardStatus {
    private boolean mResponseStatusOk; //status on success of whole response

    private boolean mChipCardAvailable;
    private boolean mMagneticStripeSource;
    private boolean mChipSource;

    private boolean mTrack1Available;
    private boolean mTrack2Available;
    private boolean mTrack3Available;

    private boolean mCardMute;

    /**
     * These are bit masks into the flag byte. The signed byte widens with sign extension, but
     * masking with a single bit still gives the mask exactly when that bit is set, even for bit 7.
     */
    private int mCardAvailableMask = 1; //00000001
    private int mTrack3AvailableMask = 4; //00000100
    private int mTrack2AvailableMask = 8; //00001000
    private int mTrack1AvailableMask = 16; //00010000

    private int mChipSourceMask = 64; //01000000
    private int mMagneticStripeSourceMask = 128; //10000000

    /**
     * Index 8 is tested bit by bit; for example, a flag byte of 0x41 sets chip card available and
     * chip source, but not magnetic stripe source.
     */
    public CardStatus(final byte[] cardStatusBytes) {
        final byte[] responseStatus = new byte[]{cardStatusBytes[6], cardStatusBytes[7]};
        final String responseStatusString = HexUtils.bsToString(responseStatus, false);

        // Only the status 00 00 counts as success; any other pair, including FF D5, makes
        // isResponseStatusOk() false.
        if (cardStatusBytes[6] == 0 && cardStatusBytes[7] == 0) {
            mResponseStatusOk = true;
        } else {
            mResponseStatusOk = false;
        }

        // Java bytes are signed, so both bytes are converted to unsigned before they are compared
        // with 0xFF and 0xD5.
        if (Utils.unsignedByte(cardStatusBytes[6]) == 0xFF && Utils.unsignedByte(cardStatusBytes[7]) == 0xD5) {
            mCardMute = true;
        } else {
            mCardMute = false;
        }

        // check if a ChipCard is available
        mChipCardAvailable = (cardStatusBytes[8] & mCardAvailableMask) == mCardAvailableMask;

        // check if we set the source to chip
        mChipSource = (cardStatusBytes[8] & mChipSourceMask) == mChipSourceMask;
        // check if we set the source to mag stripe
        mMagneticStripeSource = (cardStatusBytes[8] & mMagneticStripeSourceMask) == mMagneticStripeSourceMask;
    }

    public boolean isChipCardAvailable() {
        return mChipCardAvailable;
    }

    public boolean isResponseStatusOk() {
        return mResponseStatusOk;
    }

    @Override
    public String toString() {
        return "CardStatus{" +
                "mResponseStatusOk=" + mResponseStatusOk +
                ", mChipCardAvailable=" + mChipCardAvailable +
                ", mMagneticStripeSource=" + mMagneticStripeSource +
                ", mChipSource=" + mChipSource +
                ", mTrack1Available=" + mTrack1Available +
                ", mTrack2Available=" + mTrack2Available +
                ", mTrack3Available=" + mTrack3Available +
                ", mCardMute=" + mCardMute +
                ", mCardAvailableMask=" + mCardAvailableMask +
                ", mTrack3AvailableMask=" + mTrack3AvailableMask +
                ", mTrack2AvailableMask=" + mTrack2AvailableMask +
                ", mTrack1AvailableMask=" + mTrack1AvailableMask +
                ", mChipSourceMask=" + mChipSourceMask +
                ", mMagneticStripeSourceMask=" + mMagneticStripeSourceMask +
                '}';
    }
}
