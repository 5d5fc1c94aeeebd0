package com.torlatro.sdk.feature.cardreader.readers.core;

public abstract class ReaderInfoKt {
    /**
     * Both conditions must hold: a KSN size of 10 fails whatever the version, and a version code
     * of 16842751 fails even with size 12.
     */
    public static final boolean isP2peEligible(CardReaderInfo cardReaderInfo) {
        return cardReaderInfo.getDukptKsnSize() == 12 && cardReaderInfo.getSoftware().getSoftwareVersionCode() >= 16842752L;
    }
}
