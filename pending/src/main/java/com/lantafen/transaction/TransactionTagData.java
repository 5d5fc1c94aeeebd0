package com.lantafen.transaction;

/**
 * Reads transaction data from three tag tables: card, terminal and process. Each named accessor
 * reads one fixed table and expects the tag to be present there. Only tagValue allows for a
 * missing tag.
 */
public final class TransactionTagData implements com.lantafen.model.TagDataProvider {

    private com.lantafen.tlv.TagTable cardTags;
    public static int cachedTotalMemory;
    public static int callCount;
    private com.lantafen.tlv.TagTable terminalTags;
    private com.lantafen.tlv.TagTable processTags;

    /**
     * All three tables are taken from the configuration's data once, here. data() must return a
     * TlvDatabase, or the cast throws ClassCastException.
     */
    public TransactionTagData(com.lantafen.terminal.TerminalConfig terminalConfig) {

        cardTags = ((com.lantafen.tlv.TlvDatabase)terminalConfig.data()).cardData().tags();
        terminalTags = ((com.lantafen.tlv.TlvDatabase)terminalConfig.data()).terminalData().tags();
        processTags = ((com.lantafen.tlv.TlvDatabase)terminalConfig.data()).processData().tags();
    }

    /**
     * Returns the value of tag 9F02.
     *
     * @return The value
     */
    @Override
    public final byte[] amountAuthorised() {

        // Tags are written in decimal, so 40706 is 0x9F02. This value is read from the terminal
        // table, not the card table.
        return terminalTags.get(40706).value().bytes();
    }

    /**
     * Returns the value of tag 9F26.
     *
     * @return The value
     */
    @Override
    public final byte[] applicationCryptogram() {

        return cardTags.get(40742).value().bytes();
    }

    /**
     * Returns the value of tag 82.
     *
     * @return The value
     */
    @Override
    public final byte[] applicationInterchangeProfile() {

        return cardTags.get(130).value().bytes();
    }

    /**
     * Returns the value of tag 5F24.
     *
     * @return The value
     */
    @Override
    public final byte[] applicationExpirationDate() {

        return cardTags.get(24356).value().bytes();
    }

    /**
     * Returns the value of tag 50.
     *
     * @return The value
     */
    @Override
    public final byte[] applicationLabel() {

        return cardTags.get(80).value().bytes();
    }

    /**
     * Returns the value of tag 5A.
     *
     * @return The value
     */
    @Override
    public final byte[] pan() {

        return cardTags.get(90).value().bytes();
    }

    /**
     * Returns the value of tag 5F34.
     *
     * @return The value
     */
    @Override
    public final byte[] panSequenceNumber() {

        return cardTags.get(24372).value().bytes();
    }

    /**
     * Returns the value of tag 9F12.
     *
     * @return The value
     */
    @Override
    public final byte[] applicationPreferredName() {

        return cardTags.get(40722).value().bytes();
    }

    /**
     * Returns the value of tag 9F36.
     *
     * @return The value
     */
    @Override
    public final byte[] applicationTransactionCounter() {

        return cardTags.get(40758).value().bytes();
    }

    /**
     * Returns the value of tag 9F07.
     *
     * @return The value
     */
    @Override
    public final byte[] applicationUsageControl() {

        return cardTags.get(40711).value().bytes();
    }

    /**
     * Returns the value of tag 9F09.
     *
     * @return The value
     */
    @Override
    public final byte[] applicationVersionNumber() {

        // Like the amount, this comes from the terminal table even though other application data
        // is read from the card.
        return terminalTags.get(40713).value().bytes();
    }

    /**
     * Returns the value of tag 9F27.
     *
     * @return The value
     */
    @Override
    public final byte[] cryptogramInformationData() {

        return cardTags.get(40743).value().bytes();
    }

    /**
     * Returns the value of tag 9F34.
     *
     * @return The value
     */
    @Override
    public final byte[] cvmResults() {

        // This and the terminal capabilities, verification results and unpredictable number come
        // from the process table.
        return processTags.get(40756).value().bytes();
    }

