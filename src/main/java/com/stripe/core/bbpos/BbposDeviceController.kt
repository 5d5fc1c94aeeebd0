/*
 * Declares the commands the SDK core sends to a BBPOS device controller: connecting over
 * Bluetooth, serial or USB, reading cards, running EMV steps and answering the reader's prompts.
 * Every method returns Unit, so no command hands a result back to its caller. Several come in
 * pairs, such as startBTScan and stopBTScan, startUsb and stopUsb, connectBT and disconnectBT, and
 * checkCard and cancelCheckCard.
 */
package com.stripe.core.bbpos

import android.bluetooth.BluetoothDevice
import android.graphics.Rect
import java.util.Hashtable

/**
 * The commands that the SDK core sends to the BBPOS device controller.
 */
interface BbposDeviceController {
    fun cancelCheckCard()
    fun cancelPinEntry()
    fun cancelSelectAccountType()
    fun cancelSelectApplication()
    fun checkCard(data: Hashtable<String, Any>)
    fun connectBT(bluetoothDevice: BluetoothDevice)
    fun disconnectBT()
    fun disconnectSerial()
    fun getDeviceInfo()
    fun getDeviceInfoByKeys(keys: List<String>)
    fun readAID(appIndex: String)
    fun readTerminalSetting(dol: String)
    fun selectApplication(index: Int)
    /**
     * BbposAccountType.toIndex gives each type's position in the reader's list as its ordinal, so
     * CHEQUE is 2.
     */
    fun selectAccountType(accountType: BbposAccountType)
    fun sendFinalConfirmResult(confirmed: Boolean)
    fun sendOnlineProcessResult(result: String?)
    fun setPinPadButtons(pinButton: Hashtable<String, Rect>)
    fun encryptDataWithSettings(settings: Hashtable<String, Any>)
    fun startBTScan(serviceUuids: Array<String>?, timeout: Int)
    fun startEmv(data: Hashtable<String, Any>)
    fun startSerial()
    fun initSession(vendorToken: String)
    fun startUsb()
    fun startUsbWithDeviceName(deviceName: String)
    fun stopBTScan()
    fun stopUsb()
    fun updateAID(data: Hashtable<String, String>)
    fun updateDisplaySettings(data: Hashtable<String, Any>)
    fun updateTerminalSettings(tlv: String)
    fun enableInputAmount(data: Hashtable<String, Any>)
    fun disableInputAmount()
}
