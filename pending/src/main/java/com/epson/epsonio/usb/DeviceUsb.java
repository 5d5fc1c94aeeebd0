/*
 * Drives a USB host-mode printer through Android's UsbManager. requestPermission finds the device
 * by name and waits for the user's grant. open then claims interface 0, picks its first OUT and
 * first IN endpoints and opens a connection, and close tears all of that down and resets the
 * handle. write and read split transfers into fixed-size blocks and share a caller-owned timeout
 * array, which they shrink by the time spent or set to zero on timeout. Vendor control requests go
 * through ioctrlRev and ioctrlSend, which the status, flow-control and write-progress logic build
 * on, and the static helpers inspect attached devices without an instance.
 */
package com.epson.epsonio.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Map;

public class DeviceUsb extends Usb {
    // Device information
    private final static int VID_EPSON              = 1208;
    /**
     * Product IDs accepted by getDeviceName together with VID_EPSON: either the single
     * PID_VENDER_CLASS value or anything from PID_PRINTER_CLASS_MIN to PID_PRINTER_CLASS_MAX
     * inclusive.
     */
    private final static int PID_VENDER_CLASS       = 514;
    private final static int PID_PRINTER_CLASS_MIN  = 3584;
    private final static int PID_PRINTER_CLASS_MAX  = 3839;

    // USB Class Request Codes
    private final static int VSR_GET_UB_CONFIGURATION = 0x00;
    /**
     * Vendor request codes sent as bRequest by ioctrlRev and ioctrlSend.
     */
    private final static int VSR_GET_TM_STATUS        = 0x01;
    private final static int VSR_SET_TM_STATUS        = 0x02;
    private final static int VSR_GET_DM_STATUS        = 0x03;
    private final static int VSR_CLEAR_TM_COUNT       = 0x11;
    private final static int VSR_GET_TM_COUNT         = 0x12;

    // USB Configuration
    private final static int USB_REQ_CLEAR_FEATURE      = 0x01;
    /**
     * Combined into bmRequestType: IN|VENDOR|INTERFACE gives 0xC1 for reads and
     * OUT|VENDOR|INTERFACE gives 0x41 for sends; the two endpoint values also match what
     * UsbEndpoint.getDirection returns, which open relies on.
     */
    private final static int USB_REQ_SET_FEATURE        = 0x03;
    private final static int USB_RECIP_INTERFACE        = 0x01;
    private final static int USB_TYPE_VENDOR            = 0x40;
    private final static int USB_ENDPOINT_IN            = 0x80;
    private final static int USB_ENDPOINT_OUT           = 0x00;
    /**
     * USB_SUPPORT_FLOW_CONTROL masks bit 1 of the first status byte. The enable value has that bit
     * clear and the disable value has it set, so enableFlowControl can compare the masked byte
     * with them directly.
     */
    private final static int USB_SUPPORT_FLOW_CONTROL   = 0x02;
    private final static int USB_FLOW_CONTROL_ENABLE    = 0x00;
    private final static int USB_FLOW_CONTROL_DISABLE   = 0x02;
    /**
     * Bit 0 of the first status byte; getOnlineStatus reports online when it is clear.
     */
    private final static int USB_OFFLINE_STATUS_OFFLINE = 0x01;

    // others size
    private final static int M_MAX_DEVICE_SENT_SIZE_AT_ONCE     = 0x1000;
    private final static int M_MAX_DEVICE_RECEIVE_BUFFER_SIZE   = 0x400;

    /**
     * Written into the inherited mHandle by close.
     */
    private final static int M_INVALID_HANDLE_INDEX = -1;

    /**
     * requestPermission sets the manager and device, open fills the rest, and close nulls them
     * all; a null mConnection is how the transfer and control methods detect an adapter that is
     * not open.
     */
    private UsbManager mUsbManager              = null;
    private UsbDevice mUsbDevice                 = null;
    private UsbDeviceConnection mConnection    = null;
    private UsbInterface mUsbInterface          = null;
    private UsbEndpoint mUsbSendEndpoint             = null;
    private UsbEndpoint mUsbReceiveEndpoint         = null;

