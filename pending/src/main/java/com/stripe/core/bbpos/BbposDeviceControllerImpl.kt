/*
 * Logs each BbposDeviceController call at debug level and forwards it, with the same arguments, to
 * the injected BBDeviceController. Almost every method forwards to the controller method of the
 * same name. The exceptions are disconnectSerial, which calls stopSerial, and selectAccountType,
 * which turns the enum into an index. Every method returns Unit, so any outcome has to come back
 * by some path other than these calls. The class keeps no state of its own apart from the
 * controller and a logger shared by all instances.
 */
package com.stripe.core.bbpos

import android.bluetooth.BluetoothDevice
import android.graphics.Rect
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.core.hardware.dagger.BluetoothUsbPinPadReaders
import com.stripe.core.stripeterminal.log.Log
import java.util.ArrayList
import java.util.Hashtable
import javax.inject.Inject

/**
 * Nothing here enforces call order, such as starting a connection before checkCard or startEmv, so
 * ordering rests with callers and the controller.
 */
class BbposDeviceControllerImpl @Inject constructor(
    private val controller: BBDeviceController
) : BbposDeviceController {
    override fun cancelCheckCard() {
        LOGGER.d("cancelCheckCard")
        controller.cancelCheckCard()
    }

    override fun cancelPinEntry() {
        LOGGER.d("cancelPinEntry")
        controller.cancelPinEntry()
    }

    override fun cancelSelectAccountType() {
        LOGGER.d("cancelSelectAccountType")
        controller.cancelSelectAccountType()
    }

    override fun cancelSelectApplication() {
        LOGGER.d("cancelSelectApplication")
        controller.cancelSelectApplication()
    }

    override fun checkCard(data: Hashtable<String, Any>) {
        LOGGER.d("checkCard")
        controller.checkCard(data)
    }

    override fun connectBT(bluetoothDevice: BluetoothDevice) {
        LOGGER.d("connectBT")
        controller.connectBT(bluetoothDevice)
    }

    override fun disconnectBT() {
        LOGGER.d("disconnectBT")
        controller.disconnectBT()
    }

    /**
     * The interface's disconnect is carried out by the controller's stopSerial, which pairs with
     * startSerial below.
     */
    override fun disconnectSerial() {
        LOGGER.d("disconnectSerial")
        controller.stopSerial()
    }

    override fun getDeviceInfo() {
        LOGGER.d("getDeviceInfo")
        controller.getDeviceInfo()
    }

    /**
     * The keys are copied into a new java.util.ArrayList, so later changes to the caller's list do
     * not reach the controller. Unlike its neighbours, this method writes no log line.
     */
    override fun getDeviceInfoByKeys(keys: List<String>) {
        controller.getDeviceInfo(ArrayList(keys))
    }

    override fun readAID(appIndex: String) {
        LOGGER.d("readAID")
        controller.readAID(appIndex)
    }

    override fun readTerminalSetting(dol: String) {
        LOGGER.d("readTerminalSetting")
        controller.readTerminalSetting(dol)
    }

    override fun selectApplication(index: Int) {
        LOGGER.d("selectApplication")
        controller.selectApplication(index)
    }

    /**
     * toIndex converts the account type into the controller's integer index, and that mapping is
     * not defined here.
     */
    override fun selectAccountType(accountType: BbposAccountType) {
        LOGGER.d("selectAccountType")
        controller.selectAccountType(accountType.toIndex())
    }

    override fun sendFinalConfirmResult(confirmed: Boolean) {
        LOGGER.d("sendFinalConfirmResult")
        controller.sendFinalConfirmResult(confirmed)
    }

    /**
     * A null result is passed through unchanged rather than rejected or replaced.
     */
    override fun sendOnlineProcessResult(result: String?) {
        LOGGER.d("sendOnlineProcessResult")
        controller.sendOnlineProcessResult(result)
    }

    override fun setPinPadButtons(pinButton: Hashtable<String, Rect>) {
        LOGGER.d("setPinPadButtons")
        controller.setPinPadButtons(pinButton)
    }

    override fun encryptDataWithSettings(settings: Hashtable<String, Any>) {
        LOGGER.d("encryptDataWithSettings")
        controller.encryptDataWithSettings(settings)
    }

    /**
     * serviceUuids may be null and timeout is not checked. Both go to the controller exactly as
     * given, so their units and limits are set there.
     */
    override fun startBTScan(serviceUuids: Array<String>?, timeout: Int) {
        LOGGER.d("startBTScan")
        controller.startBTScan(serviceUuids, timeout)
    }

    override fun startEmv(data: Hashtable<String, Any>) {
        LOGGER.d("startEmv")
        controller.startEmv(data)
    }

    override fun startSerial() {
        LOGGER.d("startSerial")
        controller.startSerial()
    }

    override fun initSession(vendorToken: String) {
        LOGGER.d("initSession")
        controller.initSession(vendorToken)
    }

    override fun startUsb() {
        LOGGER.d("startUsb")
        controller.startUsb()
    }

    override fun startUsbWithDeviceName(deviceName: String) {
        LOGGER.d("startUsbWithDeviceName")
        controller.startUsbWithDeviceName(deviceName)
    }

    override fun stopBTScan() {
        LOGGER.d("stopBTScan")
        controller.stopBTScan()
    }

    override fun stopUsb() {
        LOGGER.d("stopUsb")
        controller.stopUsb()
    }

    override fun updateAID(data: Hashtable<String, String>) {
        LOGGER.d("updateAID")
        controller.updateAID(data)
    }

    override fun updateDisplaySettings(data: Hashtable<String, Any>) {
        LOGGER.d("updateDisplaySettings")
        controller.updateDisplaySettings(data)
    }

    override fun updateTerminalSettings(tlv: String) {
        LOGGER.d("updateTerminalSettings")
        controller.updateTerminalSettings(tlv)
    }

    @BluetoothUsbPinPadReaders
    override fun enableInputAmount(data: Hashtable<String, Any>) {
        LOGGER.d("enableInputAmount")
        controller.enableInputAmount(data)
    }

    @BluetoothUsbPinPadReaders
    override fun disableInputAmount() {
        LOGGER.d("disableInputAmount")
        controller.disableInputAmount()
    }

    companion object {
        private val LOGGER = Log.getLogger(BbposDeviceControllerImpl::class.java)
    }
}