    /**
     * Returns the value of tag 84.
     *
     * @return The value
     */
    @Override
    public final byte[] dedicatedFileName() {

        return cardTags.get(132).value().bytes();
    }

    /**
     * Returns the value of tag 9F10.
     *
     * @return The value
     */
    @Override
    public final byte[] issuerApplicationData() {

        return cardTags.get(40720).value().bytes();
    }

    /**
     * Returns the value of tag 9F11.
     *
     * @return The value
     */
    @Override
    public final byte[] issuerCodeTableIndex() {

        return cardTags.get(40721).value().bytes();
    }

    /**
     * Returns the value of tag 9F33.
     *
     * @return The value
     */
    @Override
    public final byte[] terminalCapabilities() {

        return processTags.get(40755).value().bytes();
    }

    /**
     * Returns the value of tag 9F1A.
     *
     * @return The value
     */
    @Override
    public final byte[] terminalCountryCode() {

        return terminalTags.get(40730).value().bytes();
    }

    /**
     * Returns the value of tag 9F35.
     *
     * @return The value
     */
    @Override
    public final byte[] terminalType() {

        return terminalTags.get(40757).value().bytes();
    }

    /**
     * Returns the value of tag 95.
     *
     * @return The value
     */
    @Override
    public final byte[] terminalVerificationResults() {

        return processTags.get(149).value().bytes();
    }

    /**
     * Returns the value of tag 9F53.
     *
     * @return The value
     */
    @Override
    public final byte[] transactionCategoryCode() {

        return terminalTags.get(40787).value().bytes();
    }

    /**
     * Returns the value of tag 9A.
     *
     * @return The value
     */
    @Override
    public final byte[] transactionDate() {

        return terminalTags.get(154).value().bytes();
    }

    /**
     * Returns the value of tag 9C.
     *
     * @return The value
     */
    @Override
    public final byte[] transactionType() {

        return terminalTags.get(156).value().bytes();
    }

    /**
     * Returns the value of tag 9F37.
     *
     * @return The value
     */
    @Override
    public final byte[] unpredictableNumber() {

        return processTags.get(40759).value().bytes();
    }

    /**
     * Returns the value of tag 9F5D.
     *
     * @return The value
     */
    @Override
    public final byte[] availableOfflineSpendingAmount() {

        return cardTags.get(40797).value().bytes();
    }

    /**
     * Returns the value of tag 9F42.
     *
     * @return The value
     */
    @Override
    public final byte[] applicationCurrencyCode() {

        return cardTags.get(40770).value().bytes();
    }

    /**
     * Returns the value of a tag, looked up in the process, terminal and card data in that order.
     *
     * @param tag Tag identifier
     * @return The value, or an empty array if no table holds the tag
     */
    @Override
    public final byte[] tagValue(int tag) {

        // A tag held in more than one table yields the process value first, then the terminal
        // value, then the card value. This never returns null: an absent tag gives an empty array.
        return processTags.get(tag)!=null ? processTags.get(tag).value().bytes() : terminalTags.get(tag)!=null ? terminalTags.get(tag).value().bytes() : cardTags.get(tag)!=null ? cardTags.get(tag).value().bytes() : new byte[]{};
    }

    // Returns the runtime's total memory, read again only once every 5853022 calls.
    public static int sampleTotalMemory() {
        int count = callCount;
        // The first call (count 0) always reads the runtime. Later reads happen only when the
        // count is a multiple of 5853022, for example calls 0, 5853022 and 11706044.
        int remainder = count % 5853022;
        // The counter advances before the early return, so calls that use the cached value still
        // count.
        callCount = count + 1;
        if (remainder != 0) {
            return cachedTotalMemory;
        }
        // The new reading is cached and returned in one step.
        return cachedTotalMemory = (int) Runtime.getRuntime().totalMemory();
    }
}
