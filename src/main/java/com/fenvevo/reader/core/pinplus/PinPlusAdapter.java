package com.fenvevo.reader.core.pinplus;

import android.content.Context;
import android.util.Base64;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.model.UnprotectedCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.TransferCommand;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds PinPlus command bytes and sends them through the TransportController, with a fresh
 * sequence number on every send.
 */
public class PinPlusAdapter {
	private TransportController mTransportController;

	private Map<UnprotectedCommand.Type, UnprotectedCommand> mUnprotectedCommands = new HashMap<>();
	/**
	 * Incremented on every send, so the first framed command carries 1.
	 */
	private int mSequenceNumber = 1;

	/**
	 * Prepares the transport controller and keeps its instance.
	 * @param transportControllerListener class to notify of events
	 */
	public PinPlusAdapter(Context context, ReaderParameters readerParameters,
						  TransportController.TransportControllerListener transportControllerListener,
						  RemoteConfig remoteConfig) {

		// prepare is called before getInstance, so the controller kept here is the one set up with
		// these arguments.
		TransportController.prepare(context, readerParameters, transportControllerListener, remoteConfig);
		mTransportController = TransportController.getInstance();
	}

	/**
	 * The outer length is the array length plus 5; for example, 100 data bytes give 105. Then come
	 * "FF0209", the flag, the inner length and the data.
	 */
	public static String createLoadFileCommand(byte[] fileLength, String isLastBlock) {
		String retStr = "";

		retStr += HexUtils.bsToString(Utils.getBlockLengthBytes(fileLength.length + 5), false);
		retStr += "FF0209"; // Hex for Load File
		// Must be two hex digits; loadFile passes "01" or "00".
		retStr += isLastBlock; // Last block hex flag
		retStr += HexUtils.bsToString(Utils.getBlockLengthBytes(fileLength.length), false);
		retStr += HexUtils.bsToString(fileLength, false);

		return retStr;
	}

	/**
	 * The length field is the name length plus 2; for example, an 8-byte name gives 10.
	 */
	public static String createPrepareFileLoadCommand(byte[] pinPlusFileName) {
		String retStr = "";

		HexUtils.bsToString(pinPlusFileName, false);

		retStr += HexUtils.bsToString(Utils.getBlockLengthBytes(pinPlusFileName.length + 2), false);
		retStr += "FF0208"; // Hex for prepare file load
		retStr += HexUtils.bsToString(pinPlusFileName, false);

		return retStr;
	}

	/**
	 * The type must have been registered through setUnprotectedCommands. Otherwise get returns
	 * null and this call throws NullPointerException. Stored command data is Base64.
	 */
	private byte[] getByteForCommand(UnprotectedCommand.Type commandType) {
		return Base64.decode(mUnprotectedCommands.get(commandType).getCommandData(), Base64.DEFAULT);
	}

	/**
	 * Needs the same registration as getByteForCommand.
	 */
	private int getTimeoutForCommand(UnprotectedCommand.Type commandType) {
		return mUnprotectedCommands.get(commandType).getAppTimeout();
	}

	/**
	 * Sends a PinPlus extended type command as a hex string.
	 * Hex string must be a complete PinPlus extended type command.
	 * The sequence byte is overwritten
	 */
	private void sendData(String commandString, OnReaderResponse response, int timeoutMsec) {
		// The hex string becomes bytes and is framed with the next sequence number.
		sendData(HexUtils.stringToBytes(commandString), response, timeoutMsec);
	}

	/**
	 * Sends the card status command to the reader.
	 */
	public void cardStatus(OnReaderResponse onReaderResponse) {
		sendData(getByteForCommand(UnprotectedCommand.Type.CardStatus), onReaderResponse, getTimeoutForCommand(UnprotectedCommand.Type.CardStatus));
	}

	public void disconnect() {
		mTransportController.disconnect();
	}

	public void displayTextInsertCard(OnReaderResponse onReaderResponse) {
		sendData(getByteForCommand(UnprotectedCommand.Type.DisplayInsertCard), onReaderResponse, getTimeoutForCommand(UnprotectedCommand.Type.DisplayInsertCard));
	}

	public void displayTextPleaseWait(OnReaderResponse onReaderResponse) {
		sendData(getByteForCommand(UnprotectedCommand.Type.DisplayPleaseWait), onReaderResponse, getTimeoutForCommand(UnprotectedCommand.Type.DisplayPleaseWait));
	}

	/**
	 * Sends an echo request to the reader. The response should be the exact
	 * nonce bytes.
	 * @param nonce bytes to send as a nonce
	 * @param echoCommandErrorSimulation A nonzero value indicates to the PIN pad to return this error code to simulate a full-duplex error.
	 * @param onReaderResponse Callback called to notify the result of the request
	 */
	public void echoCommand(byte[] nonce, int echoCommandErrorSimulation, OnReaderResponse onReaderResponse) {
		// Echo waits up to 10 seconds.
		sendData(createEchoCommand(nonce, echoCommandErrorSimulation), onReaderResponse, 10000);
	}

