/*
 * Keeps a static registry that maps integer handles to open USB adapters. open picks an accessory
 * adapter (AoaUsb) or a host-device adapter (DeviceUsb), requests permission, opens it and
 * registers it under a new handle; every other call finds the adapter by handle and delegates to
 * it. mAdapterList holds at most 16 adapters and is guarded by its own monitor, while open also
 * holds the class lock so the duplicate check, size check and registration happen together.
 * Results are numeric codes: 0 for success, 1 for bad arguments, 6 for an unknown handle, a
 * duplicate device or a full registry, and adapter codes passed through. Logging goes through a
 * method found by reflection and does nothing when that lookup failed.
 */
package com.epson.epsonio.usb;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

public class NetUsb {

    /**
     * Handles come from incrementing mCurrentHandle, which happens only after a successful open,
     * and the counter never goes down, so closed handles are not reissued. The limit of 16 applies
     * to the list size, not to handle values.
     */
    private static Vector<Usb> mAdapterList          = new Vector<Usb>();
    private static int         mCurrentHandle        = 0;
    private static final int M_MAX_HANDLE_COUNT      = 16;
    private static final int M_INVALID_HANDLE_INDEX  = -1;

    private static Class<?> mClassOutputLog = null;
    private static Method mOutputLogInfoMethod = null;

    static {
    // A NoClassDefFoundError during the lookup is swallowed so the class still loads; logging then
    // stays silent.
    try{
    	initializeOuputLogFunctions();
    }
    catch(java.lang.NoClassDefFoundError e){}
    }
    

    public static int getUsbType(int handle, int[] usbType){
        int result = 0;
        Usb usb = null;
        usb = NetUsb.getAdapter(handle);

        if ((usb == null) || (usbType == null)) {
            result = 6;
        }
        else {
            usbType[0] = usb.getUsbType();
            result = 0;
        }

        return result;
    }

    /**
     * deviceUniqueId selects the adapter. An empty value means auto-detect, preferring a connected
     * accessory over a host device and building the name from the detected one; a value containing
     * '/' means a host device name; anything else means an accessory, whose permission is first
     * requested with an empty name. One 30-second budget in timeout is shared by every
     * requestPermission call of this open, and each call deducts its wait. handle[0] is set to -1
     * up front and to the new handle only on success.
     */
    public static int open(String deviceUniqueId, String printerSerialNo, int handle[], Object context) throws IOException {
        int timeout[] = {30 * 1000};
        if ((deviceUniqueId == null) || (context == null) || (handle == null) ||
                (0 == handle.length)) {
            return 1;
        }

        handle[0] = M_INVALID_HANDLE_INDEX;
        
        // record info for diag
        try{
            String kernelVersion = System.getProperty("os.version");
            if(null != kernelVersion){
            	outputLogInfo("KernelVer:" + kernelVersion);
            }
        }
        catch(Exception e){
        }
        
        Usb usb = null;
        String deviceName = deviceUniqueId;

        if(deviceName.isEmpty()){
            if(AoaUsb.isConnection(context)){
                usb = new AoaUsb();
                if(usb.requestPermission(context, "", timeout) != 0){
                    return 2;
                }
                deviceName = AoaUsb.getDeviceName(context);
                if(deviceName == null) {
                	outputLogInfo("android.hardware.usb.UsbAccessory.getSerial is null");
                    return 2;
                }
                deviceName = deviceUniqueId + deviceName;
            }
            else if(DeviceUsb.isConnection(context)){
                deviceName = DeviceUsb.getDeviceName(context);
                if(deviceName == null) {
                    return 255;
                }
                deviceName = deviceUniqueId + deviceName;
                usb = new DeviceUsb();
            }
            else{
            	outputLogInfo();
                return 2;
            }
        }
        else {
            if (deviceName.matches(".*/.*")) {
                usb = new DeviceUsb();
            }
            else {
                usb = new AoaUsb();

                if(usb.requestPermission(context, "", timeout) != 0){
                    return 2;
                }
            }
        }

        // Everything from the duplicate check to registration runs under the class lock, so two
        // concurrent opens of the same name cannot both pass checkDeviceName.
        synchronized (NetUsb.class) {
        if(NetUsb.checkDeviceName(deviceName)) {
            return 6;
        }

        synchronized (NetUsb.mAdapterList) {
            if (M_MAX_HANDLE_COUNT <= mAdapterList.size()) {
                return 6;
            }
        }

        int result = usb.requestPermission(context, deviceName, timeout);
        if(result != 0){
        	outputLogInfo();
            return result;
        }

        result = usb.setUsbInfo(deviceName);

        if (result != 0) {
        	outputLogInfo();
            return 2;
        }

        // The number is committed to mCurrentHandle only after usb.open succeeds. For example,
        // with mCurrentHandle at 3 a successful open returns 4, and after a failed one the next
        // attempt is offered 4 again.
        int newHandle = mCurrentHandle + 1;

        result = usb.open(newHandle, context);
        if(result == 0){
            mCurrentHandle = newHandle;
            handle[0] = newHandle;
            synchronized (NetUsb.mAdapterList) {
                mAdapterList.add(usb);
            }
        }
        else{
        	outputLogInfo();
        }
        }

        return result;
    }