    /**
     * Returns 0, and setUsbInfo accepts any name with 0; NetUsb.getUsbType passes this value to
     * its caller.
     */
    public  int getUsbType() {
        return 0;
    }
    
    public  int setUsbInfo(String devName){
        return 0;
    }

    /**
     * Looks up devName in the manager's device list and, if permission is missing, asks for it and
     * polls hasPermission every 100 ms. timeout[0] is both budget and output: when permission
     * arrives it is reduced by the elapsed milliseconds (a 30000 budget granted after 1200 ms
     * leaves 28800), and when the wait exceeds it, it is set to 0 and 2 is returned. Returns 2 for
     * a null name, a missing service or an unknown device, and 255 on an unexpected exception; the
     * device and manager are stored for open just before returning 0.
     */
    public final int requestPermission(Object context, String devName, int[] timeout){
        if(devName == null){
        	outputLogInfo();
            return 2;
        }

        UsbManager usbManager = (UsbManager) (((Context)context).getSystemService(Context.USB_SERVICE));
        if (usbManager == null) {
        	outputLogInfo();
            return 2;
        }

        HashMap<String, UsbDevice> deviceList = null;
        try {
            deviceList = usbManager.getDeviceList();
        } catch (Exception e) {
        	outputLogInfo(e);
            return 2;
        }

        UsbDevice dev = deviceList.get(devName);
        if (dev == null) {
        	outputLogInfo();
            return 2;
        }

        try {
            if (!usbManager.hasPermission(dev)){
                // The broadcast fires when the user answers the system dialog; this method does
                // not listen for it and polls hasPermission below instead.
                PendingIntent permissionIntent = PendingIntent.getBroadcast((Context)context, 0, new Intent("com.android.eposprint.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE);
                if (permissionIntent == null) {
                	outputLogInfo();
                    return 2;
                }

                usbManager.requestPermission(dev, permissionIntent);
                long startTime;
                startTime = System.currentTimeMillis();

                // wait until the user grants the permission or the timeout expires
                int time = 0;
                while (!usbManager.hasPermission(dev)){
                    time = (int) (System.currentTimeMillis() - startTime);
                    if ((time < Long.MIN_VALUE) || (Long.MAX_VALUE < time)) {
                        outputLogInfo();
                        return 255;
                    }

                    // The comparison is strict, so a wait exactly equal to the budget still gets
                    // one more poll.
                    if (timeout[0] < time){
                        timeout[0] = 0;
                        outputLogInfo();
                        return 2;
                    }

                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    	// An interrupted sleep ends the waiting loop.
                    	outputLogInfo(e);
                        break;
                    }
                }
                timeout[0] -= time;
            }

        } catch (Exception e) {
        	outputLogInfo(e);
            return 255;
        }

        mUsbDevice = dev;
        mUsbManager = usbManager;

        return 0;
    }

    /**
     * Requires a prior successful requestPermission, otherwise returns 2. Keeps the first OUT
     * endpoint of interface 0 for write and the first IN endpoint for read; either stays null if
     * absent, and write or read then returns 2. The interface is claimed with force set to true,
     * which detaches any kernel driver bound to it. Returns 2 if openDevice gives null, 255 if
     * claiming fails or anything throws, and 0 after recording handle in the inherited mHandle.
     */
    public final  int open(int handle, Object context){
        if ((mUsbDevice != null) && (mUsbManager != null)) {
            try
            {
                mUsbInterface = mUsbDevice.getInterface(0);
                if (mUsbInterface == null) {
                	outputLogInfo();
                    return 255;
                }

                int interfaceCount = mUsbInterface.getEndpointCount();
                mUsbSendEndpoint = null;
                mUsbReceiveEndpoint = null;
                for (int i = 0; i < interfaceCount; i++) {
                    int direction = mUsbInterface.getEndpoint(i).getDirection();
                    if (USB_ENDPOINT_OUT == direction) {
                        if (mUsbSendEndpoint == null) {
                            mUsbSendEndpoint = mUsbInterface.getEndpoint(i);
                        }
                    }
                    else if(USB_ENDPOINT_IN == direction){
                        if (mUsbReceiveEndpoint == null) {
                            mUsbReceiveEndpoint = mUsbInterface.getEndpoint(i);
                        }
                    }
                }

                mConnection = mUsbManager.openDevice(mUsbDevice);
                if (mConnection != null) {
                    if(!mConnection.claimInterface(mUsbInterface, true)){
                    	outputLogInfo();

                        return 255;
                    }
                } else {
                	outputLogInfo();

                    return 2;
                }

                mHandle = handle;

                return 0;
            } catch(Exception e) {
            	outputLogInfo(e);
                return 255;
            }
        }
        else {
        	outputLogInfo();
            return 2;
        }
    }

    /**
     * Returns 6 when nothing is open. Otherwise it resets every field and mHandle, so checkDevice
     * and the transfer methods treat the adapter as closed; an exception before that point returns
     * 255 and leaves the fields set.
     */
    public final int close(){
        if(mConnection == null){
        	outputLogInfo();
            return 6;
        }

        try {
            mConnection.close();
            mConnection.releaseInterface(mUsbInterface);
            mHandle = M_INVALID_HANDLE_INDEX;
            mUsbManager = null;
            mUsbDevice = null;
            mConnection = null;
            mUsbInterface = null;
            mUsbSendEndpoint = null;
            mUsbReceiveEndpoint = null;
        } catch ( Exception ex ) {
            outputLogInfo(ex);
            return 255;
        }


        return 0;
    }

    /**
     * Copies size bytes from offset into a private array, returning 5 if that range is invalid,
     * then sends it in blocks of up to 4096 bytes. Progress is taken from the device, not from
     * bulkTransfer's return value: the counter read back after each transfer is the number of
     * bytes accepted, and that amount advances pos and is added to sentBytes[0].
     */
    public final  int write(byte[] buffer, int offset, int size, int[] timeout, int[] sentBytes) {
        if ((buffer == null) || (sentBytes == null) || (timeout == null)) {
        	outputLogInfo();
            return 1;
        }

        //copy buffer, because buffer does not change.
        byte[] sndBuf;
        try
        {
            sndBuf = new byte[size];
            System.arraycopy(buffer, offset, sndBuf, 0, size);
        }
        catch (Exception e)
        {
        	outputLogInfo(e);
            return 5;
        }

        int result = 0;
        int time = 0;

        try 
        {
            long startTime = System.currentTimeMillis();
            int totalSize = size;
            int pos = 0;
            while (0 < totalSize) {
                byte[] sendBuffer = null;
                int trySize = Math.min(totalSize, M_MAX_DEVICE_SENT_SIZE_AT_ONCE);
                sendBuffer = new byte[M_MAX_DEVICE_SENT_SIZE_AT_ONCE];
                int[] sentSize = new int[1];
                System.arraycopy(sndBuf, pos, sendBuffer, 0, trySize);

                sentSize[0] = 0;

                if ((mConnection != null) && (mUsbSendEndpoint != null)) 
                {
                    // Check remain printfing buffer
                    byte[] status = new byte[2];
                    ioctrlRev(VSR_GET_TM_STATUS, status);
                    // Zeroing the counter before the transfer makes the later VSR_GET_TM_COUNT
                    // read count only this block's bytes.
                    ioctrlSend(VSR_CLEAR_TM_COUNT, 0, 0);
                    ioctrlRev(VSR_GET_TM_COUNT, status);

                    int ret = -1;
                    ret =  mConnection.bulkTransfer(mUsbSendEndpoint, sendBuffer, trySize, timeout[0]);

                    // A failed bulk transfer triggers a SET_FEATURE then CLEAR_FEATURE vendor
                    // request pair. The loop does not stop here, because progress is judged by the
                    // counter read next.
                    if ( ret < 0) {
                        ioctrlSend(USB_REQ_SET_FEATURE, 0, 0);
                        ioctrlSend(USB_REQ_CLEAR_FEATURE, 0, 0);
                    }

                    ioctrlRev(VSR_GET_TM_COUNT, status);

                    // The counter is a 16-bit little-endian value: status {0x00, 0x10} gives
                    // 0x1000 = 4096, a full block, and {0x10, 0x07} gives 1808, the tail of a
                    // 10000-byte write after two full blocks.
                    sentSize[0]  = ((status[0] & 0xFF) | ((status[1] & 0xFF) << 8));

                    result = 0;
                    totalSize -= sentSize[0];
                    pos += sentSize[0];
                    sentBytes[0] += sentSize[0];
                    // A block with no progress sleeps 20 ms and retries from the same position
                    // until the whole call has taken longer than timeout[0], then fails with 4.
                    // time is measured only here, so a write in which every block made progress
                    // deducts 0 from timeout[0].
                    if (sentSize[0] == 0) {
                        time = (int) (System.currentTimeMillis() - startTime);
                        if ((time < Long.MIN_VALUE) || (Long.MAX_VALUE < time)) {
                            result = 4;
                            break;
                        }
                        
                        if (time <= timeout[0]) {
                            Thread.sleep(20);
                        }
                        else {
                            result = 4;
                            break;
                        }
                    } 
                }
                else {
                	outputLogInfo();
                    result = 2;
                    break;
                }
            }

            if ( result == 0 )
            {            
                timeout[0] -= time;                
            } else if ( 4 == result ) {                
                timeout[0] = 0;
            }
            
        } catch (Exception e) {
        	outputLogInfo(e);
            result = 255;
        }
        return result;
    }

    /**
     * Issues bulk transfers of at most 1024 bytes, each given the full timeout[0], and appends
     * them to buffer from offset while keeping readBytes[0] at the running total. For example,
     * size 3000 requests 1024, 1024, then 952 bytes and returns 0 once all arrive. A transfer
     * reporting 0 bytes after some data ends the call with 0, while a negative result ends it with
     * 255 even if data was read.
     */
    public final  int read(byte[] buffer, int offset, int size, int[] timeout, int[] readBytes){
        if ((buffer == null) || (readBytes == null) || (timeout == null) )  {
        	outputLogInfo();
            return 1;
        }

        int result = 0;
        int totalSize = size;
        long startTime = System.currentTimeMillis();
        int time = 0;
        int readlen = 0;

        while (true)
        {
            byte[] recvBuffer = null;
            // The request size is based on what remains. Each block is copied to an
            // offset that keeps advancing, and a copy that would run past buffer returns 5.
            int trySize = Math.min(M_MAX_DEVICE_RECEIVE_BUFFER_SIZE, totalSize - readlen);
            recvBuffer = new byte[M_MAX_DEVICE_RECEIVE_BUFFER_SIZE];
            int[] recvSize = new int[1];
            recvSize[0] = 0;
                
            if (mConnection != null) {

                if (mUsbReceiveEndpoint != null) 
                {
                    result = mConnection.bulkTransfer(mUsbReceiveEndpoint, recvBuffer, trySize, timeout[0]);
                    if ( result < 0 ) {
                    	outputLogInfo();
                        result = 255;
                        
                        break;
                    }
                    else
                    {
                        recvSize[0] = result;
                    }
                }
                else {
                	outputLogInfo();
                    result = 2;
                    break;
                }
            }
            else {
            	outputLogInfo();
                result = 2;
                break;
            }

            if ( recvSize[0] > 0 )
            {
                try
                {
                    System.arraycopy(recvBuffer, 0, buffer, offset, recvSize[0]);
                }
                catch (Exception e)
                {
                	outputLogInfo(e);

                    result = 5;
                    
                    break;
                }
                
                readlen += recvSize[0];
                readBytes[0] = readlen;
                offset += recvSize[0];
                if ( totalSize == readlen)
                {
                    result = 0;
                    
                    break;
                }
            }

            time = (int) (System.currentTimeMillis() - startTime);
            if ((time < Long.MIN_VALUE) || (Long.MAX_VALUE < time)) {
                result = 4;
                
                break;
            }
            // Zero-byte transfers before any data keep looping until the elapsed time passes
            // timeout[0].
            if ((readlen == 0) && (time > timeout[0])) {
                result = 4;
                
                break;
            }
            else if ((0 < readlen) && (recvSize[0] <= 0)) {
                result = 0;
                
                break;
            }

        }
        
        // On success the caller's timeout[0] shrinks by the elapsed time last measured, which is 0
        // when the first transfer completes the read. A result of 4 empties it, and other failures
        // leave it unchanged.
        if ( result == 0 )
        {            
            timeout[0] -= time;            
        } else if ( 4 == result ) {
            timeout[0] = 0;
        }

        return result;
    }

    /**
     * A state of 1 requests enabling and any other value requests disabling. It reads the
     * configuration first and returns 0 without changing anything when the support bit is clear.
     * Otherwise it repeats set-then-read every 100 ms until the masked status bit equals the
     * requested flag, with no time limit; only a failed control transfer ends the loop early, and
     * its 255 is returned.
     */
    public final  int enableFlowControl(int state){
        int result = 0;
        byte[] status = new byte[2];

        int controlFlag = 0x00;
        if (1 == state) { // Enable Flow Control
            controlFlag = USB_FLOW_CONTROL_ENABLE;
        }
        else {
            controlFlag = USB_FLOW_CONTROL_DISABLE;
        }
        
        result = ioctrlRev(VSR_GET_UB_CONFIGURATION, status);
        if ( result != 0 ) {
            return result;
        }

        // the device does not support flow control
        if ( (status[0] & USB_SUPPORT_FLOW_CONTROL) == 0) {
            return 0;
        }

        while (true) {
            // Send Vendor Class Request
            result = ioctrlSend(VSR_SET_TM_STATUS, controlFlag, 0);
            if (result != 0) {
                break;
            }


            // Get Control Flag
            result = ioctrlRev(VSR_GET_TM_STATUS, status);
            if (result != 0) {
                break;
            }

            if ( (status[0] & USB_SUPPORT_FLOW_CONTROL) == controlFlag) {
                result = 0;
                break;
            }
            else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                	outputLogInfo(e);
                }
            }
        }

