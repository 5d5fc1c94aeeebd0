package com.stripe.core.hardware.paymentcollection;

import com.stripe.jvmcore.hardware.ReaderConfiguration;
import com.stripe.core.hardware.emv.AccountType;

import java.util.EnumSet;

/**
 * Listener for the stages of payment collection.
 */
public interface PaymentCollector {

    /**
     * Starts reader to perform payment.
     *
     * @param configuration reader configuration to use
     */
    void startReader(ReaderConfiguration configuration);

    /**
     * Stops reader for terminating the transaction.
     */
    void stopReader();

    /**
     * Handles the final confirmation request from the reader.
     */
    void handleFinalConfirmationRequest();

    /**
     * Selects application for the EMV transaction.
     *
     * @param selection the selected application index
     */
    void selectApplication(int selection);

    /**
     * Sets the account type to be used during the transaction processing
     *
     * @param type account type
     */
    void selectAccountType(AccountType type);

    /**
     * Passes the authorisation response to the kernel in an online confirmation flow
     *
     * @param authorisationResponse the raw authorisation response data
     */
    void handleAuthorisationResponseData(String authorisationResponse);

    /**
     * Initiates start of pin entry.
     */
    void startPinEntry();

    /**
     * Starts processing card state change for reader types
     *
     * @param readerTypes reader types to check the card state for
     */
    void startCheckCardState(EnumSet<ReaderConfiguration.ReaderType> readerTypes);

    /**
     * Stops processing card state change for reader types
     */
    void stopCheckCardState();

    /**
     * Selects language.
     *
     * @param selection the selected language
     */
    void selectLanguage(String selection);
}