    /**
     * Unregisters the adapter before closing it. The adapter's own close result is ignored, so 0
     * is returned even if that close failed.
     */
    public static int close(int handle){
        try
        {
            Usb usb = NetUsb.getAdapter(handle);
            if(usb == null){
                return 6;
            }

            NetUsb.removeAdapter(handle);

            usb.close();

            return 0;
        }
        catch(Exception e){
            return 255;
        }
    }

    /**
     * Performs the same steps as close and returns the same codes.
     */
    public static int kill(int handle){
        try
        {
            Usb usb = NetUsb.getAdapter(handle);
            if(usb == null){
                return 6;
            }

            // Removes from mAdapterList.
            NetUsb.removeAdapter(handle);

            // close function by internal.
            usb.close();

            return 0;
        }
        catch(Exception e){
            return 255;
        }
    }

    /**
     * Checks run in a fixed order: sentSize is validated and zeroed first, then offset, size and
     * timeout, then the handle. A zero size returns 0 before buffer is examined, so a null buffer
     * with size 0 succeeds. If offset + size overflows to a negative value the result is 255, e.g.
     * offset Integer.MAX_VALUE with size 1. The timeout is wrapped in a one-element array because
     * the adapter updates it, but the remainder is not passed back.
     */
    public static int write(int handle, byte[] buffer, int offset, int size, int timeout, int sentSize[]){
        Usb usb = null;
        if ((sentSize == null) || (sentSize.length < 1)) {
            return 1;
        }

        sentSize[0] = 0;
        if ((offset < 0) || (size < 0)) {
            return 1;
        }

        if (timeout < 0) {
            return 1;
        }

        usb = NetUsb.getAdapter(handle);
        if (usb == null) {
            return 6;
        }


        if (size == 0) {
            return 0;
        }

        int noneTransParabuff = offset + size;
        if (noneTransParabuff < 0) {
            return 255;
        }
        if ((buffer == null) || (noneTransParabuff > buffer.length)) {
            return 1;
        }

        int timeoutms[] = { timeout };
        int result = usb.write(buffer, offset, size, timeoutms, sentSize);
        return result;
    }

    /**
     * Validation follows the same order as write, and recvSize[0] receives the adapter's running
     * byte count.
     */
    public static int read(int handle, byte[] buffer, int offset, int size, int timeout, int recvSize[]){
        Usb usb = null;

        if ((recvSize == null) || (recvSize.length < 1)) {
            return 1;
        }

        recvSize[0] = 0;
        if ((offset < 0) || (size < 0)) {
            return 1;
        }

        if (timeout < 0) {
            return 1;
        }

        usb = NetUsb.getAdapter(handle);
        if (usb == null) {
            return 6;
        }

        if (size == 0) {
            return 0;
        }

        int noneTransParabuff = offset + size;
        if (noneTransParabuff < 0) {
            return 255;
        }
        if ((buffer == null) || (noneTransParabuff > buffer.length)) {
            return 1;
        }

        int timeoutms[] = { timeout };
        int result = usb.read(buffer, offset, size, timeoutms, recvSize);
        return result;
    }