        return result;
    }

    public final  int getOnlineTMStatus(int[] status){
        return getOnlineStatus(status, VSR_GET_TM_STATUS);
    }

    public final int getOnlineDMStatus(int[] status){
        return getOnlineStatus(status, VSR_GET_DM_STATUS);
    }

    /**
     * Shared by the TM and DM variants, which differ only in the request code. status[0] becomes 1
     * when the offline bit of the first reply byte is clear and 0 when it is set. Returns 1 for a
     * missing or empty array and 255 if the control read fails.
     */
    protected  int getOnlineStatus(int[] status, int request){
        byte[] data = new byte[2];

        if ((status == null) || (status.length < 1))  {
        	outputLogInfo();
            return 1;
        }

        data[0] = 0;
        // Send Vendor Class Request

        if (ioctrlRev(request, data) != 0) {
        	outputLogInfo();
            return 255;
        }

        if ((data[0] & USB_OFFLINE_STATUS_OFFLINE) == 0x00) {
            status[0] = 1;
        }
        else {
            status[0] = 0;
        }

        return 0;
    }

    /**
     * The online value in status is not consulted; only a failed query, including one made with no
     * connection, gives false.
     */
    public final boolean isPowerOn(){
        boolean powerOn = false;
        int[] status = new int[1];
        int result = getOnlineTMStatus(status);
        if (result == 0) {
            // powerOn is always true
            powerOn = true;
        }
        return powerOn;
    }

    /**
     * Can only match after requestPermission has stored a device. NetUsb uses it to refuse opening
     * a device name that a registered adapter already holds.
     */
    public final boolean checkDevice(String devName){
        if (mUsbDevice == null) {
            return false;
        }
        if (mUsbDevice.getDeviceName().equals(devName)) {
            return true;
        }

        return false;
    }

    /**
     * Sends the IN vendor request to the claimed interface with wValue 0 and a 100 ms timeout,
     * filling data with up to data.length bytes. The request is issued twice and data ends up
     * holding the second reply. A failure of either attempt returns 255, as does a null
     * connection.
     */
    protected  int ioctrlRev(int request, byte[] data){
        if(mConnection == null){
        	outputLogInfo();
            return 255;
        }

        for(int i = 0; i < 2; i++)
        {
            if(mConnection.controlTransfer(USB_ENDPOINT_IN  | USB_TYPE_VENDOR | USB_RECIP_INTERFACE, //0xc1
                    request, 
                    0x00, 
                    mUsbInterface.getId(), 
                    data, 
                    data.length,
                    100) < 0){
            	outputLogInfo();
                return 255;
            }
        }

        return 0;
    }

    /**
     * Sends the OUT vendor request with no data buffer: value goes in wValue, the interface id in
     * wIndex, and the index argument is passed as the length. Returns 255 on a null connection or
     * a failed transfer.
     */
    protected  int ioctrlSend(int request, int value, int index){
        if(mConnection == null){
            outputLogInfo();
            return 255;
        }

            if(mConnection.controlTransfer(USB_ENDPOINT_OUT | USB_TYPE_VENDOR | USB_RECIP_INTERFACE, //0x41
                    request, 
                    value, 
                    mUsbInterface.getId(), 
                    null, 
                    index,
                    100) < 0){
            	outputLogInfo();
                return 255;
            }

        return 0;
    }

    /**
     * True when the host sees any USB device at all, with no vendor or product filter. NetUsb uses
     * it during auto-detection to choose this class.
     */
    public static boolean isConnection(Object context){

        UsbManager usbManager = (UsbManager) (((Context)context).getSystemService(Context.USB_SERVICE));
        if (usbManager == null) {
            outputLogInfo();
            return false;
        }

        HashMap<String, UsbDevice> deviceList = null;
        try {
            deviceList = usbManager.getDeviceList();
        } catch (Exception e) {
        	outputLogInfo(e);

            return false;
        }

        if (deviceList.isEmpty()) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Returns the device-list key, which is the device name, of the first attached device whose
     * vendor and product IDs match the constants above. Returns null when none match, the list is
     * empty or a call throws. HashMap iteration order is unspecified, so when several devices
     * match, which one is returned is not fixed.
     */
    public static String getDeviceName(Object context){

        UsbManager usbManager = (UsbManager) (((Context)context).getSystemService(Context.USB_SERVICE));
        if (usbManager == null) {
        	outputLogInfo();
            return null;
        }

        HashMap<String, UsbDevice> deviceList = null;
        try {
            deviceList = usbManager.getDeviceList();
        } catch (Exception e) {
        	outputLogInfo(e);
            return null;
        }

        if (deviceList.isEmpty()) {
        	outputLogInfo();
            return null;
        }

        try {
            String devName = null;
            for (Map.Entry<String, UsbDevice> entry: deviceList.entrySet()) {
                UsbDevice dev = entry.getValue();

                if((VID_EPSON == dev.getVendorId())&&
                    ((PID_VENDER_CLASS == dev.getProductId()) ||
                     (
                      (PID_PRINTER_CLASS_MIN <= dev.getProductId()) &&
                      (PID_PRINTER_CLASS_MAX >= dev.getProductId())))) {
                    devName = entry.getKey();
                    break;
                }
            }

            return devName;

        } catch (Exception e) {
        	outputLogInfo(e);
            return null;
        }
    }
}