	public void enterProtectedMode(OnReaderResponse onReaderResponse) {
		sendData(getByteForCommand(UnprotectedCommand.Type.EnterProtectedSession), onReaderResponse, getTimeoutForCommand(UnprotectedCommand.Type.EnterProtectedSession));
	}
	/**
	 * Sends a request to the reader to load a file.
	 *
	 * @param fileToLoad the file content in hex encoded bytes
	 * @param isLastBlock indicates whether this file is the last of a batch
	 * @param onReaderResponse callback for responding to the request result
	 */
	public void loadFile(byte[] fileToLoad, boolean isLastBlock, OnReaderResponse onReaderResponse) {
		String strLastBlock = "";

		if (isLastBlock) {
			strLastBlock = "01";
		} else {
			strLastBlock = "00";
		}

		// File blocks wait up to 30 seconds each.
		sendData(createLoadFileCommand(fileToLoad, strLastBlock), onReaderResponse, 30000);
	}

	/**
	 * Make mini info command to PinPlus
	 */
	public void getDeviceInfo( OnReaderResponse onReaderResponse) {
		String deviceInfoCommand = "0012000101C1C2C3C4C5C6C7C8C9CACBCCCDCECFD0";
		// The fixed hex string is sent unchanged with a 30-second timeout.
		sendData( deviceInfoCommand, onReaderResponse, 30000);
	}

	public void initTransaction(OnReaderResponse onReaderResponse) {
		sendData(getByteForCommand(UnprotectedCommand.Type.InitTransaction), onReaderResponse, getTimeoutForCommand(UnprotectedCommand.Type.InitTransaction));
	}

	public boolean isTransportConnected() {
		return mTransportController.isDeviceConnected();
	}

	/**
	 * This will send a leave protected mode command to the card reader.
	 */
	public void leaveProtectedModeUnencrypted(OnReaderResponse onReaderResponse) {
		String commandStr = "";

		commandStr += HexUtils.bsToString(Utils.getBlockLengthBytes(2));
		// this command exit the protected mode
		commandStr += "FF0202";

		// Waits up to 5 seconds.
		sendData(commandStr, onReaderResponse, 5000);
	}

	public void prepareFileLoad(byte[] pinPlusFileName, OnReaderResponse onReaderResponse) {
		sendData(createPrepareFileLoadCommand(pinPlusFileName), onReaderResponse, 30000);
	}

	public void sendTransferCommand(TransferCommand transferCommand, OnReaderResponse onReaderResponse) {
		// Transfer commands wait up to 20 seconds.
		sendData(transferCommand.generatePayload(), onReaderResponse, 20000);
	}

	public void setNewEOMSupported() {
		mTransportController.setNewEOMSupported();
	}

	/**
	 * A later entry of the same type replaces an earlier one. Types missing from the list keep
	 * their previous entry.
	 */
	public void setUnprotectedCommands(List<UnprotectedCommand> commands) {
		for (UnprotectedCommand command : commands) {
			mUnprotectedCommands.put(command.getType(), command);
		}
	}

	/**
	 * Frees the transport controller of its connection to the CardReader.
	 */
	public void stop() {
		mTransportController.stop();
	}

	public void waitForCard(OnReaderResponse onReaderResponse) {
		sendData(getByteForCommand(UnprotectedCommand.Type.CardWait), onReaderResponse, getTimeoutForCommand(UnprotectedCommand.Type.CardWait));
	}

	public void wakeup() {
		mTransportController.wakeup();
	}

	/**
	 * Frames the command with the next sequence number and sends it to the reader.
	 * @param command the command to send to the reader
	 */
	public void sendData(byte[] command, OnReaderResponse onReaderResponse, int timeoutMsec) {
		HexUtils.bsToString(command, false);
		// Post-increment: the current number frames this command, and the next send gets the
		// following one.
		byte[] framedBytes = Utils.getFramedCommand(command, mSequenceNumber++);
		HexUtils.bsToString(framedBytes, false);
		mTransportController.sendData(framedBytes, onReaderResponse, timeoutMsec);
	}

	/**
	 * The length is the nonce length plus 4; for example, an 8-byte nonce gives 12. Then come
	 * "FF01FE", the two-byte error code and the nonce.
	 */
	public static String createEchoCommand(byte[] nonce, int errorCode) {
		String retStr = "";

		// Add length - 4 bytes is for the rest of the command
		retStr += HexUtils.bsToString(Utils.getBlockLengthBytes(nonce.length + 4), false);
		retStr += "FF01FE"; // Hex for Echo
		// Zero asks for a normal echo. Any other value is returned by the PIN pad as a simulated
		// error.
		retStr += HexUtils.bsToString(HexUtils.intToBinaryBs(errorCode, 2, 2, true));
		retStr += HexUtils.bsToString(nonce);

		return retStr;
	}
}