    public static int enableFlowControl(int handle, int state){
        Usb usb = NetUsb.getAdapter(handle);

        if (usb == null) {
            return 6;
        }

        return usb.enableFlowControl(state);

    }

    public static int getOnlineTMStatus(int handle, int[] status){
        Usb usb = NetUsb.getAdapter(handle);

        if (usb == null) {
            return 6;
        }

        return usb.getOnlineTMStatus(status);
    }

    public static int getOnlineDMStatus(int handle, int[] status){
        Usb usb = NetUsb.getAdapter(handle);

        if (usb == null) {
            return 6;
        }

        return usb.getOnlineDMStatus(status);
    }

    public static boolean isPowerOn(int handle){
        Usb usb = NetUsb.getAdapter(handle);

        if (usb == null) {
            return false;
        }

        return usb.isPowerOn();
    }

    /**
     * Scans linearly and returns the first adapter whose checkHandle accepts handle. Any exception
     * during the scan yields null, which callers report as 6, or as false in isPowerOn.
     */
    protected static Usb getAdapter(int handle){
        try {
            synchronized (NetUsb.mAdapterList) {
                Usb usb = null;
                boolean valid = false;
                for (int i = 0; i < mAdapterList.size(); i++) {
                    usb = mAdapterList.get(i);
                    valid = usb.checkHandle(handle);
                    if (valid) {
                        return usb;
                    }
                }
            }

            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes at most one matching entry; close and kill ignore the boolean.
     */
    protected static boolean removeAdapter(int handle){
        boolean detected = false;
        try {
            synchronized (NetUsb.mAdapterList) {
                for (int i = 0; i < mAdapterList.size(); i++) {
                    Usb usb = mAdapterList.get(i);
                    if(usb.checkHandle(handle)){
                        detected = true;
                        mAdapterList.remove(i);
                        break;
                    }
                }
            }
            return detected;
        }
        catch(Exception e){
            return false;
        }
    }

    /**
     * Asks each registered adapter's checkDevice, so only names held by open, registered adapters
     * count as duplicates.
     */
    protected static boolean checkDeviceName(String deviceName){
        boolean detected = false;
        try {
            synchronized (NetUsb.mAdapterList) {
                for (int i = 0; i < mAdapterList.size(); i++) {
                    Usb usb = mAdapterList.get(i);
                    if(usb.checkDevice(deviceName)){
                        detected = true;
                        break;
                    }
                }
            }
            return detected;
        }
        catch(Exception e){
            return false;
        }
    }
    
    /**
     * Loads the log class by name and looks up its outputLogInfo(long, Object[]) method. On any
     * exception the fields stay null.
     */
    private static void initializeOuputLogFunctions() {
        try {
          mClassOutputLog = Class.forName("com.epson.epos2.OutputLog");
          mOutputLogInfoMethod = mClassOutputLog.getDeclaredMethod("outputLogInfo", new Class[] {long.class, Object[].class});
          mOutputLogInfoMethod.setAccessible(true);
        } catch (Exception e) {
          e.printStackTrace();
        } 
    }
    
    /**
     * Passes 0 as the long argument and data as the array. If the lookup failed, invoking the null
     * method throws and the exception is swallowed, so nothing is logged.
     */
    private static void outputLogInfo(Object... data) {
        try {
          mOutputLogInfoMethod.invoke(mClassOutputLog, new Object[] { Long.valueOf(0L), data });
        } catch (Exception e) {} 
    }
}
