package com.sylatix.terminalsdk.listeners;

import com.sylatix.terminalsdk.exception.L1RSPException;

/**
 * The Interface CardCommunicationProvider.
 * Implementations of this contract provide the description of a card communication provider.
 * It contains methods to interact with the card and card reader.
 */
public interface CardCommunicationProvider
{


	/**
	 * This method transmits a command to the card and receives its response.
	 *
	 * @param apduCommand the apdu command
	 * @return the response bytes
	 * @throws L1RSPException the l1 rsp exception
	 */
	byte[] sendReceive(byte[] apduCommand) throws L1RSPException;

	/**
	 * Gets the card communication provider description.
	 *
	 * @return the card communication provider description
	 */
	String getDescription();

	/**
	 * This method is used to determine if a card reader is currently connected.
	 *
	 * @return true, if is reader connected
	 */
	boolean isReaderConnected();

	/**
	 * This method is used to disconnect a card reader.
	 *
	 * @return true, if reader has successfully disconnected
	 */
	boolean disconnectReader();

	/**
	 * This method is used to connect a card reader.
	 *
	 * @return true, if reader has successfully connected
	 * @throws L1RSPException thrown if unable to connect reader
	 */
	boolean connectReader() throws L1RSPException;

	/**
	 * This method is used to wait for a card and return a reference to the object that describes the interface through which the card is connected to the reader.
	 *
	 * @return the connection object
	 * @throws L1RSPException thrown when communication fails with the card reader
	 * @see ConnectionObject#getInterfaceType()
	 */
	ConnectionObject waitForCard() throws L1RSPException;

	/**
	 * This method is used to determine whether or not a card is currently present.
	 *
	 * @return true, if is card present
	 */
	boolean isCardPresent();

	/**
	 * This method is used to indicate if the card has been removed.
	 *
	 * @return true, if card is removed
	 */
	boolean removeCard();

	/**
	 * Retrieves the recorded execution time of the most recent command.
	 * 
	 * @return the execution time of the last command.
	 */
	long getPreviousCommandExecutionTime();


	/**
	 * Represents a connection object that provides information about the connected interface,
	 * which is one of KEYBOARD, CONTACT or CONTACTLESS.
	 */
	interface ConnectionObject {
        InterfaceType getInterfaceType();
        byte[] getBytes();
    }

	/**
	 * the Enum InterfaceType.
	 */
	enum InterfaceType {
        KEYBOARD, CONTACT, CONTACTLESS
    }

}
