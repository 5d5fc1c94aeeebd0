/*
 * Lists the display operations that a read-card screen must provide, so the logic driving a card
 * payment can update the UI only through this interface. It covers instruction text, progress
 * states, reader connection and setup, battery level, cancel confirmation and troubleshooting.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.DialogInterface;

import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.reader.core.model.ConnectionMode;

/**
 * Defines all display operations required by the logic.
 *
 */
public interface ReadCardUI {

    void showTipBar();

    /**
     * Overloaded: this form takes the text itself, and the int form below takes a value the
     * implementation resolves.
     */
    void setInstructionText(String text);

    void setInstructionText(int instructionText);

    void showTransactionInProgress(int instructionText);

    void showTipOnDeviceInProgress(int instructionText);

    void showConnectingToReader(int instructionText);

    void initializeScreen();

    void cancelCheckout();

    void promptForBluetooth();

    void showLowBatteryLevel();

    void showBatteryLevelForPinCless(int batteryLevelPercentage);

    void showTxCancelInstructions(int instructionText);

    void showReaderSetupButton(boolean visible);

    void startReaderSetup(ConnectionMode readerSetupMode);

    /**
     * Takes two separate callbacks, one for each choice the confirmation offers, and the
     * implementation decides which dialog button invokes which.
     */
    void showConfirmCancelPayment(DialogInterface.OnClickListener listener, DialogInterface.OnClickListener discardListener);

    void updateTitle(String title);

    void onEmvCheckoutStarted();

    void startTroubleshooting(final BtTroubleshootingActivity.Mode mode);

    /**
     * The only query in the interface; the caller uses its result to choose between
     * troubleshooting paths.
     */
    boolean shouldShowLongTroubleshooting();

    void hideTroubleshootingMenuItem();
}
